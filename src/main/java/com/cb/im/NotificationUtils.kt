/*
 * Posts a message notification for a conversation. The title is the peer's IMUser name from
 * UserService, or the app name if there is none, and the text is the conversation draft. Tapping
 * it opens the main screen with the chat screen for that peer on top. A lazily built singleton
 * registers the "message" channel on Android O and later when it is first created, before any
 * notification uses that channel id.
 */
package com.cb.im

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import app.AppContextHolder
import app.message.Conversation
import app.device.DeviceIdProvider

class NotificationUtils {
    companion object {
        
        // 可以被其他线程安全的调用 这里是单例
        val instance = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NotificationUtils()
        }
        
    }

    fun showNotification(conversation: Conversation)
    {
        val context = AppContextHolder.context
        val builder = NotificationCompat.Builder(context, "message")

        val userService = IMCore.getService(UserService::class.java)
        val user = userService.getUser(conversation.peer_id)
        val title = user?.name ?: DeviceIdProvider.appName()

        builder.setSmallIcon(DeviceIdProvider.notificationIcon())
        builder.setContentTitle(title)
        builder.setContentText(conversation.draft)
        val peerId: String = conversation.peer_id
        val intents = mutableListOf<Intent>()
        // getActivities starts these in order, so the main screen sits beneath the chat screen in
        // the back stack.
        intents.add(Intent("com.cb.homeui.main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        intents.add(
            Intent("com.cb.imkit.chat").putExtra(
                "peerId",
                peerId
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )

        // FLAG_IMMUTABLE is added only from API 23, where the constant exists.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT

        // Request code derived from the peerId with FLAG_UPDATE_CURRENT: each conversation gets
        // its own PendingIntent, updated with that conversation's peerId.
        val pendingIntent = PendingIntent.getActivities(
            context, peerId.hashCode(),
            intents.toTypedArray(),
            flag
        )
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)

        val notification = builder.build()
        // channelId doubles as the notification id, so a newer message in the same channel
        // replaces the earlier notification: "1024" posts under id 1024.
        val channelId = conversation.channelId
        
        // 尝试发送弹窗的通知消息
        try {
            // A null, empty or non-digit channel id posts nothing. A digit string beyond Int
            // range, such as "99999999999", makes toInt throw NumberFormatException, which the
            // catch prints.
            if (channelId.isNullOrEmpty()) {
                return
            }
            if (!TextUtils.isDigitsOnly(channelId)) {
                return
            }
            if (null == notification) {
                return
            }
            NotificationManagerCompat.from(context).notify(channelId.toInt(), notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    
    // This block run when create instance, add any initialization here
    init {
        // Channels exist only from API 26; below that the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationManager =
                AppContextHolder.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val mChannels: MutableList<NotificationChannel> = mutableListOf()
            mChannels.add(
                NotificationChannel(
                    "message",
                    "Message", NotificationManager.IMPORTANCE_DEFAULT
                )
            )
            mNotificationManager.createNotificationChannels(mChannels)
        }
    }
}

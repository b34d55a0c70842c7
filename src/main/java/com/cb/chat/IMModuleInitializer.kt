/*
 * Startup initializer that registers the in-app message manager with activity tracking and as the
 * listener for received messages, then gives it a vibrator and the default notification ringtone.
 * It runs after RouterInitializer, as dependencies declares.
 */
package com.cb.chat

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Vibrator
import androidx.startup.Initializer
import com.cb.chat.notification.MessageInAppManager
import com.cb.im.ReceiveMsgManager
import com.cb.router.RouterInitializer
import app.ActivityTracker

class IMModuleInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val messageInAppManager = MessageInAppManager.instance.value
        val activityTracker = ActivityTracker.instance
        // Locks the listener list itself, so this add is exclusive only with code that also locks
        // that list.
        synchronized(activityTracker.listeners) {
            activityTracker.listeners.add(messageInAppManager)
        }

        ReceiveMsgManager.instance.value.listener = messageInAppManager

        val vibrator =
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        // Without a vibrator service, the manager's existing vibrator is left unchanged.
        if (vibrator != null) {
            messageInAppManager.vibrator = vibrator
        }

        // A failure to read the default notification URI is printed and handled like no URI, so
        // ringtone becomes null.
        val notificationUri: Uri? = try {
            RingtoneManager.getActualDefaultRingtoneUri(
                context,
                RingtoneManager.TYPE_NOTIFICATION
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        messageInAppManager.ringtone = notificationUri?.let {
            RingtoneManager.getRingtone(context, it)
        }
    }

    override fun dependencies() = mutableListOf(RouterInitializer::class.java)
}

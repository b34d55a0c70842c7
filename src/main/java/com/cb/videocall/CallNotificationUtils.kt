/*
 * A process-wide singleton whose construction registers the high-importance "call" notification
 * channel with the module's own raw sound. This applies on Android 8.0 (API 26) and later. Reading
 * `instance` for the first time triggers the registration.
 */
package com.cb.videocall

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import app.AppContextHolder

class CallNotificationUtils{
    /**
     * An android.resource URI built from the package name and the raw resource id; it is resolved
     * only when init reads it.
     */
    private val soundUri: Uri by lazy {
        val context = AppContextHolder.context
        Uri.parse(
            "android.resource://${context.packageName}/${com.cb.videocall.R.raw.call_notification_sound}"
        )
    }


    companion object {
        /**
         * The synchronized lazy builds one instance, so the channel is created once per process.
         */
        val instance : CallNotificationUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CallNotificationUtils()
        }
    }

    init {
        // Notification channels exist only from API 26; on older versions construction does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val context = AppContextHolder.context
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelId = "call"
            val channelName = "Call"
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            channel.setSound(soundUri, audioAttributes)
            // On Android, recreating an existing channel id leaves its sound settings as they
            // were, so a changed sound does not reach installed channels.
            notificationManager.createNotificationChannels(mutableListOf(channel))
        }
    }

}

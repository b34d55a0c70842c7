/*
 * Posts a high-priority call notification whose tap opens CallActivity, naming the caller from the
 * call's profiles. Kinds other than 11 do nothing, and every post uses the same id, so a later one
 * replaces the earlier.
 */
package androidx.media3.exoplayer.audio

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.AppContextHolder
import com.cb.videocall.CallNotificationUtils
import com.cb.videocall.CommonCallManager
import com.cb.videocall.R

/**
 * The app's own runnable (merged selector). Kind 11: the app is in the background while a call
 * rings or connects: a notification on the "call" channel opens the call screen.
 */
class b_2(private val kind: Int, private val anchorId: String?, private val manager: CommonCallManager) : Runnable {
    override fun run() {
        if (kind != 11) return
        val context = AppContextHolder.context
        CallNotificationUtils.instance
        // The screen is named by a class-name string, so renaming CallActivity means changing it
        // here too; NEW_TASK is needed because the context is the application, not an activity.
        val open = Intent().setClassName(context, "com.cb.videocall.activity.CallActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Falls back to the raw anchor id when there is no profile or name; a null anchorId looks
        // up the empty key.
        val name = manager.callInfo?.profiles?.get(anchorId ?: "")?.anchorName ?: anchorId
        val notification = NotificationCompat.Builder(context, "call")
            .setSmallIcon(R.drawable.shape_placeholder)
            .setContentTitle(context.getString(R.string.str_video_call))
            .setContentText(name)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val NOTIFICATION_ID = 1101
    }
}

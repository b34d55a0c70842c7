package androidx.activity

import app.ActivityTracker
import com.cb.videocall.CallNotificationManager

/**
 * The app's own runnable (merged selector). Kind 10, the call page is reset for the given anchor
 * (its screen opens or the call ended): the in-app incoming-call banner goes away.
 */
class a_2(private val anchorId: String?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 10) return
        CallNotificationManager.stopCallAlert(ActivityTracker.currentActivity())
        CallNotificationManager.enabled = false
    }
}

package app.call.end

import app.ActivityTracker
import com.cb.videocall.CallNotificationManager
import com.cb.videocall.CommonCallManager

/**
 * Kind 0: an incoming call rings. On the call screen it shows there; on any other screen the in-app
 * banner (CallInternalNotification) offers pickup and decline.
 */
class CallEndTask(private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 0) return
        val activity = ActivityTracker.currentActivity()
        if (activity == null || activity.javaClass.name == "com.cb.videocall.activity.CallActivity") {
            CommonCallManager.getInstance().openToCallAct()
        } else {
            CallNotificationManager.enabled = true
            CallNotificationManager.startCallAlert(activity)
        }
    }
}

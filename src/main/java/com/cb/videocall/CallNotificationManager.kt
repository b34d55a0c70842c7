/*
 * Shows an in-app incoming-call notification on each activity the tracker reports, keyed by
 * activity in activeNotifications. The object registers itself with ActivityTracker when it is
 * first used, and every alert call does nothing while enabled is false. Picking up stops vibration
 * on every tracked activity and accepts the call through CommonCallManager, while declining hangs
 * up or refuses it. callerProfile is read only when a notification is created.
 */
package com.cb.videocall

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import androidx.collection.ArrayMap
import com.net.httpworker.response.AnchorProfileForCall
import app.ActivityTracker

internal object CallNotificationManager : ActivityTracker.LifecycleCallback,
    CallInternalNotification.CallInternalListener {

    /**
     * Holds at most one notification per activity, so a repeated start for the same activity is
     * ignored until stop removes its entry.
     */
    internal val activeNotifications = ArrayMap<Activity, CallInternalNotification>()

    var enabled = false
    var callerProfile: AnchorProfileForCall? = null

    /**
     * Runs once, on first access to the object, so callbacks arrive only after something touches
     * CallNotificationManager.
     */
    init {
        // Register with the activity tracker to follow activity changes
        val tracker = ActivityTracker.instance
        // Locks the shared callback list so this add does not race with other code using the same
        // lock.
        synchronized(tracker.callbacks) {
            tracker.callbacks.add(this)
        }
    }


    override fun onResume(currentActivity: Activity?) {
    }

    override fun onCreate() {
    }

    override fun onStop() {
    }

    override fun onPause() {
    }


    override fun startCallAlert(currentActivity: Activity?) {
        if (!enabled) return
        currentActivity ?: return
        if (!activeNotifications.containsKey(currentActivity)) {
            val notification = CallInternalNotification(currentActivity)
            activeNotifications[currentActivity] = notification
            notification.apply {
                target = currentActivity
                setCallInternalListener(this@CallNotificationManager)
                setCallerData(callerProfile)
                show()
            }
        }
    }

    override fun stopCallAlert(currentActivity: Activity?) {
        if (!enabled) return
        currentActivity ?: return
        if (activeNotifications.containsKey(currentActivity)) {
            val notification = activeNotifications[currentActivity]
            (currentActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).cancel()
            notification?.dismiss()
            // Removing the entry lets a later startCallAlert show a new notification for this
            // activity.
            activeNotifications.remove(currentActivity)
            // Clears the activity reference and listener so the dismissed notification no longer
            // calls onPickup or onDecline here.
            notification?.target = null
            notification?.setCallInternalListener(null)
        }
    }

    override fun onPickup() {
        // Only vibration is stopped here; the entries stay in activeNotifications until
        // stopCallAlert removes them.
        for (entry in activeNotifications.entries) {
            entry.key.apply {
                (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).cancel()
            }
        }
        CommonCallManager.getInstance().agreeCall2()
    }

    override fun onDecline() {
        CommonCallManager.getInstance().hangUpOrRefuse()
    }
}

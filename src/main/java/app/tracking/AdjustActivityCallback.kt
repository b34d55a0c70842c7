/*
 * Forwards activity pause and resume to the Adjust SDK, and the other lifecycle hooks do nothing.
 * Analytics.login registers it with ActivityTracker.
 */
package app.tracking

import android.app.Activity
import app.ActivityTracker
import com.adjust.sdk.Adjust

class AdjustActivityCallback : ActivityTracker.LifecycleCallback {
    override fun onDestroy(activity: Activity) {}
    override fun onPause() { Adjust.onPause() }
    override fun onCreate() {}
    override fun onStop() {}
    override fun onResume(activity: Activity?) { Adjust.onResume() }
    override fun onStart(activity: Activity) {}
}

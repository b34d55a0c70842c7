package app

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the app's activities: which one is on top, which is the task root (the main page),
 * and whether the app is in the foreground. It tells [AppStateListener]s when the app goes to the
 * background or comes back, and forwards activity events to the [LifecycleCallback]s. SocialApp
 * registers it with [init].
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {

    interface AppStateListener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    /** The same listener as the call code names it. */
    interface Listener : AppStateListener

    interface LifecycleCallback {
        fun onCreate() {}
        fun onStart(activity: Activity) {}
        fun onResume(activity: Activity?) {}
        fun onPause() {}
        fun onStop() {}
        fun onDestroy(activity: Activity) {}
        /** The resumed activity may show an in-app alert (e.g. an incoming call banner). */
        fun startCallAlert(currentActivity: Activity?) {}
        /** The activity leaves the foreground; its alert is taken down. */
        fun stopCallAlert(currentActivity: Activity?) {}
    }

    val listeners: MutableList<AppStateListener> = ArrayList()
    val callbacks: MutableList<LifecycleCallback> = ArrayList()
    private val activityList: MutableList<Activity> = ArrayList()
    private var resumed: Activity? = null
    private var startedCount = 0

    /** While true, server-driven dialogs are not shown. */
    @Volatile
    var skipDialogs = false

    @get:JvmName("instanceRef")
    val instance: ActivityTracker get() = this

    @JvmStatic
    fun getInstance(): ActivityTracker = this

    /** This tracker is the Application.ActivityLifecycleCallbacks itself. */
    val lifecycleCallback: ActivityTracker get() = this

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun register(listener: AppStateListener) = addListener(listener)

    fun addListener(listener: AppStateListener) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }
    }

    fun removeListener(listener: AppStateListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    /** A snapshot of the living activities, oldest first. */
    val activities: List<Activity>
        get() = synchronized(activityList) { ArrayList(activityList) }

    /** The resumed activity, else the newest one still alive. */
    fun currentActivity(): Activity? = resumed ?: synchronized(activityList) {
        activityList.lastOrNull { !it.isFinishing }
    }

    @get:JvmName("topActivityRef")
    val topActivity: Activity? get() = currentActivity()

    fun getTopActivity(): Activity? = currentActivity()

    /** The root activity of the task, i.e. the app's main page once it is open. */
    fun getMainActivity(): Activity? = synchronized(activityList) {
        activityList.firstOrNull { !it.isFinishing && it.isTaskRoot }
    }

    val isForeground: Boolean get() = startedCount > 0

    val isBackground: Boolean get() = !isForeground

    private fun eachCallback(action: (LifecycleCallback) -> Unit) {
        val copy = synchronized(callbacks) { ArrayList(callbacks) }
        copy.forEach(action)
    }

    private fun eachListener(action: (AppStateListener) -> Unit) {
        val copy = synchronized(listeners) { ArrayList(listeners) }
        copy.forEach(action)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activityList) { activityList.add(activity) }
        eachCallback { it.onCreate() }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) eachListener { it.onBecameForeground() }
        eachCallback { it.onStart(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = activity
        eachCallback {
            it.onResume(activity)
            it.startCallAlert(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumed === activity) resumed = null
        eachCallback {
            it.stopCallAlert(activity)
            it.onPause()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
        eachCallback { it.onStop() }
        if (startedCount == 0) eachListener { it.onBecameBackground() }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(activityList) { activityList.remove(activity) }
        if (resumed === activity) resumed = null
        eachCallback { it.onDestroy(activity) }
    }
}

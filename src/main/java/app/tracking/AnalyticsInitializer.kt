/*
 * androidx.startup calls create with a context; it stores a Firebase Analytics instance and a
 * ThinkingData instance, built from AppConfig's app id and server URL, on Analytics.
 */
package app.tracking

import android.content.Context
import androidx.startup.Initializer
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.google.firebase.analytics.FirebaseAnalytics
import config.AppConfig

/** Sets up the trackers Analytics sends its events to (Firebase Analytics, ThinkingData). */
class AnalyticsInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        Analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        Analytics.thinkingSdk = ThinkingAnalyticsSDK.sharedInstance(context, AppConfig.APP_ID.toString(), AppConfig.serverUrl)
    }

    /**
     * Declares no initializer that has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

package com.social.b

import android.app.Application
import app.ActivityTracker
import app.AppContextHolder
import app.network.ResponseListeners
import app.setup.LoginRouter
import app.tracking.Analytics
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.google.firebase.analytics.FirebaseAnalytics
import config.AppConfig

/**
 * The Application. The module initializers (androidx.startup, declared in the manifest) run before
 * onCreate; onCreate makes the context and the activity tracking available and registers the
 * start-up hooks that handle failed responses.
 */
class SocialApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        ActivityTracker.init(this)
        val startup = LoginRouter(this)
        ResponseListeners.listeners.add(startup)
        startup.initBackground()
    }

    /**
     * Background start-up work: hands the analytics packages to Analytics, which skips its calls
     * while they are unset.
     */
    fun initPass() {
        Analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        Analytics.thinkingSdk = ThinkingAnalyticsSDK.sharedInstance(this, AppConfig.appId.toString(), AppConfig.serverUrl)
    }
}

package com.social.b

import android.app.Application
import android.content.Context
import app.ActivityTracker
import app.AppContextHolder
import app.network.ResponseListeners
import app.reward.AdManager
import app.setup.DialogHelper
import app.setup.LoginRouter
import app.tracking.Analytics
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.google.firebase.analytics.FirebaseAnalytics
import config.AppConfig

/**
 * The Application. The module initializers (androidx.startup, declared in the manifest) run before
 * onCreate and already use the context, so it is made available as soon as the base context is
 * attached; onCreate makes the activity tracking available, registers the start-up hooks that
 * handle failed responses and hands the ads their close confirm and reward dialog (DialogHelper).
 */
class SocialApp : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppContextHolder.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        ActivityTracker.init(this)
        val startup = LoginRouter(this)
        ResponseListeners.listeners.add(startup)
        startup.initBackground()
        AdManager.rewardListener = DialogHelper()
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

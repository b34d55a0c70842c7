package com.cb.router

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.startup.Initializer
import com.alibaba.android.arouter.launcher.ARouter

/**
 * App Startup entry that sets up ARouter; the module initializers list it as their dependency.
 * A debuggable build also turns on ARouter's log and debug mode.
 */
class RouterInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(context.applicationContext as Application)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

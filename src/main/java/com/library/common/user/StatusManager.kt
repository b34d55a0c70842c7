package com.library.common.user

/** Local on/off states of the user's settings (message top-up, notification banner closed on ...). */
object StatusManager {
    val preferences = PrefsUtil("status_manager")
    val prefs: PrefsUtil get() = preferences

    @JvmStatic
    fun getInstance(): StatusManager = this

    object Instance {
        fun get(): StatusManager = StatusManager
    }
}

package com.library.common.user

/**
 * App-wide settings that the server hands out (agora id, stranger switch, tab index, ad config,
 * favourite language ...). They live in their own preferences file, so a logout keeps them.
 */
object ConfigCenter {
    val sPrefsUtil = PrefsUtil("config_center")
    val preferences: PrefsUtil get() = sPrefsUtil
    val preference: PrefsUtil get() = sPrefsUtil
    val prefs: PrefsUtil get() = sPrefsUtil
    val store: PrefsUtil get() = sPrefsUtil
    val storage: PrefsUtil get() = sPrefsUtil

    /** Peer id of the official account's conversation; none until the server names one. */
    var officeAccountId: String? = null

    @get:JvmName("instanceRef")
    val instance: ConfigCenter get() = this

    @JvmStatic
    fun getInstance(): ConfigCenter = this

    object Instance {
        fun get(): ConfigCenter = ConfigCenter
    }

    object PreferenceHolder {
        fun get(): ConfigCenter = ConfigCenter
    }
}

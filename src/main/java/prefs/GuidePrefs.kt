package prefs

import com.library.common.user.PrefsUtil

/** Which one-time guides the user has seen on this install (value first, then key, in writes). */
object GuidePrefs {
    private val store = PrefsUtil("guide_prefs")

    @get:JvmName("instanceRef")
    val instance: GuidePrefs get() = this

    fun getBoolean(key: String, defValue: Boolean): Boolean = store.getBoolean(key, defValue)

    fun putBoolean(value: Boolean, key: String) = store.putBoolean(key, value)

    fun put(value: Boolean, key: String) = putBoolean(value, key)
}

package app.storage

import com.library.common.user.ConfigCenter
import com.library.common.user.PrefsUtil
import java.util.Locale

/**
 * Install-level identifiers and choices that survive a logout: attribution ids (AppsFlyer id,
 * referrer campaign), the Google ad id and the favourite language. They share ConfigCenter's
 * store, where the chat screens also read "fav_language".
 */
object AdIdentifiers {
    val store: PrefsUtil get() = ConfigCenter.sPrefsUtil

    @get:JvmName("instanceRef")
    val instance: AdIdentifiers get() = this

    fun getGoogleAdid(): String = store.getString("google_adid")

    /** The attribution id (AppsFlyer uid) that Analytics stores. */
    fun getAskId(): String = store.getString("apps_flyer_id")

    /** The install campaign that the attribution callback stores. */
    fun getUtmSource(): String = store.getString("user_referrer")

    fun getCountryCode(): String = Locale.getDefault().country

    fun saveLanguage(code: String?) = store.putString("fav_language", code ?: "")

    fun getSavedLanguage(): String = store.getString("fav_language")

    fun getFavLanguage(): String = getSavedLanguage()
}

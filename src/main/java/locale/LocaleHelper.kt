package locale

import android.content.Context
import app.device.DeviceIdProvider
import com.library.common.user.PrefsUtil
import java.util.Locale

/**
 * The language the app shows. A chosen language is saved (file "language_setting", where the
 * language screen also keeps "follow_system") and applied to the resources; until one is chosen
 * the phone's language is used.
 */
object LocaleHelper {
    private val prefs = PrefsUtil("language_setting")

    fun getSavedLocale(): Locale {
        val language = prefs.getString("language")
        return if (language.isEmpty()) DeviceIdProvider.getLocale() else Locale(language, prefs.getString("country"))
    }

    fun getSelectLanguage(): Locale = getSavedLocale()

    val localeLanguage: Locale get() = getSavedLocale()

    /** Saves [locale] and applies it; false when it is already the app's language. */
    fun updateResources(context: Context, locale: Locale): Boolean {
        val current = getSavedLocale()
        if (current.language == locale.language && current.country == locale.country &&
            prefs.getString("language").isNotEmpty()
        ) return false
        prefs.putString("language", locale.language)
        prefs.putString("country", locale.country)
        apply(context, locale)
        apply(context.applicationContext, locale)
        return true
    }

    fun changeLocale(context: Context, locale: Locale): Boolean = updateResources(context, locale)

    @Suppress("DEPRECATION")
    private fun apply(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        val resources = context.resources
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}

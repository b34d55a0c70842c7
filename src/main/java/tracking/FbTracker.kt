package tracking

import app.tracking.Analytics

/**
 * Facebook-campaign events. The user's preferred chat language is reported once it is known after
 * login.
 */
object FbTracker {
    @JvmStatic
    fun trackLanguage(language: String?) {
        Analytics.trackEvent("fb_language", mapOf("language" to language))
    }
}

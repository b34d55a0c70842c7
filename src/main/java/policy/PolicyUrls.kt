package policy

import config.AppConfig

/** The policy pages, served by the app's server. */
object PolicyUrls {
    fun privacyPolicyUrl(): String = AppConfig.serverUrl + "/h5/privacy_policy.html"

    fun termsOfServiceUrl(): String = AppConfig.serverUrl + "/h5/terms_of_service.html"
}

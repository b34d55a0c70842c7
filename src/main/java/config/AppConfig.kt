package config

/**
 * The app's settings. baseUrl comes from the system property "backend.url" (tests and the start
 * command point it at the backend replacement on this machine).
 */
object AppConfig {
    const val APP_ID = 1

    @JvmField
    val appId = APP_ID

    const val platform = "android"

    @JvmField
    val baseUrl: String = System.getProperty("backend.url", "http://127.0.0.1:18080/")!!

    /** The web pages live on the same server. */
    @JvmField
    val serverUrl: String = baseUrl.trimEnd('/')

    /** The attribution SDK of this build's channel: "adjust" or "appflyer". */
    const val BLACK_CHANNEL = "adjust"

    /** The attribution app token (Adjust; AppsFlyer takes it as its dev key). */
    const val AJ_APP_TOKEN = ""
}

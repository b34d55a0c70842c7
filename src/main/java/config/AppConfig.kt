package config

import android.media.MediaPlayer
import app.AppContextHolder

/**
 * The app's settings. baseUrl comes from the system property "backend.url"; without it, from the
 * port the backend replacement listens on ("backend.port", its push socket on "socket.port" or the next).
 */
object AppConfig {
    const val APP_ID = 1

    @JvmField
    val appId = APP_ID

    const val platform = "android"

    private val port: Int = Integer.getInteger("backend.port", 18080)

    @JvmField
    val baseUrl: String = System.getProperty("backend.url", "http://127.0.0.1:$port/")!!

    /** The web pages live on the same server. */
    @JvmField
    val serverUrl: String = baseUrl.trimEnd('/')

    /** The server push socket (a setting, like baseUrl). */
    val socketUrl: String = System.getProperty("socket.url", "ws://127.0.0.1:${Integer.getInteger("socket.port", port + 1)}/ws")!!

    /** The attribution SDK of this build's channel: "adjust" or "appflyer". */
    const val BLACK_CHANNEL = "adjust"

    /** The attribution app token (Adjust; AppsFlyer takes it as its dev key). */
    const val AJ_APP_TOKEN = ""

    /** The app key the web pages ask for; this build has none. */
    @JvmField
    var appKey: String? = null

    /** The channel this build is published on, and its name in avatar URLs. */
    const val channel = 1
    const val channelName = "official"

    /** SDK log level: 4 turns on verbose ad SDK logs. */
    const val logLevel = 0

    /** The RTC SDK version the engine is created with. */
    const val AGORA_VERSION = "4"

    /** The ad SDK keys of this build: settings (the ad SDK stand-in takes any non-empty key). */
    @JvmField
    var appLovinKey: String? = System.getProperty("applovin.key", "stand-in")
    @JvmField
    var appLovinBackupKey: String? = System.getProperty("applovin.backup.key", "stand-in")

    /** The share link: this prefix and the user's own share path. */
    @JvmField
    val shareLinkUrl = "$serverUrl/share/"
    @JvmField
    val shareUrlPrefix = shareLinkUrl

    /** The looping ring of a match or an incoming call, and the one-shot call tones. */
    lateinit var mediaPlayer: MediaPlayer
    var ringPlayer: MediaPlayer? = null

    /** Plays a call tone once, in place of any ring. */
    fun playRing(res: Int) {
        stopRing()
        ringPlayer = MediaPlayer.create(AppContextHolder.context, res)?.apply { start() }
    }

    /** Stops and frees every ring that plays. */
    fun stopRing() {
        if (::mediaPlayer.isInitialized) runCatching { mediaPlayer.stop() }; runCatching { mediaPlayer.release() }
        ringPlayer?.let { runCatching { it.stop() }; runCatching { it.release() } }
        ringPlayer = null
    }

    /** The user acted on a ringing page: the ring stops. */
    fun notifyAction() = stopRing()
}

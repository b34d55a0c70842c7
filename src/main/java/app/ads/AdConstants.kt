package app.ads

/**
 * Mutable defaults, tuned per ad kind; the id arrays stay null until assigned.
 */
object AdConstants {
    var bannerIds: Array<String>? = null
    var interstitialIds: Array<String>? = null
    var rewardIds: Array<String>? = null
    var bannerMaxRetry = 6
    var interstitialMaxRetry = 6
    var rewardMaxRetry = 2
    var bannerRetryDelay = 6
    var interstitialRetryDelay = 6
    var rewardRetryDelay = 2
    var bannerTimeout: Long = 60000
    var interstitialTimeout: Long = 60000
    var rewardTimeout: Long = 30000
}

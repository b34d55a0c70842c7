/*
 * Holds process-wide mutable ad settings that any caller can read or change: the unit id arrays
 * stay null until assigned, and the play counts and play intervals are set per network.
 */
package app.ads

object AdConstants {
    var rewardedIds: Array<String>? = null
    var interstitialIds: Array<String>? = null
    var nativeIds: Array<String>? = null
    var metaRewardedPlayCount = 6
    var admobRewardedPlayCount = 6
    var otherRewardedPlayCount = 2
    var metaInterstitialPlayCount = 6
    var admobInterstitialPlayCount = 6
    var otherInterstitialPlayCount = 2
    var metaPlayInterval: Long = 60000
    var admobPlayInterval: Long = 60000
    var otherPlayInterval: Long = 30000
}

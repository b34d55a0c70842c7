/*
 * Holds ad display settings that Gson reads from JSON, keeping each field initializer when the
 * JSON omits that key. The companion object supplies a separate preset with some different values.
 */
package com.net.httpworker.response.ad

import com.google.gson.annotations.SerializedName

class LookAdConfig {
    @SerializedName("show_free_coin")
    var hasShowFreeCoin = false

    @SerializedName("show_ad_close_button_reward")
    var hasShowRewardAdCloseBtn = true

    @SerializedName("show_ad_close_button_interstitial")
    var hasShowInterAdCloseBtn = true

    @SerializedName("reward_close_duration")
    var rewardCloseDuration = 30

    @SerializedName("interstitial_close_duration")
    var interstitialCloseDuration = 5

    @SerializedName("free_coin_type")
    var freeCoinType = "reward"

    companion object {
        /**
         * Each access builds a new instance, so callers can change the result without affecting
         * other callers.
         */
        val defaultConfig: LookAdConfig
            get() {
                val lookAdConfig = LookAdConfig()
                lookAdConfig.hasShowInterAdCloseBtn = true
                // Unlike the field initializers, this preset hides the reward close button and
                // shortens the reward close delay from 30 to 20.
                lookAdConfig.hasShowRewardAdCloseBtn = false
                lookAdConfig.rewardCloseDuration = 20
                lookAdConfig.interstitialCloseDuration = 5
                lookAdConfig.hasShowFreeCoin = false
                lookAdConfig.freeCoinType = "reward"
                return lookAdConfig
            }
    }
}

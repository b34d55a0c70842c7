package com.net.httpworker.response.ad

import w8.c_2

class LookAdConfig {
    @c_2("show_free_coin")
    var hasShowFreeCoin = false

    @c_2("show_ad_close_button_reward")
    var hasShowRewardAdCloseBtn = true

    @c_2("show_ad_close_button_interstitial")
    var hasShowInterAdCloseBtn = true

    @c_2("reward_close_duration")
    var rewardCloseDuration = 30

    @c_2("interstitial_close_duration")
    var interstitialCloseDuration = 5

    @c_2("free_coin_type")
    var freeCoinType = "reward"

    companion object {
        /**
         * Each read builds a fresh instance, so callers may change it freely. It differs from the
         * field defaults: the reward close button is hidden and its duration is 20, not 30.
         */
        val defaultConfig: LookAdConfig
            get() {
                val lookAdConfig = LookAdConfig()
                lookAdConfig.hasShowInterAdCloseBtn = true
                lookAdConfig.hasShowRewardAdCloseBtn = false
                lookAdConfig.rewardCloseDuration = 20
                lookAdConfig.interstitialCloseDuration = 5
                lookAdConfig.hasShowFreeCoin = false
                lookAdConfig.freeCoinType = "reward"
                return lookAdConfig
            }
    }
}

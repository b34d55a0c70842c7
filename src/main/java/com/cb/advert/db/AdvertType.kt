package com.cb.advert.db

/** The kinds of ad whose plays are counted per network and day. */
enum class AdvertType {
    INTERSTITIAL,
    REWARD_VIDEO,
    REWARD_INTERSTITIAL,
    UNKNOWN
}

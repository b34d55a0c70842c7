package com.net.httpworker.response.ad

/**
 * The reward granted for watching an ad.
 */
class LookAdReward

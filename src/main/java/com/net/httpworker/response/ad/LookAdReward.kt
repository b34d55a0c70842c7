package com.net.httpworker.response.ad

/**
 * The reward granted for watching an ad: the coins credited and the balance after them.
 */
class LookAdReward {
    var coin: Int = 0
    var diamonds: Int = 0
}

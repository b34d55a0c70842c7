package com.cb.advert.db

/** One row of the play record: plays of one network's ads of one type on one day. */
class AdvertPlayData {
    var placement_id: String? = null
    var advert_platform: String? = null
    var advert_ecpm: Double = 0.0
    var day_date: String? = null
    var play_time: Long = 0
    var advert_type: AdvertType = AdvertType.UNKNOWN
    var play_count: Int = 0
}

package com.net.httpworker.entity

import org.json.JSONArray

/**
 * Where the next payment comes from: the screens that lead to a purchase set these fields on
 * [payEventValue], and the store dialogs send them with their tracking events.
 */
class PayEvent {
    var anchor_id: String? = null
    var anchor_type: String? = null
    var order_source: String? = null
    var order_source_id: String? = null
    var photo_id: String? = null
    var video_id: String? = null
    var story_id: String? = null
    var pop_type: String? = null
    var pop_code: String? = null
    var root: String? = null
    var item_id: String? = null
    var item_name: String? = null
    var item_money_amount: String? = null
    var packages_show_v1: JSONArray? = null

    fun toMap(): Map<String, Any?> = mapOf(
        "anchor_id" to anchor_id,
        "anchor_type" to anchor_type,
        "order_source" to order_source,
        "order_source_id" to order_source_id,
        "photo_id" to photo_id,
        "video_id" to video_id,
        "story_id" to story_id,
        "pop_type" to pop_type,
        "pop_code" to pop_code,
        "root" to root,
        "item_id" to item_id,
        "item_name" to item_name,
        "item_money_amount" to item_money_amount,
        "packages_show_v1" to packages_show_v1,
    )
}

/** The pay event of the current purchase path, shared by every screen. */
var payEventValue = PayEvent()

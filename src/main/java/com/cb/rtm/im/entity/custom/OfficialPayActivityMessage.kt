/*
 * Models a kind-30 recharge promotion holding content, an image, and numeric product and activity
 * ids. parseJson reads these from a "pay_activity_message" object, and toJson nests them back
 * under that key. The preview is always the fixed "[ activities ]" label. JSON errors are printed
 * and swallowed.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * 官方消息，充值优惠
 */
class OfficialPayActivityMessage : ChatMessage() {
    var content: String = ""
    var img: String = ""
     var product_id: Int = 0
     var activity_id: Int = 0

    override fun appId(): Int {
        return AppConfig.appId
    }

    override fun identity(): Int {
        return 30
    }

    override fun intoDb(): Boolean {
        return true
    }

    override fun short_content(): String {
        return "[ activities ]"
    }

    override fun parseJson(str: String?) {
        if (str.isNullOrEmpty()) return
        try {
            val jo = JSONObject(str);
            // If the wrapper is missing, no field changes; inside it, absent keys become "" or 0.
            jo.optJSONObject("pay_activity_message")?.let { lo ->
                img= lo.optString("img","")
                product_id =  lo.optInt("product_id",0);
                activity_id =  lo.optInt("activity_id",0);
                content = lo.optString("content","")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun toJson(): JSONObject {
        val jo = JSONObject()
        try {
            val msg = JSONObject()
            msg.put("content", content)
            msg.put("img", img)
            msg.put("product_id", product_id)
            msg.put("activity_id", activity_id)
            // This wrapper key must match the one parseJson reads, or stored messages lose their
            // fields when parsed again.
            jo.put("pay_activity_message", msg)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jo
    }
}

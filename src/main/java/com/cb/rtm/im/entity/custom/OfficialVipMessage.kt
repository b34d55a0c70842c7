/*
 * Carries a chat message whose payload is a nested "official_content" object with three string
 * fields. parseJson reads the fields out of that object, and toJson writes them back under the
 * same keys, so a parsed message serializes to the same shape. short_content previews the content
 * text, while identity and intoDb return fixed values.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONObject

/**
 * 官方通知消息
 */
class OfficialVipMessage : ChatMessage() {

    var vip_end_time: String = ""
    var content: String? = ""
    var type: String = ""


    override fun appId(): Int {
        return AppConfig.appId
    }

    override fun parseJson(json: String?) {
        try {
            val jsonObject = JSONObject(json)
            val contentObject = jsonObject.optJSONObject("official_content")
            // If "official_content" is absent, contentObject is null and all three fields are
            // reset to empty strings rather than keeping their earlier values.
            vip_end_time = contentObject?.optString("vip_end_time") ?: ""
            content = contentObject?.optString("content") ?: ""
            type = contentObject?.optString("type") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun short_content(): String {
        return "${content ?: ""}"
    }

    override fun toJson(): JSONObject? {

        val jsonObject = JSONObject()
        try {
            jsonObject.put(
                "official_content",
                JSONObject()
                    .put("vip_end_time", vip_end_time)
                    .put("content", content)
                    .put("type", type)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject
    }

    override fun identity(): Int {
        return 15
    }

    override fun intoDb(): Boolean {
        return true
    }

}

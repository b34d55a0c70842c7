/*
 * Tip message holding one text field. parseJson reads message_content from a flat object, and
 * toJson writes it back under the same key. short_content always shows a fixed label instead of
 * the text.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * tip消息
 */
class TipMessage : ChatMessage() {

    var message_content: String? = null


    override fun appId(): Int {
        return AppConfig.appId
    }

    override fun parseJson(json: String?) {
        if (json.isNullOrEmpty()) return
        try {
            val jsonObject = JSONObject(json)
            message_content = jsonObject.optString("message_content")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun short_content(): String {
        return "[ tip ]"
    }

    override fun toJson(): JSONObject? {
        // A null message_content leaves the key out, giving an empty object.
        return JSONObject()
            .put("message_content", message_content)
    }

    override fun identity(): Int {
        return 10
    }

    override fun intoDb(): Boolean {
        return true
    }

}

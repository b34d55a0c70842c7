/*
 * Toast message with a single message_content field that round-trips through a flat JSON object.
 * short_content returns that text, or an empty string when it is null.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * toast 消息
 */
class ToastMessage : ChatMessage() {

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
        return "${message_content ?: ""}"
    }

    override fun toJson(): JSONObject? {

        val dataObject = JSONObject()
            .put("message_content", message_content)
        return dataObject
    }

    override fun identity(): Int {
        return 8
    }

    override fun intoDb(): Boolean {
        // Unlike the other message classes here, which all return true, this one returns false.
        return false
    }

}

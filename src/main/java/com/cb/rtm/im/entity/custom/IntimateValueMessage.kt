/*
 * Moves one text field between the message and its JSON under the "message_content" key, with
 * identity 13, and is stored in the database. short_content shows a fixed label only while nothing
 * has been parsed or set.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * Notice of a change of the intimacy value with an anchor.
 */
class IntimateValueMessage : ChatMessage() {
    var message_content: String? = null

    override fun appId(): Int = AppConfig.appId

    override fun parseJson(jsonStr: String?) {
        if (jsonStr.isNullOrEmpty()) return
        try {
            val jsonObject = JSONObject(jsonStr)
            // optString gives "" for a missing key, so after parsing a payload without it
            // short_content shows an empty string, not the label.
            message_content = jsonObject.optString("message_content")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun short_content(): String = message_content ?: "[ Intimacy ]"

    override fun toJson(): JSONObject? {
        val jsonObject = JSONObject()
        jsonObject.put("message_content", message_content)
        return jsonObject
    }

    override fun identity(): Int = 13

    override fun intoDb(): Boolean = true
}

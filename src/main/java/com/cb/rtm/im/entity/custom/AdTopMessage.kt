/*
 * Ad body type with identity 33 that is stored in the database. parseJson and toJson use the same
 * three keys, so the body round-trips.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * The ad row pinned on top of the conversation list; code is passed on when it is tapped.
 */
class AdTopMessage : ChatMessage() {
    var title: String? = null
    var content: String? = null
    var code: Int = 0

    override fun appId(): Int = AppConfig.appId

    override fun parseJson(jsonStr: String?) {
        // Null or empty input leaves all fields unchanged. Invalid JSON is logged and also leaves
        // them unchanged.
        if (jsonStr.isNullOrEmpty()) return
        try {
            val jsonObject = JSONObject(jsonStr)
            // optString gives an empty string for a missing key, so title is then empty rather
            // than null, and short_content shows that empty title instead of "[ AD ]".
            title = jsonObject.optString("title")
            content = jsonObject.optString("content")
            code = jsonObject.optInt("code")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun short_content(): String = title ?: "[ AD ]"

    override fun toJson(): JSONObject? {
        val jsonObject = JSONObject()
        jsonObject.put("title", title)
        jsonObject.put("content", content)
        jsonObject.put("code", code)
        return jsonObject
    }

    override fun identity(): Int = 33

    override fun intoDb(): Boolean = true
}

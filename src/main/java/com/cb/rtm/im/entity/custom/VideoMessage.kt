/*
 * Video message with a media URL and a file path kept as top-level keys. parseJson and toJson read
 * and write them under the same names, and short_content shows a fixed label.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * 视频消息
 */
class VideoMessage : ChatMessage() {
    var media_url: String? = null
    var file_path: String? = null

    override fun appId(): Int {
        return AppConfig.appId
    }

    override fun parseJson(json: String?) {
        // Only null returns early. An empty string reaches the JSONObject constructor, which
        // throws a JSONException that is caught and printed, leaving the fields unchanged.
        if (json == null) return
        try {
            val jsonObject = JSONObject(json)
            media_url = jsonObject.optString("media_url", "")
            file_path = jsonObject.optString("file_path", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun short_content(): String {
        return "[ Video ]"
    }


    override fun toJson(): JSONObject? {
        val jsonObject = JSONObject()
        jsonObject.put("media_url", media_url)
        jsonObject.put("file_path", file_path)
        return jsonObject
    }

    override fun identity(): Int {
        return 5
    }

    override fun intoDb(): Boolean {
        return true
    }

}

/*
 * Voice body with identity 2 that is stored in the database. The three fields are written and read
 * under the same keys.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * Voice message: the recorded file, its uploaded address and its length.
 */
class AudioMessage : ChatMessage() {
    var media_url: String? = null
    var file_path: String? = null
    var audio_duration: Long = 0

    override fun appId(): Int = AppConfig.appId

    override fun parseJson(jsonStr: String?) {
        if (jsonStr.isNullOrEmpty()) return
        try {
            val jsonObject = JSONObject(jsonStr)
            // Missing keys become empty strings, not null.
            media_url = jsonObject.optString("media_url", "")
            file_path = jsonObject.optString("file_path", "")
            // optLong gives 0 when the key is absent or not a number. The unit is whatever the
            // sender wrote and is not set here.
            audio_duration = jsonObject.optLong("audio_duration")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun short_content(): String = "[ Voice ]"

    override fun toJson(): JSONObject? {
        val jsonObject = JSONObject()
        // Null fields are dropped by put, so parseJson later reads them back as empty strings.
        jsonObject.put("media_url", media_url)
        jsonObject.put("file_path", file_path)
        jsonObject.put("audio_duration", audio_duration)
        return jsonObject
    }

    override fun identity(): Int = 2

    override fun intoDb(): Boolean = true
}

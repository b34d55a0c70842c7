/*
 * Image body with identity 3 that is stored in the database. Both fields are written and read
 * under the same keys.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * Image message: the picked file and its uploaded address.
 */
class ImageMessage : ChatMessage() {
    var media_url: String? = null
    var file_path: String? = null

    override fun appId(): Int = AppConfig.appId

    override fun parseJson(jsonStr: String?) {
        if (jsonStr.isNullOrEmpty()) return
        try {
            val jsonObject = JSONObject(jsonStr)
            // Missing keys become empty strings, not null.
            media_url = jsonObject.optString("media_url", "")
            file_path = jsonObject.optString("file_path", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun short_content(): String = "[ Image ]"

    override fun toJson(): JSONObject? {
        val jsonObject = JSONObject()
        // A null field is dropped by put, so it comes back as an empty string after parseJson.
        jsonObject.put("media_url", media_url)
        jsonObject.put("file_path", file_path)
        return jsonObject
    }

    override fun identity(): Int = 3

    override fun intoDb(): Boolean = true
}

/*
 * Models a kind-8 official notice with a display type, text, an image and redirect details, stored
 * as a flat JSON object with no wrapper key. parseJson reads each key with an explicit default,
 * and toJson writes all six back under the same names, so a parsed message round-trips.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * 官方消息，带点击事件
 */
class OfficialNotityMessage : ChatMessage() {

    /**
     * show_type and redirect_type both start at 1, the same default parseJson uses when the key is
     * absent.
     */
    var show_type: Int = 1
    var text: String = ""
    var image: String = ""
    var redirect_content: String = ""
    var redirect_url: String = ""
    var redirect_type: Int = 1

    override fun appId(): Int {
        return AppConfig.appId
    }

    override fun identity(): Int {
        return 8
    }

    override fun intoDb(): Boolean {
        return true
    }

    override fun short_content(): String {
        return text;
    }

    override fun parseJson(str: String?) {
        if (str.isNullOrEmpty()) return
        try {
            // A malformed string throws here, before any field is assigned, so all fields keep
            // their earlier values.
            val jo = JSONObject(str);
            show_type = jo.optInt("show_type", 1);
            text = jo.optString("text", "");
            image = jo.optString("image", "");
            redirect_content = jo.optString("redirect_content", "");
            redirect_url = jo.optString("redirect_url", "");
            redirect_type = jo.optInt("redirect_type", 1);
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun toJson(): JSONObject {
        val jo = JSONObject()
        jo.put("show_type", show_type)
        jo.put("text", text)
        jo.put("image", image)
        jo.put("redirect_content", redirect_content)
        jo.put("redirect_url", redirect_url)
        jo.put("redirect_type", redirect_type)
        return jo
    }
}

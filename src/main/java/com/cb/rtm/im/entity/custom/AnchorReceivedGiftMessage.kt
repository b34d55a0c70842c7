/*
 * Gift receipt body with identity 17 that is stored in the database. Its one key is read and
 * written the same way by parseJson and toJson.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * The anchor's receipt for a gift: receive_message_id is the id of the user's GiftSendMessage.
 */
class AnchorReceivedGiftMessage : ChatMessage() {
    var receive_message_id: String? = null

    override fun appId(): Int = AppConfig.appId

    override fun parseJson(jsonStr: String?) {
        if (jsonStr.isNullOrEmpty()) return
        try {
            val jsonObject = JSONObject(jsonStr)
            // A missing key gives an empty string, not null.
            receive_message_id = jsonObject.optString("receive_message_id")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun short_content(): String = "[ Gift ]"

    override fun toJson(): JSONObject? {
        val jsonObject = JSONObject()
        // JSONObject.put with a null value removes the key, so a null id is left out of the JSON.
        jsonObject.put("receive_message_id", receive_message_id)
        return jsonObject
    }

    override fun identity(): Int = 17

    override fun intoDb(): Boolean = true
}

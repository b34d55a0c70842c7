/*
 * Chat message describing a program by id, price and name, stored in a nested "program_content"
 * object. parseJson fills the three fields from that object, and toJson rebuilds it with the same
 * keys. short_content shows a fixed label whatever the fields hold.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * 节目消息
 */
class ProgramMessage : ChatMessage() {

    var programId: Int = 0
    var programPrice: Int = 0
    var programName: String? = ""


    override fun appId(): Int {
        return AppConfig.appId
    }

    override fun parseJson(json: String?) {
        try {
            // A null json gives a null object, so the apply block is skipped and every field keeps
            // its current value; the same happens when "program_content" is missing.
            val jsonObject = json?.let { JSONObject(it) }
            jsonObject?.optJSONObject("program_content")?.apply {
                // A missing or non-numeric id or price becomes 0.
                programId = optInt("program_id", 0)
                programPrice = optInt("program_price", 0)
                programName = optString("program_name") ?: ""
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun short_content(): String {
        return "[ Program ]"
    }

    override fun toJson(): JSONObject? {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(
                "program_content",
                JSONObject()
                    .put("program_id", programId)
                    .put("program_price", programPrice)
                    .put("program_name", programName)
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

    override fun identity(): Int {
        return 11
    }

    override fun intoDb(): Boolean {
        return true
    }

}

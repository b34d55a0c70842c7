package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONObject

/**
 * A like sent during a call over the call's chat room; it carries no data and is not stored.
 */
class LikeMessage : ChatMessage() {
    override fun appId(): Int = AppConfig.appId

    override fun parseJson(jsonStr: String?) {
    }

    override fun short_content(): String = "[ Like ]"

    override fun toJson(): JSONObject? = JSONObject()

    override fun identity(): Int = 12

    override fun intoDb(): Boolean = false
}

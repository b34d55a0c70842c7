/*
 * Carries a game invitation made of a title, images, a link, a text and an is_out flag. It
 * round-trips as a JSON string stored under "game_invite_message". parseJson parses that string a
 * second time, so a different key or text that is not JSON ends in a caught JSONException.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

class GameMessage : ChatMessage() {

    var title: String? = null
    var img_url: String? = null
    var link_url: String? = null
    var content: String? =null
    var back_ground_img_url: String? = null

    var is_out:Boolean = false


    override fun short_content(): String = "[ Game ]"

    override fun toJson(): JSONObject? {
        val json       = JSONObject()
        val json_game  = JSONObject()

        json_game.put("title", title)
        json_game.put("img_url", img_url)
        json_game.put("link_url",link_url)
        json_game.put("content",content)
        json_game.put("back_ground_img_url",back_ground_img_url)
        json_game.put("is_out",is_out)
        json.put("game_invite_message", json_game.toString())

        return json
    }

    override fun parseJson(json: String?) {
        // Only null returns early. Empty input throws in the JSONObject constructor, and the catch
        // leaves all fields unchanged.
        if (json == null) return
        try {
            val json_str = JSONObject(json)
            val game_json  = JSONObject(json_str.optString("game_invite_message"))
            // Every missing text key becomes an empty string, including title, which has no
            // explicit fallback. is_out falls back to false.
            title = game_json.optString("title")
            img_url = game_json.optString("img_url", "")
            link_url = game_json.optString("link_url", "")
            content = game_json.optString("content", "")
            back_ground_img_url = game_json.optString("back_ground_img_url", "")
            is_out = game_json.optBoolean("is_out",false)
        } catch (error: JSONException) {
            error.printStackTrace()
        }
    }

    override fun identity(): Int = 32

    override fun intoDb(): Boolean = true

    override fun appId(): Int =AppConfig.APP_ID


}

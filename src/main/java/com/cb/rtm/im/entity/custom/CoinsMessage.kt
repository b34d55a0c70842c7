/*
 * Carries a coin amount with a link and an is_out flag. The whole payload is stored as a JSON
 * string under the single key "send_coins_message". toJson has no try block, and parseJson catches
 * JSONException.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

class CoinsMessage : ChatMessage() {


    var coins:Int? = null
    var link_url:String?=null

    var is_out:Boolean = false



    override fun appId(): Int =AppConfig.APP_ID

    override fun short_content(): String = "[ Coins ]"

    override fun toJson(): JSONObject? {
        val json = JSONObject()
        val value_json = JSONObject()

        value_json.put("coins",coins)
        value_json.put("link_url",link_url)
        value_json.put("is_out",is_out)

        json.put("send_coins_message",value_json.toString())
        return json
    }

    override fun parseJson(json: String?) {
        // Only null returns early. An empty string reaches the JSONObject constructor, which
        // throws, and the catch leaves every field unchanged.
        if (json == null) return
        try {
            val json_str = JSONObject(json)
            val send_coins_message = json_str.optString("send_coins_message")
            val json_coin = JSONObject(send_coins_message)
            // A null coins is removed by put in toJson, so it comes back as 0 here and not as
            // null.
            coins = json_coin.optInt("coins")
            link_url = json_coin.optString("link_url","")
            is_out = json_coin.optBoolean("is_out")

        }catch (error: JSONException){
            error.printStackTrace()
        }
    }

    override fun identity(): Int = 31

    override fun intoDb(): Boolean = true
}

/*
 * Carries a call message, with its length in seconds, a text and the same story fields as the
 * other custom messages. toJson puts the call fields in an object under "idle_message_user_call"
 * and the story fields as a JSON string under "strategy_data". parseJson looks up exactly these
 * two keys, so a key renamed in one method must be renamed in the other.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

class CallVideoMessage : ChatMessage() {

    var seconds:Int?=0
    var content:String? =null

    var number_id:String? = null
    var story_id:String? = null
    var story_type:String? = null
    var story_group_id:String? = null


    override fun appId(): Int =AppConfig.APP_ID

    override fun short_content(): String = "[ Call ]"

    override fun toJson(): JSONObject? {
        val value_json = JSONObject()

        try {

            val idle_message_user_call = JSONObject()
            // A null seconds or content is dropped by put instead of being stored. parseJson then
            // reads it back as 0 or an empty string.
            idle_message_user_call.put("seconds",seconds)
            idle_message_user_call.put("content",content)
            value_json.put("idle_message_user_call",idle_message_user_call)

            // strategy data is stored as a nested JSON string
            val message_strategy = JSONObject()
            message_strategy.put("story_id",story_id)
            message_strategy.put("story_group_id",story_group_id)
            message_strategy.put("story_type",story_type)
            message_strategy.put("number_id",number_id)
            value_json.put("strategy_data",message_strategy.toString())

        }catch (error: JSONException){
           error.printStackTrace()
        }
        return value_json
    }

    override fun parseJson(json: String?) {
        // Null or empty input returns before any parsing and leaves all fields as they were.
        if(json.isNullOrEmpty())return
        try {
            val json_str = JSONObject(json)
            val idle_message_user_call = json_str.optJSONObject("idle_message_user_call")
            if(idle_message_user_call!=null){
                // Without a fallback, optInt gives 0 when seconds is missing or is not a number.
                seconds = idle_message_user_call.optInt("seconds")
                content = idle_message_user_call.optString("content")

            }


            val strategy_data = json_str.optString("strategy_data")
            // An absent strategy_data turns into an empty string, which makes this constructor
            // throw. The catch keeps the call fields set above, and the story fields stay
            // unchanged.
            val strategy_json =JSONObject(strategy_data)
            story_id = strategy_json.optString("story_id")
            number_id = strategy_json.optString("number_id")
            story_type = strategy_json.optString("story_type")
            story_group_id = strategy_json.optString("story_group_id")

        }catch (error: JSONException){
            error.printStackTrace()
        }
    }

    override fun identity(): Int = 24

    override fun intoDb(): Boolean = true
}

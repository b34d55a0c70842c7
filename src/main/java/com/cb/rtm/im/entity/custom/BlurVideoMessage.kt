/*
 * Carries a video chat message, which may be blurred, and turns it to and from JSON for the
 * ChatMessage base. toJson nests the video fields in an object under "idle_message_user_video" and
 * writes the story fields as text under "strategy_data". parseJson reads these two parts back in
 * the same order. video_id is written into both parts, and on parsing the copy in the strategy
 * part replaces the one from the video object.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

class BlurVideoMessage : ChatMessage() {

    var content:String?=""
    var card_num:Int?=0
    var icon:Int?=0
    var video_id:Int?=0

    var number_id:String? = null
    var story_id:String? = null
    var story_type:String? = null
    var story_group_id:String? = null


    /**
     * This is false for a new message, but parseJson sets it to true when the video object has no
     * is_blur key.
     */
    var is_blur:Boolean = false
    var file_path:String?=null

    override fun appId(): Int =AppConfig.APP_ID

    override fun short_content(): String = "[ Video ]"

    override fun toJson(): JSONObject? {
        val value_json = JSONObject()
        val video_message = JSONObject()

        try {
            // JSONObject.put removes the key when the value is null, so null fields are left out
            // of the output and parse back as empty strings or 0.
            video_message.put("content",content)
            video_message.put("card_num",card_num)
            video_message.put("icon",icon)
            video_message.put("video_id",video_id)
            video_message.put("is_blur",is_blur)
            video_message.put("file_path",file_path)
            value_json.put("idle_message_user_video",video_message)

            // strategy data is stored as a nested JSON string
            val message_strategy = JSONObject()
            message_strategy.put("story_id",story_id)
            message_strategy.put("story_group_id",story_group_id)
            message_strategy.put("story_type",story_type)
            message_strategy.put("number_id",number_id)
            message_strategy.put("video_id",video_id)
            value_json.put("strategy_data",message_strategy.toString())

        }catch (error: JSONException){
           error.printStackTrace()
        }
        return value_json
    }

    override fun parseJson(json: String?) {
        // Null or empty input returns at once, and every field keeps its current value.
        if(json.isNullOrEmpty())return
        try {
            val json_str = JSONObject(json)
            val video_message = json_str.optJSONObject("idle_message_user_video")
            if(video_message!=null){
                content = video_message.optString("content")
                video_id = video_message.optInt("video_id",0)
                icon = video_message.optInt("icon",0)
                card_num = video_message.optInt("card_num",0)
                is_blur = video_message.optBoolean("is_blur",true)
                file_path = video_message.optString("file_path")
            }


            val strategy_data = json_str.optString("strategy_data")
            // If strategy_data is missing, optString returns an empty string and this constructor
            // throws. The catch keeps the video fields already read, and the story fields keep
            // their previous values.
            val strategy_json =JSONObject(strategy_data)
            story_id = strategy_json.optString("story_id")
            number_id = strategy_json.optString("number_id")
            story_type = strategy_json.optString("story_type")
            story_group_id = strategy_json.optString("story_group_id")
            // This is read after the video object, so it replaces the video_id set there. A
            // strategy part without video_id gives 0.
            video_id = strategy_json.optInt("video_id",0)

        }catch (error: JSONException){
            error.printStackTrace()
        }
    }

    override fun identity(): Int = 22

    override fun intoDb(): Boolean = true
}

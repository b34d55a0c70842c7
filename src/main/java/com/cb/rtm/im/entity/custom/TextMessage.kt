/*
 * Text chat message that may also carry a script prompt. parseJson copies flat top-level fields,
 * then builds a StoryScript from the options string when it can. isScript reports whether both the
 * options and extra_id are non-empty. toJson writes a flat object back with no nested wrapper, and
 * short_content previews the message text.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import com.google.gson.reflect.TypeToken
import com.library.common.tool.GsonUtils
import com.net.httpworker.entity.StoryScript
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * 文字消息
 */
class TextMessage : ChatMessage() {
    var message_content: String? = null
    var message_translate: String? = null
    private var message_id: String? = null
    var extra_id: String? = null
    var message_sort: String? = null
    var script_options: String? = null
    var type = 0
    var say_hi_id: String? = ""
    var say_hi_source: String? = ""
    var storyScript: StoryScript? = null



    //是否为脚本消息
    val isScript: Boolean
        get() = !script_options.isNullOrEmpty() && !extra_id.isNullOrEmpty()

    /**
     * Deserializes script_options into a list of StoryScript.Options and wraps it in a new,
     * unfinished StoryScript whose id is extra_id and whose question is the message text. Any
     * exception from parsing or the cast is caught and yields null.
     */
    private fun parseOptions(): StoryScript? {
        try {
            val type =
                object : TypeToken<List<StoryScript.Options>>() {}.type
            val optionsList =
                GsonUtils.fromJson(script_options, type)
                        as List<StoryScript.Options>
            val nextScript = StoryScript()
            nextScript.finished = false
            nextScript.message_id = message_id
            nextScript.stay_options = optionsList
            nextScript.id = extra_id
            nextScript.stay_question = message_content
            return nextScript
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    override fun parseJson(json: String?) {
        // Null or empty input returns early and leaves every field unchanged.
        if (json.isNullOrEmpty()) return
        try {
            val jsonObject = JSONObject(json)
            say_hi_id = jsonObject.optString("say_hi_id")
            say_hi_source = jsonObject.optString("say_hi_source")
            message_content = jsonObject.optString("message_content")
            message_translate = jsonObject.optString("message_translate")
            extra_id = jsonObject.optString("extra_id")
            script_options = jsonObject.optString("options")
            message_id = jsonObject.optString("message_id")
            message_sort = jsonObject.optString("message_sort")
            // Runs last because parseOptions reads message_id, extra_id, message_content and
            // script_options, which must already hold the values from this json.
            storyScript = parseOptions()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun appId(): Int {
        return AppConfig.appId
    }


    /**
     * JSONObject.put with a null value stores no key, so null fields such as an unparsed
     * message_content are left out of the result.
     */
    override fun toJson(): JSONObject? {
        val dataObject = JSONObject()
            .put("type", type)
            .put("say_hi_id", say_hi_id)
            .put("say_hi_source", say_hi_source)
            .put("message_content", message_content)
            .put("message_translate", message_translate)
            .put("options", script_options)
            .put("message_sort", message_sort)
        return dataObject
    }

    override fun short_content(): String {
        return "${message_content ?: ""}"
    }


    override fun identity(): Int {
        return 1
    }

    override fun intoDb(): Boolean {
        return true
    }

}

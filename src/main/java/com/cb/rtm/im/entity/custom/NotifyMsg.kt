/*
 * Models a chat message of kind 5004 carrying an official notice: a title, content, an image, a
 * type string and an optional jump target. It is kept in storage. parseJson reads every field from
 * a "common_act_info" object, and toJson writes them back under the same keys, so a parsed message
 * round-trips. Both methods print and swallow JSON errors. A failed parse leaves any fields that
 * were already set, and a failed build returns the partly filled object.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

class NotifyMsg : ChatMessage(){

    var title: String? = null
    var content: String? = null
    var img: String? = null
    var type: String = ""
    /**
     * Null until a "jump_config" object is parsed; while it stays null, toJson writes no
     * "jump_config".
     */
    var config: NotifyConfig? = null

    /**
     * When built by parseJson, url and popCode are "" rather than null if their keys are absent.
     */
    data class NotifyConfig (
        val url: String?,
        val popCode: String?,
        val nativeContent: NotifyNativeContent?,
    )

    data class NotifyNativeContent(
        val uiPage: String,
        val userId: Long,
    )

    override fun appId(): Int {
        return AppConfig.appId
    }

    override fun identity(): Int {
        return 5004
    }

    override fun intoDb(): Boolean {
        return true
    }

    override fun short_content(): String {
        // Falls back only while title is still null. Once parseJson has run on a "common_act_info"
        // without "title", title is "" and that empty string is returned.
        return title ?: "[ Official Msg ]"
    }

    override fun parseJson(json: String?) {
        if (json.isNullOrEmpty()) return
        try {
            val jo = JSONObject(json)
            // If this object is missing, the method returns early and every field keeps its
            // previous value.
            val cai = jo.optJSONObject("common_act_info") ?: return
            title = cai.optString("title");
            content = cai.optString("content");
            img = cai.optString("img");
            type = cai.optString("type");
            // nativeContent is built first so that config is assigned once with all three parts. A
            // "jump_config" without "native_content" gives a config whose nativeContent is null.
            cai.optJSONObject("jump_config")?.let { jumpConfig ->
                val nativeContent = jumpConfig.optJSONObject("native_content")?.let {
                    NotifyNativeContent(
                        it.optString("ui_page"), it.optLong("user_id")
                    )
                }
                config = NotifyConfig(
                    jumpConfig.optString("url"),
                    jumpConfig.optString("pop_code"),
                    nativeContent
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun toJson(): JSONObject {
        val jo = JSONObject()
        try {
            val cai = JSONObject()
            cai.put("title", title)
            cai.put("content", content)
            cai.put("img", img)
            cai.put("type", type)
            config?.let {
                val jumpConfig = JSONObject().apply {
                    put("url", it.url)
                    put("pop_code", it.popCode)
                    // Left out entirely when nativeContent is null, which matches what parseJson
                    // produces for a missing "native_content".
                    it.nativeContent?.let { n ->
                        val nativeContent = JSONObject().apply {
                            put("ui_page", n.uiPage)
                            put("user_id", n.userId)
                        }
                        put("native_content", nativeContent)
                    }
                }
                cai.put("jump_config", jumpConfig)
            }
            jo.put("common_act_info", cai)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jo
    }
}

/*
 * Models a kind-7 official message: a text, an optional translation, and a list of replace
 * entries. Each entry carries content, a redirect string and a redirect type. parseJson reads the
 * top-level "text" and "message_translate" and turns the "replace" array into ReplaceBean objects.
 * toJson rebuilds the same shape and writes an empty "replace" array when list is null.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 官方消息，带点击事件
 */
class OfficialMessage : ChatMessage() {
    var text: String? = null;//消息
    var message_translate: String? = null//消息翻译文本
    /**
     * Stays null unless parseJson finds a non-empty "replace" array; an empty array leaves it
     * unchanged.
     */
    var list: MutableList<ReplaceBean>? = null

    override fun appId(): Int {
        return AppConfig.appId
    }

    override fun identity(): Int {
        return 7;
    }

    override fun intoDb(): Boolean {
        return true;
    }

    override fun short_content(): String {
        // Gives an empty preview when text was never set; after parsing, a missing "text" also
        // gives "".
        return text ?: "";
    }

    override fun parseJson(str: String?) {
        if (str.isNullOrEmpty()) return
        try {
            val jo = JSONObject(str);
            text = jo.optString("text");
            message_translate = jo.optString("message_translate");
            jo.optJSONArray("replace")?.let {
                if (it.length() > 0) {
                    list = ArrayList()
                    for (i in 0 until it.length()) {
                        // getJSONObject throws for an element that is not an object. The catch
                        // below then ends parsing, and entries already added stay in list.
                        val lo = it.getJSONObject(i)
                        list?.add(ReplaceBean().apply {
                            content = lo.optString("content","");
                            redirect =  lo.optString("redirect","");
                            // Parsed entries default to -1 when the key is missing, while a newly
                            // constructed ReplaceBean starts at 0.
                            redirect_type =  lo.optInt("redirect_type",-1);
                        })
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    override fun toJson(): JSONObject {
        val array = JSONArray()
        list?.forEach {
            val item = JSONObject();
            item.put("content", it.content);
            item.put("redirect", it.redirect);
            item.put("redirect_type", it.redirect_type);
            array.put(item);
        };
        val holdData = JSONObject()
        holdData.put("text", text);
        holdData.put("replace", array);
        holdData.put("message_translate", message_translate)
        return holdData
    }

    class ReplaceBean {
        var content: String? = null
        var redirect: String? = null
        var redirect_type: Int = 0
    }
}

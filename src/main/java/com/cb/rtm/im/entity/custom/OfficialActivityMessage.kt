/*
 * Models a promotional official message, also of kind 5004, that stores a title, content, an
 * image, a redirect type and URL, and numeric product and activity ids. parseJson copies these
 * from a "common_act_info" object, and toJson nests them back under that key. Every field defaults
 * to "" or 0 when its key is absent. JSON errors are printed and swallowed.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * 官方消息，优惠活动
 */
class OfficialActivityMessage : ChatMessage() {
    var title: String = ""
    var content: String = ""
    var img: String = ""
     var redirect_type: Int = 0
     var redirect_url: String = ""
     var product_id: Int = 0
     var activity_id: Int = 0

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
        // A fixed label; the parsed title plays no part in the preview.
        return "[ activities ]"
    }

    override fun parseJson(str: String?) {
        if (str.isNullOrEmpty()) return
        try {
            val jo = JSONObject(str);
            // If "common_act_info" is missing or is not an object, nothing is assigned and earlier
            // values remain. Inside it, each absent key resets its field to "" or 0.
            jo.optJSONObject("common_act_info")?.let { lo ->
                img= lo.optString("img","")
                title = lo.optString("title","");
                redirect_type = lo.optInt("redirect_type",0);
                product_id =  lo.optInt("product_id",0);
                activity_id =  lo.optInt("activity_id",0);
                content = lo.optString("content","")
                redirect_url = lo.optString("redirect_url","")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun toJson(): JSONObject {
        val jo = JSONObject()
        try {
            val msg = JSONObject()
            msg.put("title", title)
            msg.put("content", content)
            msg.put("img", img)
            msg.put("redirect_type", img)
            msg.put("product_id", product_id)
            msg.put("activity_id", activity_id)
            msg.put("redirect_type", redirect_type)
            msg.put("redirect_url", redirect_url)
            jo.put("common_act_info", msg)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jo
    }
}

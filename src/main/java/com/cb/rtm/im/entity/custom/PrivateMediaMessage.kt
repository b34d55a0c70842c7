/*
 * Chat message for private media. parseJson reads title, content, image and resource_type from a
 * nested "private_resources_message" object, and toJson writes the same four fields back under
 * that key. The preview text is a fixed label.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

class PrivateMediaMessage : ChatMessage() {
    var title: String = ""
    var content: String = ""
    var image: String = ""
    var resource_type: Int = 1

    override fun appId(): Int {
        return AppConfig.appId
    }

    override fun parseJson(json: String?) {
        try {
            // A null json returns early. A missing nested object skips the block, so the fields
            // keep their prior values, and malformed JSON is swallowed without logging.
            JSONObject(json ?: return).optJSONObject("private_resources_message")?.run {
                title = optString("title")
                content = optString("content")
                image = optString("image")
                resource_type = optInt("resource_type", 1)
            }
        } catch (e: JSONException) {
        }
    }

    override fun toJson(): JSONObject? {
        val dataObject = JSONObject()
            .put("title", title)
            .put("content", content)
            .put("image", image)
            .put("resource_type", resource_type)

        return JSONObject().put("private_resources_message", dataObject)
    }

    override fun identity(): Int {
        return 34
    }

    override fun intoDb(): Boolean {
        return true
    }

    override fun short_content(): String {
        return "[ Private Media ]"
    }

}

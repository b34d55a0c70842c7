/*
 * Carries a sent gift with its animation settings and a count, and maps it to a GiftsBean. toJson
 * puts the gift fields in an object under "gift_content", with stay_time and effect_img nested in
 * "dynamic". parseJson reads "gift_content" with optString, which returns an object value as JSON
 * text. A payload holding either an object or a string therefore parses the same way. toGiftBean
 * copies the parsed fields into a GiftsBean and a Dynamic.
 */
package com.cb.rtm.im.entity.custom

import app.message.ChatMessage
import com.net.httpworker.entity.Dynamic
import com.net.httpworker.entity.GiftsBean
import config.AppConfig
import org.json.JSONException
import org.json.JSONObject

class GiftMessage : ChatMessage() {


    var id: Long? = 0
    var name: String? = null
    var mid_pic: String? = null
    var state: Int? = 0
    var sortv: Int = 0
    var price: Int = 0
    var pallocate: Double = 0.0
    var app_id: Int = 0
    var created_at: String? = null
    var updated_at: String? = null
    /**
     * A new message starts at 3, but parseJson sets 0 when the payload has no dynamic object or no
     * stay_time.
     */
    var stay_time: Int = 3
    var effect_img: String? = null

    var count: Int = 1


    override fun short_content(): String = "[ Gift ]"

    override fun toJson(): JSONObject? {
        try {
            val json = JSONObject()
            json.put("id", id)
            json.put("name", name)
            json.put("mid_pic", mid_pic)
            json.put("state", state)
            json.put("sortv", sortv)
            json.put("price", price)
            json.put("pallocate", pallocate)
            json.put("app_id", app_id)
            json.put("created_at", created_at)
            json.put("updated_at", updated_at)
            json.put("count", count)

            val json_dynamic = JSONObject()
            json_dynamic.put("stay_time", stay_time)
            json_dynamic.put("effect_img", effect_img)

            json.put("dynamic", json_dynamic)

            val json2 = JSONObject()

            json2.put("gift_content", json)


            return json2
        } catch (error: JSONException) {
            // The exception is rethrown, so a JSONException reaches the caller here, while
            // parseJson only prints it.
            throw error
        }
    }

    override fun parseJson(json: String?) {
        if (json == null) return
        try {
            val json_str = JSONObject(json)
            // A missing gift_content gives an empty string, which the next constructor rejects.
            // The catch then leaves every field unchanged.
            val gift_str = json_str.optString("gift_content", "")
            val json_gift = JSONObject(gift_str)

            // optLong gives 0 when id is missing or is not a number.
            id = json_gift.optLong("id")
            name = json_gift.optString("name", "")
            mid_pic = json_gift.optString("mid_pic", "")
            state = json_gift.optInt("state", 0)
            sortv = json_gift.optInt("sortv", 0)
            price = json_gift.optInt("price", 0)
            pallocate = json_gift.optDouble("pallocate", 0.0)
            // A missing app_id falls back to appId(), which is AppConfig.APP_ID.
            app_id = json_gift.optInt("app_id", appId())
            created_at = json_gift.optString("created_at", "")
            updated_at = json_gift.optString("updated_at", "")
            // A missing count falls back to 1, the same value as the field default.
            count = json_gift.optInt("count", 1)


            val json_dynamic = json_gift.optJSONObject("dynamic")

            // With no dynamic object, both ?. calls give null, and the elvis values of 0 and ""
            // apply.
            stay_time = json_dynamic?.optInt("stay_time", 0) ?: 0
            effect_img = json_dynamic?.optString("effect_img", "") ?: ""

        } catch (error: JSONException) {
            error.printStackTrace()
        }
    }

    override fun identity(): Int = 4

    override fun intoDb(): Boolean = true

    override fun appId(): Int = AppConfig.APP_ID


    fun toGiftBean(): GiftsBean {

        val giftsBean = GiftsBean()

        val dynamic = Dynamic()

        // A null id maps to 0, and the Long is narrowed to Int with toInt.
        giftsBean.id =  (id?:0).toInt()
        giftsBean.name = name
        giftsBean.mid_pic = mid_pic
        giftsBean.state = state?:0
        giftsBean.sortv = sortv

        giftsBean.price = price
        giftsBean.pallocate = pallocate
        giftsBean.app_id = app_id
        giftsBean.created_at = created_at
        giftsBean.updated_at = updated_at

        dynamic.stay_time = stay_time
        dynamic.effect_img = effect_img

        giftsBean.dynamic = dynamic

        return giftsBean

    }
}

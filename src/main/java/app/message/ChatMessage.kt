/*
 * Base type for chat message payloads. Subclasses supply an identity, an app id, conversion to and
 * from JSON, a short text form and whether the message goes into the database. The shared
 * getMsgFlag turns a numeric flag into a label, but only for five custom message types.
 */
package app.message

import com.cb.rtm.im.entity.custom.AnchorContactMessage
import com.cb.rtm.im.entity.custom.BlurImageMessage
import com.cb.rtm.im.entity.custom.BlurTextMessage
import com.cb.rtm.im.entity.custom.BlurVideoMessage
import com.cb.rtm.im.entity.custom.CallVideoMessage
import org.json.JSONException
import org.json.JSONObject

abstract class ChatMessage {
    abstract fun identity(): Int

    abstract fun appId(): Int

    /**
     * Subclasses may throw JSONException on malformed input, so callers must handle it.
     */
    @Throws(JSONException::class)
    abstract fun parseJson(jsonStr: String?)

    abstract fun toJson(): JSONObject?

    abstract fun short_content(): String

    abstract fun intoDb(): Boolean

    /**
     * Returns an empty string for any other message type, for a null flag and for a flag outside 1
     * to 4. Example: a BlurImageMessage with flag 2 gives "coins", and with flag 5 it gives an
     * empty string.
     */
    fun getMsgFlag(flag: Int?): String {
        var msgFlag = ""

        val hasFlag = this is BlurImageMessage ||
                this is BlurTextMessage ||
                this is BlurVideoMessage ||
                this is AnchorContactMessage ||
                this is CallVideoMessage

        if (!hasFlag) return ""

        when (flag) {
            1 -> msgFlag = "VIP"
            2 -> msgFlag = "coins"
            3 -> msgFlag = "card"
            4 -> msgFlag = "AD"
        }
        return msgFlag
    }
}

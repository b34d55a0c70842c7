/*
 * Turns a digits-only anchor id into an IMUser for the IM layer. It fetches the anchor's info from
 * the user service on the calling thread and copies the profile fields plus an extras map. reset
 * keeps no state and does nothing.
 */
package com.cb.im

import android.text.TextUtils
import com.cb.http.repository.UserRepo
import com.net.httpworker.entity.anchor.AnchorData
import app.chat.listener.ConversationProvider
import app.message.IMUser
import app.network.RequestParams
import java.io.IOException

class AnchorInfoProvider : ConversationProvider {
    
    override fun findConversation(anchorId: String?): IMUser? {
        // Null, empty or non-digit ids such as "abc" return null without any request; "123" passes
        // and becomes Int 123 below.
        if (anchorId.isNullOrEmpty() || !TextUtils.isDigitsOnly(anchorId)) return null
        val anchor: AnchorData? = try {
            val id = anchorId.toInt()
            UserRepo.getUserService().anchorInfo(RequestParams().apply {
                // A null body or null data returns null from the whole method, and an IOException
                // is printed and also ends in null.
                put(id, "be_like")
            }.build())?.execute()?.body()?.data
                ?: return null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        val data = anchor?.anchor ?: return null
        
        return IMUser().apply {
            avatar = data.avatar
            name = data.nickname
            uid = data.id.toString()
            time = System.currentTimeMillis()
            extraMap = HashMap<String, Any>().apply {
                this["onlineStatus"] = data.online
                this["countryIcon"] = data.country_icon
                this["intimateValue"] = data.intimate_value
                this["level"] = data.levels
                this["new_user"] = anchor.isNew_user
                anchor.anchor_city?.let {
                    this["city"] = it
                }
            }
        }
    }
    
    override fun reset() {
    }
}

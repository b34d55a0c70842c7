/*
 * Handles type 2 notifications. When the body holds a refresh_info_notify object, it writes that
 * object's is_vip value into the user session and then refreshes the account.
 */
package app.notify

import app.session.UserSession
import com.cb.store.ProductPayHelper
import org.json.JSONException
import org.json.JSONObject

class RefreshInfoNotifyHandler : NotifyHandler() {
    override fun handle(notifyBody: String?) {
        if (notifyBody == null || notifyBody.isEmpty()) return
        try {
            val obj = JSONObject(notifyBody)
            val user = obj.optJSONObject("refresh_info_notify")
            user?.let {
                // optBoolean returns false when is_vip is missing or cannot be read as a boolean.
                // So an object without that field still stores false in the session.
                UserSession.set(UserSession.KEY_VIP, it.optBoolean("is_vip"))
                ProductPayHelper.instance.refreshAccount()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun getType(): Int {
        return 2
    }
}

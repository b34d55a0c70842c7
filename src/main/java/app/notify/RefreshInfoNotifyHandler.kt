package app.notify

import org.json.JSONException
import org.json.JSONObject

class RefreshInfoNotifyHandler : NotifyHandler() {
    override fun handle(notifyBody: String?) {
        // Null or empty bodies return early. Malformed JSON is printed and swallowed rather than
        // thrown to the caller.
        if (notifyBody == null || notifyBody.isEmpty()) return
        try {
            val obj = JSONObject(notifyBody)
            val user = obj.optJSONObject("refresh_info_notify")
            user?.optBoolean("is_vip")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun getType(): Int {
        return 2
    }
}

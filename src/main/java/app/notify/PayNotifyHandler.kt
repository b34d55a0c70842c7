package app.notify

import org.json.JSONException
import org.json.JSONObject

class PayNotifyHandler : NotifyHandler() {
    override fun handle(notifyBody: String?) {
        // Null or empty bodies are ignored. Malformed JSON is caught and printed, not thrown.
        if (notifyBody == null || notifyBody.isEmpty()) return
        try {
            val obj = JSONObject(notifyBody)
            val pay = obj.optJSONObject("pay_notify")
            pay?.optString("order_no")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun getType(): Int {
        return 1
    }
}

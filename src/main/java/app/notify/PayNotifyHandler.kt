/*
 * Handles type 1 notifications. It refreshes the account when the body holds a pay_notify object
 * with a non-empty order_no.
 */
package app.notify

import com.cb.store.ProductPayHelper
import org.json.JSONException
import org.json.JSONObject

class PayNotifyHandler : NotifyHandler() {
    override fun handle(notifyBody: String?) {
        if (notifyBody == null || notifyBody.isEmpty()) return
        // Malformed JSON is caught and printed, and the account is left untouched.
        try {
            val obj = JSONObject(notifyBody)
            val pay = obj.optJSONObject("pay_notify")
            // Without a pay_notify object, the ?. call yields null, which isNullOrEmpty treats as
            // empty, so no refresh happens.
            if (!pay?.optString("order_no").isNullOrEmpty()) ProductPayHelper.instance.refreshAccount()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun getType(): Int {
        return 1
    }
}

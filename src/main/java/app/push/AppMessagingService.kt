package app.push

import app.network.RequestParams
import app.session.UserSession
import com.cb.http.model.UserModel
import com.cb.router.provider.CallingServiceProvider
import org.json.JSONObject

/**
 * The push service the app registers (manifest). A payload_message {"type": "call", "remote_id":
 * caller} opens the incoming call (CallingServiceProvider.fromFcmPush); a new token is uploaded
 * (UserAccountApi.getFcmCode) while a user is logged in.
 */
class AppMessagingService : PushMessagingService() {

    override fun handlePayload(payload: String) {
        val json = try {
            JSONObject(payload)
        } catch (e: Exception) {
            return
        }
        val remoteId = json.optString("remote_id")
        if (json.optString("type") == "call" && remoteId.isNotEmpty()) {
            CallingServiceProvider.fromFcmPush(remoteId)
        }
    }

    override fun handleNewToken(token: String) {
        uploadToken(token)
    }

    companion object {
        /** Sends the push token to the server (field "fcm_token"); nothing while logged out. */
        @JvmStatic
        fun uploadToken(token: String) {
            if (!UserSession.isLogin() || token.isEmpty()) return
            val model = UserModel()
            model.requestSilently<Any>(null, model.accountApi.value.getFcmCode(RequestParams().put(token, "fcm_token").build()))
        }
    }
}

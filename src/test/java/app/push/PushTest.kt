/*
 * Checks the push messaging service against the backend. A token passed to onNewToken, and the
 * token the main screen reads from FirebaseMessaging, must both appear in the server's callPush
 * reply for user 10001. callPush posts a JSON body to the dispatch endpoint and returns the parsed
 * reply, and awaitMain repeats that call until the tokens match, because the upload finishes
 * later. deliver turns a JSON object into the string data of a RemoteMessage and hands it to
 * onMessageReceived. Messages with an empty payload, with the uninstall-tracking key or with a
 * non-call type must start no activity.
 */
package app.push

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.session.UserSession
import com.cb.main.MainActivity
import com.cb.videocall.loginSeed
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import config.AppConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** N2: the push token goes to the server; messages delivered as Firebase would that carry no call are dropped. */
@RunWith(AppTestRunner::class)
class PushTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        UserSession.store.sharedPreferences.edit().clear().commit()
        // Every test runs with a cleared session and user 10001 logged in, so each upload is
        // stored for that user.
        loginSeed(10001, "pass1234")
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    }

    /** The server's push for a call from caller to user 10001 (its token and data), or its error code. */
    private fun callPush(caller: Int): JSONObject {
        // Only the user and caller ids are sent; the reply's data.token is whatever token the
        // server holds for user 10001.
        val body = JSONObject(mapOf("user_id" to 10001, "caller_id" to caller)).toString().toRequestBody("application/json".toMediaType())
        val call = OkHttpClient().newCall(Request.Builder().url(AppConfig.baseUrl + "v1/dispatch/callPush").post(body).build())
        return JSONObject(call.execute().body!!.string())
    }

    private fun deliver(service: AppMessagingService, data: JSONObject) {
        val bundle = Bundle()
        // getString turns every value into a string, the only value type the RemoteMessage data
        // bundle is filled with here.
        data.keys().forEach { bundle.putString(it, data.getString(it)) }
        service.onMessageReceived(RemoteMessage(bundle))
    }

    @Test
    fun aNewTokenIsUploadedForTheServersPushes() {
        val service = Robolectric.setupService(AppMessagingService::class.java)
        service.onNewToken("push-token-10001")
        // optJSONObject and optString do not throw while the server has no token yet, so the poll
        // keeps retrying instead of failing.
        awaitMain("token upload") { callPush(20001).optJSONObject("data")?.optString("token") == "push-token-10001" }
    }

    @Test
    fun theMainScreenUploadsTheAppsToken() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Task.result is read directly, so the token task must already be complete by this point.
        val token = FirebaseMessaging.getInstance().token.result
        awaitMain("token upload") { callPush(20001).optJSONObject("data")?.optString("token") == token }
    }

    @Test
    fun messagesWithoutAPayloadOrForUninstallTrackingAreDropped() {
        val service = Robolectric.setupService(AppMessagingService::class.java)
        // An empty payload_message string carries no call.
        deliver(service, JSONObject(mapOf("payload_message" to "")))
        // This message carries a call payload, but the uninstall-tracking key is present, so it
        // must still be dropped.
        deliver(service, JSONObject(mapOf("af-uinstall-tracking" to "1", "payload_message" to "{\"type\":\"call\",\"remote_id\":\"20001\"}")))
        // A well-formed payload of type "message" rather than "call" is dropped as well.
        deliver(service, JSONObject(mapOf("payload_message" to "{\"type\":\"message\",\"remote_id\":\"20001\"}")))
        // A null from nextStarted means none of the three messages started an activity.
        assertNull(nextStarted())
    }
}

package com.cb.websocket

import androidx.appcompat.app.AppCompatActivity
import app.session.UserSession
import com.cb.router.provider.SocketServiceProivder
import com.cb.router.service.socket.CallRelatedCallback
import com.cb.videocall.CommonCallManager
import com.cb.videocall.loginSeed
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
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** N1: after login the push socket logs in and a push (3001, an anchor liked the user) opens who-liked-me; a dropped socket reconnects; the heartbeat, deduction and purchase-report pushes. */
@RunWith(AppTestRunner::class)
class SocketTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        UserSession.store.sharedPreferences.edit().clear().commit()
        loginSeed(10001, "pass1234")
        // The app start's socket initializer found no session; it looks again a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** A request of another party (the anchor's app, the dispatch desk; with a token, the user's) to the backend replacement. */
    private fun desk(path: String, vararg fields: Pair<String, Any>, token: String = ""): JSONObject {
        val body = JSONObject(mapOf(*fields)).toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(AppConfig.baseUrl + path).header("token", token).post(body).build()
        return JSONObject(OkHttpClient().newCall(request).execute().body!!.string())
    }

    private fun user(path: String, vararg fields: Pair<String, Any>) = desk(path, *fields, token = UserSession.instance().token()).optJSONObject("data")

    /** The desk's view of user 10001's socket: online, the heartbeat's calling status, the purchase reports. */
    private fun socket() = desk("v1/dispatch/socketState", "user_id" to 10001).getJSONObject("data")

    private fun idleAndSocket(): JSONObject {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return socket()
    }

    /** Anchor 20001 likes user 10001: true when the push went out on the user's logged-in socket. */
    private fun anchorLikes() = desk("v1/anchor/likeUser", "anchor_id" to 20001, "user_id" to 10001).optBoolean("data")

    @Test
    fun socketLogsInAndDeliversWhoLikedMe() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        awaitMain("socket login") { anchorLikes() }
        var intent: android.content.Intent? = null
        awaitMain("who liked me") { intent = nextStarted(); intent?.action == "com.cb.chat.wholike" }
        assertEquals(20001, JSONObject(intent!!.getStringExtra("data")!!).getInt("anchor_id"))
    }

    @Test
    fun socketReconnectsAndLogsInAgainAfterTheServerDropsIt() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        awaitMain("socket login") { anchorLikes() }
        assertTrue(desk("v1/dispatch/kick", "user_id" to 10001).optBoolean("data"))
        assertFalse(anchorLikes())
        // the app waits 3 s on the main thread before it reconnects
        awaitMain("reconnected") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); anchorLikes() }
    }

    @Test
    fun theHeartbeatTellsTheServerWhetherTheUserIsInACall() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        awaitMain("socket login") { socket().getBoolean("online") }
        // an earlier test's heartbeats ended with its main looper: a new connection starts them again
        desk("v1/dispatch/kick", "user_id" to 10001)
        val manager = CommonCallManager.getInstance()
        val idle = manager.state
        // the call manager's state while a call runs
        manager.state = 2
        awaitMain("busy") { idleAndSocket().optString("calling_status") == "Busy" }
        manager.state = idle
        awaitMain("free") { idleAndSocket().optString("calling_status") == "Free" }
    }

    @Test
    fun theServersDeductionPushesReachTheCallCallbacks() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        awaitMain("socket login") { socket().getBoolean("online") }
        val heard = java.util.concurrent.CopyOnWriteArrayList<String>()
        SocketServiceProivder.registerCallRelatedCallback(object : CallRelatedCallback {
            override fun onHandupCallByServer(arg: String?) {}
            override fun onTransferCall(callBaseInfo: String?) {}
            override fun onCallDeduction(message: String?) { heard += "minute " + JSONObject(message!!).getInt("balance") }
            override fun onFinishDeduction(message: String?) { heard += "end " + JSONObject(message!!).getInt("balance") }
        })
        val coins = user("v1/user/account")!!.getInt("diamonds")
        // a call to 20001 (60 coins a minute): its first check takes the minute (push 1001)
        val paid = user("v1/user/kisChat/call/invited", "remote_id" to 20001)!!.getString("project")
        user("v1/user/kisChat/call/check", "channel_name" to paid)
        user("v1/user/kisChat/call/stop", "channel_name" to paid)
        // a call to 20002 (80 a minute), the coins spent on gifts before its check: the call can't be paid (push 1000)
        val unpaid = user("v1/user/kisChat/call/invited", "remote_id" to 20002)!!.getString("project")
        val left = user("v1/user/kisChat/gift/sendDemand", "anchor_id" to 20002, "gift_id" to 1, "count" to (coins - 100) / 10)!!.getInt("diamonds")
        user("v1/user/kisChat/call/check", "channel_name" to unpaid)
        awaitMain("deductions") { heard == listOf("minute ${coins - 60}", "end $left") }
    }

    @Test
    fun aPaidOrderIsReportedByTheServerAndTheAppReportsItBack() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        awaitMain("socket login") { socket().getBoolean("online") }
        val order = user("v1/payment/pay", "product_id" to 1, "pay_way" to "Google Pay")!!.getString("order_no")
        // the Play purchase's token (the one the billing stand-in issues for the order) pays it: the server pushes 5001 with the report id
        user("v1/payment/query/google", "order_no" to order, "data" to "token-$order")
        awaitMain("purchase report sent back") { socket().getJSONArray("troas_reported").toString() == "[1]" }
    }
}

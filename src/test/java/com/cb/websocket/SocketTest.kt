package com.cb.websocket

import androidx.appcompat.app.AppCompatActivity
import app.session.UserSession
import com.cb.videocall.loginSeed
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.Backend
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

/** N1: after login the push socket logs in and a push (3001, an anchor liked the user) opens who-liked-me; a dropped socket reconnects. */
@RunWith(AppTestRunner::class)
class SocketTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        Backend.start()
        UserSession.store.sharedPreferences.edit().clear().commit()
        loginSeed(10001, "pass1234")
    }

    /** A request of another party (the anchor's app, the dispatch desk) to the backend replacement. */
    private fun desk(path: String, vararg fields: Pair<String, Any>): JSONObject {
        val body = JSONObject(mapOf(*fields)).toString().toRequestBody("application/json".toMediaType())
        return JSONObject(OkHttpClient().newCall(Request.Builder().url(AppConfig.baseUrl + path).post(body).build()).execute().body!!.string())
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
}

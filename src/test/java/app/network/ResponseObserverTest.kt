/*
 * Feeds hand-built response envelopes through a ResponseObserver while a recording
 * OnRequestListener is registered in ResponseListeners, then checks what each error code triggers.
 * deliver parses the JSON with Gson into a BaseResponse<String> and calls onNext directly, so
 * every entry in calls is added synchronously, with no network or scheduler involved. The listener
 * is added in deliver and removed in tearDown, so each test starts without it. A success reaches
 * only handleResponse, and code 7000 reaches onError before the observer. Code 9013 opens its
 * dialog. Codes 7001 and tokeninvalid call the listener's relogin or token callback, return to
 * LoginsActivity, clear the stored token and skip handleResponse.
 */
package app.network

import android.os.Bundle
import com.cb.http.BaseResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import app.session.UserSession
import com.cb.loginui.LoginsActivity
import com.cb.storeui.dialog.Level9013Dialog
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.nextStarted

/** S4: failed envelopes reach the app's LoginRouter: the code's pop-up, re-login on 7001, login on an invalid token. */
@RunWith(AppTestRunner::class)
class ResponseObserverTest {
    @get:Rule
    val router = ARouterRule()
    private val calls = mutableListOf<String>()
    private val listener = object : OnRequestListener {
        // Records the code together with the bundle's error_msg, so the order of listener calls
        // can be compared as plain strings.
        override fun onError(code: String?, bundle: Bundle?) { calls += "error $code ${bundle?.getString("error_msg")}" }
        override fun onRelogin() { calls += "relogin" }
        override fun onTokenInvalid() { calls += "token" }
    }

    private fun deliver(json: String) {
        ResponseListeners.listeners.add(listener)
        // The TypeToken keeps the generic type, so Gson fills data as a String; an envelope
        // without data leaves it null, which prints as "response null".
        val response: BaseResponse<String> = Gson().fromJson(json, object : TypeToken<BaseResponse<String>>() {}.type)
        object : ResponseObserver<String>() {
            override fun handleResponse(t: BaseResponse<String>?) { calls += "response ${t?.data}" }
            override fun handleError(t: Throwable?) {}
        }.onNext(response)
    }

    @After
    fun tearDown() { ResponseListeners.listeners.remove(listener) }

    @Test
    fun successReachesOnlyTheObserver() {
        deliver("""{"success":true,"error_code":"","error_msg":"","data":"ok"}""")
        assertEquals(listOf("response ok"), calls)
    }

    @Test
    fun otherCodesReachOnErrorAndTheObserver() {
        deliver("""{"success":false,"error_code":"7000","error_msg":"wrong password"}""")
        // The recorded order shows that onError runs before handleResponse for an ordinary failure
        // code.
        assertEquals(listOf("error 7000 wrong password", "response null"), calls)
    }

    @Test
    fun serverCodeOpensItsPopUpOverTheCurrentScreen() {
        val activity = Robolectric.buildActivity(LoginsActivity::class.java).setup().get()
        deliver("""{"success":false,"error_code":"9013","error_msg":"level"}""")
        // Idling the main looper lets the pop-up's fragment transaction run before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is Level9013Dialog })
    }

    private fun assertBackOnLogin() {
        assertEquals(LoginsActivity::class.java.name, nextStarted()!!.component!!.className)
        // The token stored before the delivery must have been cleared by the time login is shown.
        assertEquals("", UserSession.getToken())
    }

    @Test
    fun code7001AsksForReloginOnly() {
        UserSession.set(UserSession.KEY_TOKEN, "tok-10002")
        deliver("""{"success":false,"error_code":"7001","error_msg":"again"}""")
        // No "response" entry appears here, so a 7001 envelope never reaches handleResponse.
        assertEquals(listOf("error 7001 again", "relogin"), calls)
        assertBackOnLogin()
    }

    @Test
    fun invalidTokenGoesToLogin() {
        UserSession.set(UserSession.KEY_TOKEN, "tok-10002")
        deliver("""{"success":false,"error_code":"tokeninvalid","error_msg":"expired"}""")
        assertEquals(listOf("error tokeninvalid expired", "token"), calls)
        assertBackOnLogin()
    }
}

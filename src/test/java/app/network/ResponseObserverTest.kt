package app.network

import android.os.Bundle
import com.cb.http.BaseResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Global handling of failed envelopes: error dialog code, re-login on 7001, login on an invalid token. */
@RunWith(RobolectricTestRunner::class)
class ResponseObserverTest {
    private val calls = mutableListOf<String>()
    private val listener = object : OnRequestListener {
        override fun onError(code: String?, bundle: Bundle?) { calls += "error $code ${bundle?.getString("error_msg")}" }
        override fun onRelogin() { calls += "relogin" }
        override fun onTokenInvalid() { calls += "token" }
    }

    private fun deliver(json: String) {
        ResponseListeners.listeners.add(listener)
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
        assertEquals(listOf("error 7000 wrong password", "response null"), calls)
    }

    @Test
    fun code7001AsksForReloginOnly() {
        deliver("""{"success":false,"error_code":"7001","error_msg":"again"}""")
        assertEquals(listOf("error 7001 again", "relogin"), calls)
    }

    @Test
    fun invalidTokenGoesToLogin() {
        deliver("""{"success":false,"error_code":"tokeninvalid","error_msg":"expired"}""")
        assertEquals(listOf("error tokeninvalid expired", "token"), calls)
    }
}

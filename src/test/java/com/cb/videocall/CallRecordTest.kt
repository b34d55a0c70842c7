package com.cb.videocall

import com.cb.im.IMAppInitializer
import com.cb.rtm.RtmManager
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import com.library.common.user.ConfigCenter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.RequestParams
import app.session.UserSession
import com.cb.http.model.CallModel
import com.cb.http.model.UserModel
import app.api.LoginApi
import com.cb.videocall.activity.CallRecordActivity
import com.net.httpworker.entity.UserData
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import router.RouterHolder

/** Logs a seed account in through the app's own login request. */
fun loginSeed(id: Long, pwd: String) {
    val body = RequestParams().put(id, "id").put(pwd, "pwd").build()
    UserData.saveUser((UserModel().loginService.value as LoginApi).loginByAccount(body).blockingFirst()!!.data!!)
}

/**
 * Waits until the server has ended the call on [channel] (null: no call was placed). The app's hang-up goes out on an io
 * thread: it must reach the server while the test's session still holds, or the anchor stays busy for later tests.
 */
fun awaitServerEnded(channel: String?) {
    val check = channel?.let { RequestParams().put(it, "channel_name").build() } ?: return
    awaitMain("the server ended the call") { CommonCallManager.getInstance().callModel.api.checkCallState(check).blockingFirst()?.data?.state != 1 }
}

/** Logs a seed account in and into RTM once IMCore has started from the app start's config. */
fun loginSeedToIM(id: Long, pwd: String) {
    IMCore.getService(UserService::class.java).logout()
    loginSeed(id, pwd)
    // The app config's agora id, as the call engine reads it (AppConfigCallback keeps it).
    ConfigCenter.prefs.putString("agora_id", "backend-local-app-id")
    awaitMain("IMCore started from the app config") { RtmManager.getInstance().initialized }
    IMAppInitializer.loginIM()
    awaitMain("RTM login") { IMCore.getService(UserService::class.java).isLogin() }
}

/** C12: the call history screen (/call/activity/record) lists the user's finished calls, newest first; a row opens its anchor. */
@RunWith(AppTestRunner::class)
class CallRecordTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        UserSession.store.sharedPreferences.edit().clear().commit()
        loginSeed(10002, "vip98765")
    }

    @Test
    fun historyListsAFinishedCall() {
        val api = CallModel().api
        val channel = runBlocking { api.getInvitedCall(RequestParams().put(20001, "remote_id").build()) }!!.data!!.channel
        api.hangUp(RequestParams().put(channel, "channel_name").build()).blockingFirst()

        RouterHolder.getInstance().build("/call/activity/record").navigation()
        val activity = Robolectric.buildActivity(CallRecordActivity::class.java, nextStarted()).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.rv_call_record)
        awaitMain("call records") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        assertEquals("Aisha", list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.tv_call_record_name).text)
        // The row's tap opens that anchor's profile.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(20001, nextStarted()!!.getIntExtra("anchorId", 0))
    }
}

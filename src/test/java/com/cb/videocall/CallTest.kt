package com.cb.videocall

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.session.UserSession
import com.cb.im.IMAppInitializer
import com.cb.router.provider.CallingServiceProvider
import com.cb.videocall.activity.CallActivity
import com.cb.rtm.RtmManager
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.CallRecordMessage
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.UserService
import com.library.common.user.ConfigCenter
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.Backend
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * C1 place a call, C2 answer one, C3 decline, cancel and the 30 s expiry, C4 hang up: the app's call manager (wired at the
 * RTM login by CallModuleAppInitializer) against the anchor 20001, a second RTM client and RTC engine here.
 */
@RunWith(AppTestRunner::class)
class CallTest {
    @get:Rule
    val router = ARouterRule()
    private val app = RuntimeEnvironment.getApplication()
    private val manager get() = CommonCallManager.getInstance()
    private val anchor by lazy { RtmClient.createInstance(app, "backend-local-app-id", null) }
    /** What the anchor's side heard, by event name. */
    private val heard = mutableListOf<String>()
    private var ringing: RemoteInvitation? = null
    private lateinit var host: AppCompatActivity

    @After
    fun endCall() {
        if (manager.state > 0) manager.finishCall("test over", false)
        anchor.logout(null)
    }

    @Before
    fun setUp() {
        Backend.start()
        Backend.settle()
        UserSession.store.sharedPreferences.edit().clear().commit()
        IMCore.getService(UserService::class.java).logout()
        loginSeed(10002, "vip98765")
        // The app config's agora id, as the call engine reads it (see DECISIONS: AppConfigCallback keeps it).
        ConfigCenter.prefs.putString("agora_id", "backend-local-app-id")
        // The JVM's first app start ran before the backend: then the IM initializer runs again (it logs into RTM).
        if (RtmManager.getInstance().initialized) IMAppInitializer.loginIM() else IMAppInitializer().create(app)
        awaitMain("RTM login") { IMCore.getService(UserService::class.java).isLogin() }
        // The user is on a screen of the app (the anchor's profile).
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // CallModuleAppInitializer looks for the login once a second.
        awaitMain("call manager wired") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); manager.state == 0 }
        anchor.login("anchor-token", "20001", null)
        anchor.rtmCallManager.setEventListener(object : RtmCallEventListener {
            override fun onLocalInvitationReceivedByPeer(i: LocalInvitation) { heard += "received" }
            override fun onLocalInvitationAccepted(i: LocalInvitation, r: String?) { heard += "accepted" }
            override fun onLocalInvitationRefused(i: LocalInvitation, r: String?) { heard += "refused" }
            override fun onLocalInvitationCanceled(i: LocalInvitation) {}
            override fun onLocalInvitationFailure(i: LocalInvitation, e: Int) { heard += "failure $e" }
            override fun onRemoteInvitationReceived(i: RemoteInvitation) { ringing = i; heard += "ringing" }
            override fun onRemoteInvitationAccepted(i: RemoteInvitation) {}
            override fun onRemoteInvitationRefused(i: RemoteInvitation) {}
            override fun onRemoteInvitationCanceled(i: RemoteInvitation) { heard += "canceled" }
            override fun onRemoteInvitationFailure(i: RemoteInvitation, e: Int) {}
        })
    }

    /** The anchor joins the call's RTC channel: the app's engine hears the remote user and the call runs. */
    private fun anchorJoins(): RtcEngine {
        val engine = RtcEngine.create(app, "backend-local-app-id", object : IRtcEngineEventHandler() {})
        engine.joinChannel("anchor-rtc", manager.getChannelName(), "", 20001)
        awaitMain("call running") { manager.state == 2 }
        return engine
    }

    /** The call screen the call opened. */
    private lateinit var screen: CallActivity

    private fun callFromAnchorProfile() {
        CallingServiceProvider.call("anchor_profile_page", "20001")
        val opened = nextStarted()!!
        assertEquals("com.cb.videocall.activity.CallActivity", opened.component!!.className)
        screen = Robolectric.buildActivity(CallActivity::class.java, opened).setup().get()
        awaitMain("invitation at the anchor") { ringing != null }
    }

    private fun lastRecord(receiver: String) =
        IMCore.getService(MessageService::class.java).queryRecentReceiveMessage(receiver)?.content as? CallRecordMessage

    @Test
    fun placeACallThatTheAnchorAnswersThenHangUp() {
        callFromAnchorProfile()
        assertEquals(1, manager.state)
        assertTrue(manager.getChannelName()!!.startsWith("call_10002_20001_"))
        anchor.rtmCallManager.acceptRemoteInvitation(ringing, null)
        val engine = anchorJoins()
        awaitMain("call screen in the call") { screen.callingHolder != null }
        awaitMain("duration ticks") { (manager.callInfo?.duration ?: 0) >= 1 }

        CallingServiceProvider.hangUp()
        awaitMain("call finished") { manager.state == 0 && screen.isFinishing }
        assertTrue(lastRecord("20001") != null)
        engine.leaveChannel()
    }

    @Test
    fun cancelAnOutgoingCall() {
        callFromAnchorProfile()
        manager.hangUpOrRefuse()
        awaitMain("cancelled") { manager.state == 0 && "canceled" in heard }
        assertEquals(app.getString(R.string.cancel), lastRecord("20001")!!.message_content)
    }

    /** The anchor calls the user on a channel naming both: call_<anchor>_<user>_<n>. */
    private fun anchorCalls(channel: String) {
        val invitation = anchor.rtmCallManager.createLocalInvitation("10002").apply { channelId = channel; content = channel }
        anchor.rtmCallManager.sendLocalInvitation(invitation, null)
        awaitMain("incoming call") { manager.state == 1 && manager.getChannelName() == channel }
        // On another screen of the app the call rings in the in-app banner.
        awaitMain("call banner") { host.window.decorView.findViewById<View>(R.id.iv_pickup) != null }
    }

    @Test
    fun answerAnIncomingCallThenThePeerLeaves() {
        anchorCalls("call_20001_10002_71")
        host.window.decorView.requireViewById<View>(R.id.iv_pickup).performClick()
        awaitMain("answer at the anchor") { "accepted" in heard }
        val engine = anchorJoins()
        awaitMain("duration ticks") { (manager.callInfo?.duration ?: 0) >= 1 }
        engine.leaveChannel()
        awaitMain("call finished when the peer left") { manager.state == 0 }
        assertTrue(lastRecord("10002") != null)
    }

    @Test
    fun declineAnIncomingCall() {
        anchorCalls("call_20001_10002_72")
        host.window.decorView.requireViewById<View>(R.id.iv_decline).performClick()
        awaitMain("refused at the anchor") { "refused" in heard && manager.state == 0 }
        assertEquals(app.getString(R.string.str_call_refuse), lastRecord("10002")!!.message_content)
    }

    @Test
    fun anUnansweredCallExpiresAfter30Seconds() {
        anchorCalls("call_20001_10002_73")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        awaitMain("missed call") { manager.state == 0 && "failure 3" in heard }
        assertEquals(app.getString(R.string.str_call_missed), lastRecord("10002")!!.message_content)
    }
}

/*
 * Drives the app's call manager (the CommonCallManager singleton) through placed, answered,
 * declined, cancelled, expired and refused calls and the call screen's in-call features. A second
 * RTM client logged in as 20001 plays the anchor, and a separate RTC engine joins the call's
 * channel for her media. setUp logs the user 10002 into IM, opens a plain host screen and waits
 * until the manager reads state 0; the anchor's listener then records what she hears into heard
 * and keeps her incoming invitation in ringing. The tests treat manager.state 1 as ringing and 2
 * as running. Helpers chain in a fixed order: callFromAnchorProfile, then an accept, then
 * anchorJoins, which runningCall bundles. Each helper that starts a call stores its channel, so
 * that endCall can wait for the server to end it.
 */
package com.cb.videocall

import android.Manifest
import app.ActivityTracker
import android.os.Looper
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.message.ChatMessage2
import app.message.ChatMessage
import app.session.UserSession
import androidx.recyclerview.widget.RecyclerView
import com.cb.basics.AppAlertDialog
import com.cb.call.bean.CallProcessEnum
import com.cb.giftkit.GiftDialog
import com.cb.chat.dialog.SendSuperLikeDialog
import com.net.httpworker.entity.BroadcastDataList
import org.greenrobot.eventbus.EventBus
import com.cb.programkit.ProgramListDialog
import com.cb.router.provider.CallingServiceProvider
import com.cb.storeui.dialog.CoinChargeDialog
import com.cb.storeui.dialog.VipChargeDialog
import com.cb.websocket.WebscoketManager
import com.cb.main.MainActivity
import com.cb.http.model.UserModel
import app.network.RequestParams
import com.cb.videocall.activity.CallActivity
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.db.IMMessageDbManager
import com.cb.rtm.im.entity.custom.CallRecordMessage
import com.cb.rtm.im.entity.custom.LikeMessage
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.MessageService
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
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmClient
import config.AppConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import io.agora.rtm.SendMessageOptions
import android.content.Intent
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
    /**
     * A getter, not a stored value: each use reads getInstance() again, so the value follows any
     * instance the app sets up after a later login.
     */
    private val manager get() = CommonCallManager.getInstance()
    private val anchor by lazy { RtmClient.createInstance(app, "backend-local-app-id", null) }
    /** What the anchor's side heard, by event name. */
    private val heard = mutableListOf<String>()
    /**
     * Set by the anchor's onRemoteInvitationReceived. JUnit 4 makes a fresh test object for each
     * test, so it starts null every time and callFromAnchorProfile can wait on it.
     */
    private var ringing: RemoteInvitation? = null
    /** The channel of the test's call. */
    private var channel: String? = null
    /**
     * A bare activity that stands for "some other screen of the app": incoming calls ring in the
     * banner the tests find in its decor view (iv_pickup, iv_decline).
     */
    private lateinit var host: AppCompatActivity
    /**
     * Kept so that answerAnIncomingCallThenThePeerLeaves can pause the host screen.
     */
    private lateinit var hostController: ActivityController<AppCompatActivity>

    /**
     * Tears down by state, step by step. A running call leaves its channel, a ringing outgoing
     * call is cancelled, and whatever is still above 0 after that is finished locally. Only then
     * does it wait for the server and log the anchor out.
     */
    @After
    fun endCall() {
        // The server ends the test's call too: a call left open there keeps its anchor busy for the next test.
        if (manager.state == 2) manager.leaveChannel("test over")
        // Only the caller can cancel, so an incoming call that is still ringing falls through to
        // finishCall. Backend.settle() runs after the cancel has been issued.
        if (manager.state == 1 && manager.isCaller()) manager.cancelCall().also { Backend.settle() }
        if (manager.state > 0) manager.finishCall("test over", false)
        // Returns at once when channel is null, as in the tests that never place a call or whose
        // call the server refused.
        awaitServerEnded(channel)
        anchor.logout(null)
    }

    @Before
    fun setUp() {
        // Clears the stored session, so no login of an earlier test carries into this one.
        UserSession.store.sharedPreferences.edit().clear().commit()
        loginSeedToIM(10002, "vip98765")
        // The user is on a screen of the app (the anchor's profile).
        hostController = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        host = hostController.get()
        // CallModuleAppInitializer looks for the login once a second.
        awaitMain("call manager wired") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); manager.state == 0 }
        // The anchor's RTM login as user "20001". The call manager addresses its invitations to
        // that id.
        anchor.login("anchor-token", "20001", null)
        // Callbacks for invitations the anchor sends (Local…) and for ones she receives (Remote…)
        // both go into heard. A failure is stored with its code, so a test can match the exact
        // text, as in "failure 3".
        anchor.rtmCallManager.setEventListener(object : RtmCallEventListener {
            override fun onLocalInvitationReceivedByPeer(i: LocalInvitation) { heard += "received" }
            override fun onLocalInvitationAccepted(i: LocalInvitation, r: String?) { heard += "accepted" }
            override fun onLocalInvitationRefused(i: LocalInvitation, r: String?) { heard += "refused" }
            override fun onLocalInvitationCanceled(i: LocalInvitation) {}
            override fun onLocalInvitationFailure(i: LocalInvitation, e: Int) { heard += "failure $e" }
            // The invitation is kept before "ringing" is recorded. The story-call test asserts
            // that "ringing" is absent, which shows that call never reached the anchor as an RTM
            // invitation.
            override fun onRemoteInvitationReceived(i: RemoteInvitation) { ringing = i; heard += "ringing" }
            override fun onRemoteInvitationAccepted(i: RemoteInvitation) {}
            override fun onRemoteInvitationRefused(i: RemoteInvitation) {}
            override fun onRemoteInvitationCanceled(i: RemoteInvitation) { heard += "canceled" }
            override fun onRemoteInvitationFailure(i: RemoteInvitation, e: Int) {}
        })
    }

    /** The anchor joins the call's RTC channel: the app's engine hears the remote user and the call runs. */
    private fun anchorJoins(): RtcEngine {
        // The handler turns the remote user's audio and video changes into heard entries. The
        // camera test waits for "audio muted true" and "video muted true", and for the false
        // forms.
        val engine = RtcEngine.create(app, "backend-local-app-id", object : IRtcEngineEventHandler() {
            override fun onUserMuteAudio(uid: Int, muted: Boolean) { heard += "audio muted $muted" }
            override fun onUserEnableLocalVideo(uid: Int, enabled: Boolean) { heard += "video $enabled" }
            override fun onUserMuteVideo(uid: Int, muted: Boolean) { heard += "video muted $muted" }
        })
        // Joins the app's channel as uid 20001. Once the app's engine hears her, the manager moves
        // the call to state 2.
        engine.joinChannel("anchor-rtc", manager.getChannelName(), "", 20001)
        awaitMain("call running") { manager.state == 2 }
        return engine
    }

    /** The call screen the call opened. */
    private lateinit var screen: CallActivity

    private fun callFromAnchorProfile() {
        // Places the call the way the anchor's profile does, with that page as source and the
        // anchor's id as the callee.
        CallingServiceProvider.call("anchor_profile_page", "20001")
        val opened = nextStarted()!!
        // The started intent is checked by class name before it is built, so a wrong screen fails
        // here and not during setup.
        assertEquals("com.cb.videocall.activity.CallActivity", opened.component!!.className)
        // Building from the captured intent runs the real lifecycle of the screen the call manager
        // asked for.
        screen = Robolectric.buildActivity(CallActivity::class.java, opened).setup().get()
        awaitMain("invitation at the anchor") { ringing != null }
        // Stored for endCall, which waits until the server has ended this channel.
        channel = manager.getChannelName()
    }

    /** Read anew from the database, as once the stored message's cached entity has been collected. */
    private fun lastRecord(receiver: String): CallRecordMessage? {
        // Clears the DAO session's entity cache, so the query below builds the entity from the
        // stored row again.
        IMMessageDbManager.getInstance().session.clear()
        // Null while no message is stored for the receiver or the latest one is not a call record,
        // which lets awaitMain poll this until the record lands.
        return IMCore.getService(MessageService::class.java).queryRecentReceiveMessage(receiver)?.content as? CallRecordMessage
    }

    @Test
    fun placeACallThatTheAnchorAnswersThenHangUp() {
        callFromAnchorProfile()
        assertEquals(1, manager.state)
        // Outgoing channels name the caller first and then the callee, for example
        // "call_10002_20001_…".
        assertTrue(manager.getChannelName()!!.startsWith("call_10002_20001_"))
        anchor.rtmCallManager.acceptRemoteInvitation(ringing, null)
        val engine = anchorJoins()
        awaitMain("call screen in the call") { screen.callingHolder != null }
        awaitMain("duration ticks") { (manager.callInfo?.duration ?: 0) >= 1 }

        // Hangs up while the anchor is still in the RTC channel. Her engine leaves only
        // afterwards, so the hang-up, not the peer leaving, ends the call.
        CallingServiceProvider.hangUp()
        awaitMain("call finished") { manager.state == 0 && screen.isFinishing }
        // The record of an outgoing call is stored under the anchor as receiver.
        awaitMain("call record") { lastRecord("20001") != null }
        engine.leaveChannel()
    }

    @Test
    fun cancelAnOutgoingCall() {
        callFromAnchorProfile()
        screen.requireViewById<View>(R.id.btn_decline).performClick()
        // The call rings at the anchor: the decline asks first (ClickRouter, the hang-up confirm).
        var confirm: View? = null
        // The lambda assigns confirm and then tests it, so the loop ends as soon as the alert
        // dialog's confirm button has a view.
        awaitMain("hang-up confirm") { confirm = screen.supportFragmentManager.fragments.firstOrNull { it is AppAlertDialog }?.view?.findViewById(R.id.tv_alert_confirm); confirm != null }
        // Still ringing while the confirm is open: the decline by itself does not cancel.
        assertEquals(1, manager.state)
        confirm!!.performClick()
        awaitMain("cancelled") { manager.state == 0 && "canceled" in heard && screen.isFinishing }
        // A cancelled call leaves a record whose text is the app's cancel string.
        assertEquals(app.getString(R.string.cancel), lastRecord("20001")!!.message_content)
    }

    @Test
    fun aRefusedCallClosesWithoutAsking() {
        callFromAnchorProfile()
        anchor.rtmCallManager.refuseRemoteInvitation(ringing, null)
        // The refusal shows up as the call's process type and not as a state change, which comes
        // later.
        awaitMain("refused") { manager.callProcess.type == CallProcessEnum.REFUSE }
        screen.requireViewById<View>(R.id.btn_decline).performClick()
        // Runs the click's posted work, so an alert dialog would already be among the fragments if
        // the screen had opened one.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.supportFragmentManager.fragments.any { it is AppAlertDialog })
        // The failed call ends without a confirm (its error screen closes it at the latest 4 s on).
        awaitMain("closed") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); manager.state == 0 && screen.isFinishing }
    }

    /** The anchor calls the user on a channel naming both: call_<anchor>_<user>_<n>. */
    private fun anchorCalls(channel: String) {
        // The channel goes in both channelId and content. The manager must report that same name
        // for the wait below to end.
        val invitation = anchor.rtmCallManager.createLocalInvitation("10002").apply { channelId = channel; content = channel }
        anchor.rtmCallManager.sendLocalInvitation(invitation, null)
        awaitMain("incoming call") { manager.state == 1 && manager.getChannelName() == channel }
        // this. sets the field, shadowed by the parameter, that teardown reads.
        this.channel = channel
        // On another screen of the app the call rings in the in-app banner.
        awaitMain("call banner") { host.window.decorView.findViewById<View>(R.id.iv_pickup) != null }
    }

    @Test
    fun answerAnIncomingCallThenThePeerLeaves() {
        // The user's last screen is closing when the call comes: the call screen opens to ring.
        ActivityTracker.activities.forEach { it.finish() }
        hostController.pause()
        // Drains intents started so far, so the next nextStarted() is the one the incoming call
        // causes.
        while (nextStarted() != null) Unit
        // Set before sending, so endCall waits for this channel even if an assertion fails below.
        channel = "call_20001_10002_71"
        anchor.rtmCallManager.sendLocalInvitation(anchor.rtmCallManager.createLocalInvitation("10002").apply { channelId = channel; content = channel }, null)
        var open: Intent? = null
        // `open ?: nextStarted()` keeps the first intent found and takes no more on later passes.
        awaitMain("call screen") { open = open ?: nextStarted(); open != null }
        assertEquals(CallActivity::class.java.name, open!!.component!!.className)
        screen = Robolectric.buildActivity(CallActivity::class.java, open).setup().get()
        screen.requireViewById<View>(R.id.btn_pickup).performClick()
        awaitMain("answer at the anchor") { "accepted" in heard }
        val engine = anchorJoins()
        awaitMain("duration ticks") { (manager.callInfo?.duration ?: 0) >= 1 }
        engine.leaveChannel()
        // The anchor's leave alone ends the call; the app does nothing to end it.
        awaitMain("call finished when the peer left") { manager.state == 0 }
        // For a call the anchor placed, the record is stored under the user, 10002, as receiver.
        awaitMain("call record") { lastRecord("10002") != null }
    }

    @Test
    fun declineAnIncomingCall() {
        anchorCalls("call_20001_10002_72")
        // Declines from the host screen's banner; the call screen is never opened.
        host.window.decorView.requireViewById<View>(R.id.iv_decline).performClick()
        awaitMain("refused at the anchor") { "refused" in heard && manager.state == 0 }
        // A declined incoming call leaves the str_call_refuse text as its record.
        assertEquals(app.getString(R.string.str_call_refuse), lastRecord("10002")!!.message_content)
    }

    @Test
    fun anAnswerTheServerRefusesEndsTheCall() {
        // A call the server doesn't hold (no anchor 29999): the accept is refused with 6004.
        anchorCalls("call_29999_10002_74")
        host.window.decorView.requireViewById<View>(R.id.iv_pickup).performClick()
        awaitMain("call ended") { manager.state == 0 }
    }

    @Test
    fun aCallTheUserCannotPayForOpensItsPopUp() {
        // loginSeedToIM first logs the IM user out, so the IM session and the call manager now
        // belong to 10003.
        loginSeedToIM(10003, "google01")
        awaitMain("call manager wired") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); manager.state == 0 }
        CallingServiceProvider.call("anchor_profile_page", "20001")
        screen = Robolectric.buildActivity(CallActivity::class.java, nextStarted()).setup().get()
        // This test never sets channel, so endCall does not wait for the server on a call it
        // refused.
        awaitMain("the server's refusal (8301) opens its pop-up") { screen.supportFragmentManager.fragments.any { it is VipChargeDialog && it.view != null } }
    }

    @Test
    fun anUnansweredCallExpiresAfter30Seconds() {
        anchorCalls("call_20001_10002_73")
        // Moves the main looper's clock on by the 30 s that an unanswered invitation is allowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // The app's expiry reaches the anchor as a failure of her invitation, and the test
        // requires the code recorded with it to be 3.
        awaitMain("missed call") { manager.state == 0 && "failure 3" in heard }
        // The expired call is recorded with the str_call_missed text.
        assertEquals(app.getString(R.string.str_call_missed), lastRecord("10002")!!.message_content)
    }

    /** A connected call placed from the anchor's profile, its screen in the call. */
    private fun runningCall(): RtcEngine {
        callFromAnchorProfile()
        anchor.rtmCallManager.acceptRemoteInvitation(ringing, null)
        val engine = anchorJoins()
        awaitMain("call screen in the call") { screen.callingHolder != null }
        return engine
    }

    /** The anchor in the call's chat room (its RTM channel), keeping what she hears there. */
    private fun anchorInRoom(inRoom: MutableList<String>) =
        anchor.createChannel(manager.getChannelName(), RtmChannelListener { message, _ -> inRoom += message.text }).also { it.join(null) }

    /** A request of another party (the dispatch desk) to the backend replacement. */
    private fun desk(path: String, vararg fields: Pair<String, Any>): JSONObject {
        // Builds a JSON body from the pairs, for example ("channel_name" to name) gives
        // {"channel_name": name}.
        val body = JSONObject(mapOf(*fields)).toString().toRequestBody("application/json".toMediaType())
        // A fresh OkHttpClient posts to AppConfig.baseUrl plus the path and blocks for the reply.
        // Callers poll this inside awaitMain until "data" reads true.
        return JSONObject(OkHttpClient().newCall(Request.Builder().url(AppConfig.baseUrl + path).post(body).build()).execute().body!!.string())
    }

    @Test
    fun textChatDuringACall() {
        val engine = runningCall()
        val inRoom = mutableListOf<String>()
        val room = anchorInRoom(inRoom)
        val calling = screen.callingHolder!!.binding!!
        // the bottom bar's emoji opens the message box in place of the bottom buttons, its input focused
        calling.ivMessageEmojiOuter.performClick()
        assertEquals(View.VISIBLE, calling.llMessageBox.visibility)
        assertEquals(View.GONE, calling.llBtnBottom.visibility)
        assertTrue(calling.etMessageInput.hasFocus())
        calling.etMessageInput.setText("hello")
        calling.ivMessageSend.performClick()
        // Sending empties the input, whether or not the text has reached the anchor yet.
        assertEquals("", calling.etMessageInput.text.toString())
        awaitMain("text at the anchor") { inRoom.any { it.contains("hello") } }
        // a touch above the box closes it, and the bottom buttons are back
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertEquals(View.GONE, calling.llMessageBox.visibility)
        assertEquals(View.VISIBLE, calling.llBtnBottom.visibility)
        // The reply is built the way the app's messages are, a ChatMessage2 carrying a TextMessage
        // whose buildContent() text is sent into the room.
        val reply = ChatMessage2().apply {
            message_id = "c5-reply"; sender_id = "20001"; receiver_id = "10002"; message_type = TextMessage().identity()
            content = TextMessage().apply { message_content = "hi there" }
        }
        room.sendMessage(anchor.createMessage(reply.buildContent()), null)
        // Two lines: the user's "hello" and the anchor's reply.
        awaitMain("both lines on the call screen") { calling.chatRecyclerView.adapter!!.itemCount == 2 }
        // The close button is a second way to hang up and must end the call like hangUp.
        calling.ivCallClose.performClick()
        awaitMain("hung up with the close button") { manager.state == 0 && screen.isFinishing }
        engine.leaveChannel()
    }

    @Test
    fun likeTheAnchorDuringACall() {
        val engine = runningCall()
        val inRoom = mutableListOf<String>()
        anchorInRoom(inRoom)
        val calling = screen.callingHolder!!.binding!!
        assertEquals(View.VISIBLE, calling.likeImg.visibility)
        calling.likeImg.performClick()
        assertEquals(View.VISIBLE, calling.sendLikeLayout.visibility)
        assertEquals(app.getString(R.string.send_you_like), calling.sendLikeLottieTv.text.toString())
        // The like reaches the room as a JSON message whose message_type equals LikeMessage's
        // identity().
        awaitMain("like at the anchor") { inRoom.any { JSONObject(it).optInt("message_type") == LikeMessage().identity() } }
        // Once the like is sent, the button is hidden but keeps its space (INVISIBLE, not GONE),
        // so it cannot be pressed twice.
        assertEquals(View.INVISIBLE, calling.likeImg.visibility)
        // 3.5 s on, the like animation's layout must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        assertEquals(View.GONE, calling.sendLikeLayout.visibility)
        // Reloads the anchor's profile, so the cached follow flag reflects the like on the server.
        manager.requestUserInfo("20001", false)
        awaitMain("the anchor followed") { manager.getAnchorProfile("20001")?.follow == true }
        engine.leaveChannel()
    }

    @Test
    fun aLikeTheServerRefusesIsNotShownAsDone() {
        val engine = runningCall()
        val calling = screen.callingHolder!!.binding!!
        assertEquals(View.VISIBLE, calling.likeImg.visibility)
        // The server knows no anchor 29999: it refuses her like (404), so the like button stays offered.
        screen.presenter!!.doAnchorLike("29999")
        Backend.settle()
        // After the refusal the button stays VISIBLE, unlike the INVISIBLE state that follows a
        // like that went through.
        assertEquals(View.VISIBLE, calling.likeImg.visibility)
        engine.leaveChannel()
    }

    @Test
    fun cameraAndMicrophoneControlsAndThePermissionPrompt() {
        val engine = runningCall()
        // The camera permission must already have been asked for when the call started.
        val asked = shadowOf(screen).lastRequestedPermission
        assertTrue(Manifest.permission.CAMERA in asked.requestedPermissions)
        val calling = screen.callingHolder!!.binding!!
        // Two children before any local video, so "childCount - 2 == 0" holds until a preview is
        // added.
        assertEquals(0, calling.localViewLayout.childCount - 2)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // Delivers the result by hand; an array of zeros means every permission was granted
        // (PERMISSION_GRANTED is 0).
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        awaitMain("local video") { calling.localViewLayout.getChildAt(0) is SurfaceView }

        val inRoom = mutableListOf<String>()
        anchorInRoom(inRoom)
        // Waits until the call has counted at least a second, advancing the clock one second per
        // pass.
        awaitMain("a second into the call") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); manager.callDuration > 0 }
        // The first clicks turn the microphone and camera off. The same clicks again turn them
        // back on below.
        calling.flMike.performClick()
        calling.flCloseCarmer.performClick()
        awaitMain("the anchor sees both off") { "audio muted true" in heard && "video muted true" in heard }
        assertFalse(calling.flMike.isActivated)
        // With the camera off, the local SurfaceView is removed from the layout's first slot.
        assertFalse(calling.localViewLayout.getChildAt(0) is SurfaceView)
        // The camera change is also sent as text into the call's chat room.
        awaitMain("the anchor told") { inRoom.any { it.contains(app.getString(R.string.user_close_camera)) } }
        calling.flMike.performClick()
        calling.flCloseCarmer.performClick()
        awaitMain("microphone and camera back on") { "audio muted false" in heard && "video muted false" in heard }
        assertTrue(calling.localViewLayout.getChildAt(0) is SurfaceView)
        awaitMain("the anchor told again") { inRoom.any { it.contains(app.getString(R.string.user_open_camera)) } }
        engine.leaveChannel()
    }

    @Test
    fun theServerHangsUpARunningCall() {
        val engine = runningCall()
        // The desk's request is retried until the server reports that it sent the hang-up push.
        awaitMain("push 2003 sent") { desk("v1/dispatch/hangUp", "channel_name" to manager.getChannelName()!!).optBoolean("data") }
        awaitMain("call finished by the server") { manager.state == 0 && screen.isFinishing }
        engine.leaveChannel()
    }

    @Test
    fun theDeskTransfersAnUnansweredCall() {
        callFromAnchorProfile()
        val channel = manager.getChannelName()!!
        // Transfers while the call is still ringing, before any accept.
        awaitMain("push 2005 sent") { desk("v1/dispatch/transferCall", "channel_name" to channel).optBoolean("data") }
        awaitMain("the call rings at another anchor") { manager.callInfo?.callee == "20002" }
        // The transfer keeps the channel and changes only the callee.
        assertEquals(channel, manager.getChannelName())
    }

    @Test
    fun orderAProgramDuringACall() {
        val engine = runningCall()
        val inRoom = mutableListOf<String>()
        anchorInRoom(inRoom)
        val calling = screen.callingHolder!!.binding!!
        calling.ivVideoProgram.performClick()
        lateinit var programs: RecyclerView
        awaitMain("the anchor's programs") {
            val dialog = screen.supportFragmentManager.fragments.firstOrNull { it is ProgramListDialog }
            // return@awaitMain false keeps polling until the dialog and its list exist.
            programs = dialog?.view?.findViewById(com.cb.mineui.R.id.rv_program) ?: return@awaitMain false
            // Robolectric lays out nothing by itself, so the list is measured and laid out here
            // before it has child views to count or click.
            programs.measure(0, 0); programs.layout(0, 0, 1000, 1000)
            programs.childCount > 0
        }
        programs.getChildAt(0).performClick()
        awaitMain("the program told to the anchor") { inRoom.any { it.contains("Dance") } }
        // Two lines in the call's chat, one of them the order.
        awaitMain("the order in the call's chat") { calling.chatRecyclerView.adapter!!.itemCount == 2 }
        engine.leaveChannel()
    }

    /**
     * The user's balance, read from the server with a blocking call each time it is used.
     */
    private fun coins() = UserModel().userService.getKisChatUserInfo(RequestParams().build())!!.blockingFirst()!!.data!!.diamonds

    @Test
    fun perMinuteBillingAndTheLowBalanceDialog() {
        val engine = runningCall()
        val calling = screen.callingHolder!!.binding!!
        val before = coins()
        // Waits past nine seconds, so the 10 s check is next.
        awaitMain("nine seconds in") { (manager.callInfo?.duration ?: 0) >= 9 }
        // The 10 s check takes the first minute's coins (the VIP price, 40); enough are left: no top-up prompt.
        awaitMain("the minute charged") { coins() == before - 40 }
        shadowOf(Looper.getMainLooper()).idle()
        // The charge icon stays hidden while the balance covers more than a minute.
        assertEquals(View.GONE, calling.ivCallCharge.visibility)
        assertTrue(screen.supportFragmentManager.fragments.none { it is CoinChargeDialog })
        // A deduction that leaves less than a minute's price asks for a top-up (8101); the end of deduction (1000) ends the call.
        val channel = manager.getChannelName()
        // A balance of 10 against a price of 40 is less than one minute, so the top-up dialog must
        // open.
        WebscoketManager.dispatchDeduction(JSONObject(mapOf("channel" to channel, "balance" to 10, "price" to 40)).toString(), false)
        awaitMain("low balance dialog") { screen.supportFragmentManager.fragments.any { it is CoinChargeDialog } }
        // The same figures with true as the second argument end the call.
        WebscoketManager.dispatchDeduction(JSONObject(mapOf("channel" to channel, "balance" to 10, "price" to 40)).toString(), true)
        awaitMain("call ended with the coins") { manager.state == 0 }
        engine.leaveChannel()
    }

    @Test
    fun giftDuringACall() {
        val engine = runningCall()
        val calling = screen.callingHolder!!.binding!!
        val before = coins()
        calling.ivVideoGift.performClick()
        var panel: View? = null
        awaitMain("gift panel") { panel = screen.supportFragmentManager.fragments.filterIsInstance<GiftDialog>().firstOrNull()?.view; panel != null }
        // The grid belongs to the gift module, hence its R class.
        val grid = panel!!.requireViewById<RecyclerView>(com.cb.homeui.R.id.rv_gift)
        awaitMain("gifts") { grid.adapter!!.itemCount == 3 }
        grid.measure(0, 0)
        // Laid out by hand so that position 0 has a view holder to click.
        grid.layout(0, 0, 1080, 1000)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        panel!!.requireViewById<View>(com.cb.homeui.R.id.tv_gift_send).performClick()
        awaitMain("the gift shown on the call screen") { calling.giftLayout.firstItemView?.visibility == View.VISIBLE }
        // Sending the first gift costs exactly 10 of the balance read before.
        assertEquals(before - 10, coins())
        engine.leaveChannel()
    }

    @Test
    fun theRunningLightDuringACallOpensTheSuperLikePrompt() {
        // The main screen reads the broadcasts; the call screen runs them on its banner.
        EventBus.getDefault().removeStickyEvent(BroadcastDataList::class.java)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitMain("broadcasts read") { EventBus.getDefault().getStickyEvent(BroadcastDataList::class.java) != null }
        val engine = runningCall()
        val light = screen.callingHolder!!.binding!!.broadcastView
        awaitMain("running light") { light.visibility == View.VISIBLE }
        // The newest gift line (seeded, or a gift of an earlier test).
        assertTrue(light.requireViewById<TextView>(R.id.marqueeDesc).text.contains(" sent a Rose to Aisha"))
        // X17: a tap on it asks for the anchor's favourite gift, the line's Rose; Send opens the gift panel.
        light.performClick()
        // Queries again on each call, so it returns null once the prompt has been dismissed.
        val prompt = { screen.supportFragmentManager.fragments.filterIsInstance<SendSuperLikeDialog>().firstOrNull { it.view != null } }
        awaitMain("super-like prompt") { prompt() != null }
        val text = { id: Int -> prompt()!!.requireView().requireViewById<TextView>(id).text.toString() }
        // Pairs the description and the title so that one assertion checks both.
        assertEquals(app.getString(com.cb.chat.R.string.i_want_a_favorite_gift) to "Rose",
            text(com.cb.chat.R.id.tv_super_like_desc) to text(com.cb.chat.R.id.tv_super_like_title))
        prompt()!!.requireView().requireViewById<View>(com.cb.chat.R.id.btn_send).performClick()
        // The prompt must close and the gift panel open from the one Send tap.
        awaitMain("gift panel") { prompt() == null && screen.supportFragmentManager.fragments.any { it is GiftDialog } }
        engine.leaveChannel()
    }

    /** A message of the anchor to the user; a call record (type 6) with strategy_type "strategy_call" is the system's scripted (story) call. */
    private fun anchorMessage(type: Int, strategy: String?, body: ChatMessage): String {
        // nanoTime keeps each message id distinct within a run. The id is returned so a caller can
        // look up the stored message.
        val id = "c13-${System.nanoTime()}"
        val message = ChatMessage2().apply {
            message_id = id; sender_id = "20001"; receiver_id = "10002"; time_stamp = System.currentTimeMillis()
            message_type = type; strategy_type = strategy; content = body
        }
        // Sent peer-to-peer to 10002, not as a call invitation.
        anchor.sendMessageToPeer("10002", anchor.createMessage(message.buildContent()), SendMessageOptions(), null)
        return id
    }

    private fun storyCallMessage() {
        anchorMessage(CallRecordMessage().identity(), "strategy_call", CallRecordMessage())
        // The scripted call rings through the manager, which reports it as a story call.
        awaitMain("story call rings") { manager.state == 1 && manager.isStoryCall() }
        awaitMain("call banner") { host.window.decorView.findViewById<View>(R.id.iv_pickup) != null }
    }

    @Test
    fun anOrdinaryCallRecordDoesNotRing() {
        // The same call-record type without "strategy_call" must not ring.
        anchorMessage(CallRecordMessage().identity(), null, CallRecordMessage())
        // A text after it: once that is in, the record has been handed to the call manager too.
        val text = anchorMessage(TextMessage().identity(), null, TextMessage().apply { message_content = "hi" })
        // Messages are handled in order, so once the text is stored the record before it has
        // already reached the call manager.
        awaitMain("both received") { IMCore.getService(MessageService::class.java).queryMessageByMessageId(text) != null }
        shadowOf(Looper.getMainLooper()).idle()
        // Idle after the queue has run: no call was started.
        assertEquals(0, manager.state)
    }

    @Test
    fun aStoryCallFromASystemMessagePlaysTheAnchorsVideo() {
        // The anchor's recorded video as the device's player knows it: 3 s long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConfig.baseUrl + "media/story/20001.mp4"), ShadowMediaPlayer.MediaInfo(3000, 0))
        storyCallMessage()
        host.window.decorView.requireViewById<View>(R.id.iv_pickup).performClick()
        var opened: Intent? = null
        awaitMain("story call screen") { opened = nextStarted(); opened != null }
        screen = Robolectric.buildActivity(CallActivity::class.java, opened).setup().get()
        // Counts as running once the call screen's in-call view is attached to a parent.
        awaitMain("the video plays as the call") { manager.state == 2 && screen.callingHolder?.binding?.root?.parent != null }
        channel = manager.getChannelName()
        // No RTM invitation reached the anchor: the story call is played locally.
        assertFalse("ringing" in heard)
        // Four seconds outruns the 3 s video, after which the call must end by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        awaitMain("the call ends with the video") { manager.state == 0 && screen.isFinishing }
    }
}

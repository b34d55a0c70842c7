/*
 * Robolectric tests of the match feature: the match tab with its camera preview and type picker,
 * random match calls, cancelling and timing out, refusal for lack of coins, the searching page's
 * success dialog, and the match history. anchorOnline logs the user into IM and puts anchor 20001
 * on a second RTM client, which records every invitation it receives and every one cancelled at
 * it. The match page's invitation is then answered or ignored from that client. Every test that
 * calls the anchor stores its channel, and the @After method ends any call still open through the
 * shared CommonCallManager singleton, waits for the server to end that channel and logs the anchor
 * client out.
 */
package com.cb.discover

import android.Manifest
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ActivityTracker
import app.event.EventMessage
import app.session.UserSession
import com.cb.rtc.RtcManager
import com.cb.videocall.CommonCallManager
import com.cb.videocall.activity.CallActivity
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmClient
import com.cb.discover.dialog.MatchSuccessDialog
import com.cb.discover.dialog.MatchTypeDialog
import com.cb.router.provider.ConstellationServiceProvider
import com.net.httpworker.entity.payEventValue
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import com.cb.videocall.loginSeed
import com.cb.videocall.awaitServerEnded
import com.cb.videocall.loginSeedToIM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import router.RouterHolder
import java.time.Duration

/** M1 match tab, M2 match screen type, M3 searching and success, M4 history, on the backend replacement. */
@RunWith(AppTestRunner::class)
class MatchTest {
    @get:Rule
    val router = ARouterRule()

    @Before
    fun setUp() {
        UserSession.store.sharedPreferences.edit().clear().commit()
        loginSeed(10001, "pass1234")
    }

    /**
     * A getter, so every access reads the current singleton rather than one captured when the test
     * class was created.
     */
    private val manager get() = CommonCallManager.getInstance()
    /**
     * The anchor's RTM client, set by anchorOnline and logged out after each test.
     */
    private var anchor: RtmClient? = null
    /** The channel of a match call the test made. */
    private var channel: String? = null

    @After
    fun endMatchCall() {
        // The server ends the test's call too: a call left open there keeps its anchor busy for later tests.
        if (manager.state == 2) manager.leaveChannel("test over")
        // A state above zero means the manager still holds a call, so it is finished even when no
        // channel was joined.
        if (manager.state > 0) manager.finishCall("test over", false)
        // Blocks until the server shows the stored channel as ended, so a later test finds the
        // anchor free again.
        awaitServerEnded(channel)
        anchor?.logout(null)
    }

    /** The user is logged into RTM: the call manager is wired then. */
    private fun callManagerWired(id: Long, pwd: String) {
        // Logs the user into IM through a test helper, after which the call manager is expected to
        // become ready.
        loginSeedToIM(id, pwd)
        awaitMain("call manager wired") {
            // Each poll advances the main looper by one second, so delayed work posted during the
            // IM login gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Ready means idle (state 0) with a signalling manager attached.
            manager.state == 0 && manager.callSignalManager != null
        }
    }

    /** The anchor 20001 waits for invitations on a second RTM client. */
    private fun anchorOnline(canceled: MutableList<RemoteInvitation> = mutableListOf()): MutableList<RemoteInvitation> {
        val app = RuntimeEnvironment.getApplication()
        // The user side is ready before the anchor client exists, so no invitation can reach the
        // anchor first.
        callManagerWired(10001, "pass1234")
        val ringing = mutableListOf<RemoteInvitation>()
        // A separate RtmClient with the same app id plays anchor 20001, so the app's real
        // invitation reaches a peer the test controls.
        anchor = RtmClient.createInstance(app, "backend-local-app-id", null).apply {
            login("anchor-token", "20001", null)
            rtmCallManager.setEventListener(object : RtmCallEventListener {
                override fun onLocalInvitationReceivedByPeer(i: LocalInvitation) {}
                override fun onLocalInvitationAccepted(i: LocalInvitation, r: String?) {}
                override fun onLocalInvitationRefused(i: LocalInvitation, r: String?) {}
                override fun onLocalInvitationCanceled(i: LocalInvitation) {}
                override fun onLocalInvitationFailure(i: LocalInvitation, e: Int) {}
                // Only received and cancelled invitations are recorded; the other callbacks are
                // left empty.
                override fun onRemoteInvitationReceived(i: RemoteInvitation) { ringing += i }
                override fun onRemoteInvitationAccepted(i: RemoteInvitation) {}
                override fun onRemoteInvitationRefused(i: RemoteInvitation) {}
                // Cancellations go to the caller's list, while the default argument gives a fresh
                // list that nobody reads.
                override fun onRemoteInvitationCanceled(i: RemoteInvitation) { canceled += i }
                override fun onRemoteInvitationFailure(i: RemoteInvitation, e: Int) {}
            })
        }
        // The list is filled later by the listener, which is why callers poll it with awaitMain.
        return ringing
    }

    private fun matchTab(): MatchFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The fragment is obtained through the router path rather than constructed directly, so
        // the route registration is covered as well.
        val fragment = RouterHolder.getInstance().build("/match/fragment").navigation() as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment as MatchFragment
    }

    @Test
    fun matchTabShowsCameraPreviewAndLoadsTheTypesItsPickerOffers() {
        // Camera and audio permissions are granted first so that the tab can attach its camera
        // preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val tab = matchTab()
        val label = tab.requireView().requireViewById<TextView>(R.id.tv_match_type)
        // The label shows the first type only after the match types have loaded from the backend.
        awaitMain("match types") { label.text == "Random match" }
        // A short idle lets the preview view be added to the container after the types arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val camera = tab.requireView().requireViewById<android.view.ViewGroup>(R.id.fl_camera_container)
        assertTrue(camera.getChildAt(0) is TextureView)

        tab.requireView().requireViewById<View>(R.id.ll_match_choice_type).performClick()
        lateinit var dialog: MatchTypeDialog
        awaitMain("type dialog") {
            // The also block stores the dialog as soon as it is found, but the wait only ends once
            // its view has been created.
            tab.parentFragmentManager.fragments.filterIsInstance<MatchTypeDialog>().firstOrNull()?.also { dialog = it }?.view != null
        }
        // The goddess type's free figure must read 30.
        assertEquals("30", dialog.requireView().requireViewById<TextView>(R.id.tv_type_goddess_free).text)
        dialog.requireView().requireViewById<View>(R.id.cl_type_goddess).performClick()
        // Picking the goddess card sets both the tab's type code (2) and its label, compared
        // together as one pair.
        assertEquals(2 to "Goddess match", tab.matchType to label.text)
    }

    @Test
    fun aMatchOpenedWithoutATypeIsRandom() {
        // Blanked first, so the later value of "1" can only come from opening the match page.
        payEventValue.order_source = ""
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Opens the match page from a plain activity; nextStarted then yields that intent, which
        // carries no match type.
        ConstellationServiceProvider.openMatchActivity(home)
        Robolectric.buildActivity(MatchActivity::class.java, nextStarted()).setup()
        // The order source and the matching flag are checked together as one pair.
        assertEquals("1" to true, payEventValue.order_source to MatchActivity.isMatching)
    }

    @Test
    fun aClosedMatchPageNoLongerListensToTheApp() {
        val match = Robolectric.buildActivity(MatchActivity::class.java).setup()
        // The call service closes the page (9008), as when a match ends.
        EventBus.getDefault().post(EventMessage(9008))
        // The page is taken through its lifecycle to destroy after the 9008 event.
        match.pause().stop().destroy()
        // A destroyed page must have removed itself from the tracker's listeners.
        assertFalse(ActivityTracker.instance.listeners.contains(match.get()))
    }

    @Test
    fun theRandomMatchCallsAFreeAnchorAndTheCallRunsWhenSheAnswers() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val ringing = anchorOnline()
        val tab = matchTab()
        awaitMain("match types") { tab.requireView().requireViewById<TextView>(R.id.tv_match_type).text == "Random match" }
        // Tapping the guide card starts the match page, which is then built from the captured
        // intent.
        tab.requireView().requireViewById<View>(R.id.card_guide).performClick()
        val match = Robolectric.buildActivity(MatchActivity::class.java, nextStarted()).setup().get()
        // Two seconds of looper time let the match page send its invitation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        awaitMain("invitation at the anchor") { ringing.isNotEmpty() }
        // The first match call must be tagged with the random-match source.
        assertEquals("match_multi_random", manager.matchCallInfos[0].source)
        // Stored so that the @After method can wait for the server to end this channel.
        channel = ringing[0].channelId

        anchor!!.rtmCallManager.acceptRemoteInvitation(ringing[0], null)
        // Both the call manager and the RTC listener must report the invited channel before the
        // anchor joins the media.
        awaitMain("joined the channel") { manager.getChannelName() == channel && RtcManager.getInstance().rtcListener?.channel == channel }
        // A second RTC engine plays the anchor's media side, joining as uid 20001.
        val engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "backend-local-app-id", object : IRtcEngineEventHandler() {})
        engine.joinChannel("anchor-rtc", channel, "", 20001)
        // State 2 is what this test treats as a running call, and it is the state in which the
        // @After method leaves the channel.
        awaitMain("call running") { manager.state == 2 }
        // The call screen is built from the intent started when the call began.
        val screen = Robolectric.buildActivity(CallActivity::class.java, nextStarted()).setup().get()
        awaitMain("call screen in the call") { screen.callingHolder != null }
        awaitMain("the match's tips") { screen.callingHolder!!.binding!!.matchTipsLayout.visibility == View.VISIBLE }
        // The call screen closes the match page (event 9008).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The match page must finish on its own once the call screen is up.
        awaitMain("match page closed") { match.isFinishing }
        // The anchor's engine leaves here, since the @After method only ends the app side of the
        // call.
        engine.leaveChannel()
    }

    /** The match page is opened and its invitation rings at the online anchor; her cancelled invitations go to [canceled]. */
    private fun matchRingingTheAnchor(canceled: MutableList<RemoteInvitation>): MatchActivity {
        // Builds the match page without an intent, and waits until its invitation rings at the
        // anchor before returning.
        val ringing = anchorOnline(canceled)
        val match = Robolectric.buildActivity(MatchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        awaitMain("invitation at the anchor") { ringing.isNotEmpty() }
        channel = ringing[0].channelId
        return match
    }

    @Test
    fun hangingUpWhileTheAnchorRingsCancelsTheMatch() {
        val canceled = mutableListOf<RemoteInvitation>()
        val match = matchRingingTheAnchor(canceled)

        // Hanging up happens while the invitation is still ringing, before the anchor has
        // answered.
        match.requireViewById<View>(R.id.hand_up_btn).performClick()
        awaitMain("cancelled at the anchor") { canceled.isNotEmpty() }
        // The manager must be idle again and the page finishing.
        assertEquals(0 to true, manager.state to match.isFinishing)
    }

    @Test
    fun aMatchNobodyAnswersEndsAtItsLimit() {
        val canceled = mutableListOf<RemoteInvitation>()
        val match = matchRingingTheAnchor(canceled)
        // The limit (20 s when the server's answer names none) runs on a real-time timer.
        val end = System.currentTimeMillis() + 30_000
        // The limit runs on wall-clock time, so the loop sleeps 50 ms between main-looper idles
        // for at most 30 s, which leaves room for the 20 s limit.
        while (!match.isFinishing && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        awaitMain("match page closed") { match.isFinishing && canceled.isNotEmpty() }
        // The timeout toast and the idle state are checked together as one pair.
        assertEquals(R.string.no_match_found_for_user.let(match::getString) to 0, ShadowToast.getTextOfLatestToast() to manager.state)
    }

    @Test
    fun aMatchTheUserCannotPayForEndsWithTheServersReason() {
        // Account 10003 is used here and is expected to lack enough coins.
        callManagerWired(10003, "google01")
        Robolectric.buildActivity(MatchActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The toast must show the server's refusal text exactly.
        awaitMain("the refusal") { ShadowToast.getTextOfLatestToast() == "Error,not enough coins for a call" }
        // After a refusal no match call info may remain.
        awaitMain("match over") { manager.state == 0 && manager.matchCallInfos.isEmpty() }
    }

    @Test
    fun searchingShowsTheMatchInTheSuccessDialogAndTheHistoryListsHer() {
        // Logs in as 10002, replacing the 10001 login from setUp.
        loginSeed(10002, "vip98765")
        // The history is opened once before any search, so the later entry can only come from this
        // test.
        val empty = Robolectric.buildActivity(MatchHistoryActivity::class.java).setup().get()
        awaitMain("empty history") { empty.requireViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }

        // The searching page finds a free anchor and shows her in the success dialog.
        val searching = Robolectric.buildActivity(MatchSearchingActivity::class.java).setup().get()
        // Three seconds of looper time let the searching page find an anchor and show its dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        var line: CharSequence? = null
        awaitMain("success dialog") {
            line = searching.supportFragmentManager.fragments.filterIsInstance<MatchSuccessDialog>().firstOrNull()
                ?.view?.requireViewById<TextView>(R.id.content_tv)?.text
            line != null
        }
        // The dialog text minus its fixed prefix is the anchor's name; for example "You matched
        // with A1" gives "A1".
        val name = line.toString().removePrefix("You matched with ")

        val history = Robolectric.buildActivity(MatchHistoryActivity::class.java).setup().get()
        val list = history.requireViewById<RecyclerView>(R.id.recycler_view)
        awaitMain("history") { (list.adapter?.itemCount ?: 0) > 0 }
        // Zero specs are UNSPECIFIED with size 0, which is enough before the explicit layout
        // below.
        list.measure(0, 0)
        // Lays the list out so that position 0 has a view holder to read.
        list.layout(0, 0, 1080, 2000)
        // The first history row must show the same name as the success dialog.
        assertEquals(name, list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.tv_name).text)
    }
}

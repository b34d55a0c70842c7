/*
 * Drives the app's IM flow under Robolectric, from RTM start and login through receiving,
 * notifying, chatting and the messages tab. Each test starts logged out, logs a user in through
 * the login screen's password dialog and waits for RTM login. sendFromPeer then plays the other
 * side with a second RTM client, so messages take the app's real receive path into MessageService
 * and ConversationService before the notification, banner, chat screen and tab are checked.
 * awaitMain waits for a labelled condition, and nextStarted hands out started-activity intents
 * until none are left, so tests drain it before a tap to make the next intent the tap's own.
 */
package com.cb.im

import android.app.NotificationManager
import android.content.Intent
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.chat.ui.ChattingActivity
import com.cb.rtm.im.entity.Status
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.chat.notification.MessageInApp
import com.cb.chat.notification.MessageInAppManager
import android.widget.EditText
import app.message.ChatMessage2
import app.network.RequestParams
import app.session.UserSession
import com.cb.http.model.UserModel
import com.net.httpworker.entity.UserData
import com.cb.loginui.LoginsActivity
import com.cb.main.MainActivity
import com.cb.loginui.R
import com.cb.rtm.RtmManager
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.entity.custom.PrivateMediaMessage
import com.cb.chat.ui.PrivateMediaActivity
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.UserService
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.awaitMain
import io.agora.rtm.RtmClient
import io.agora.rtm.SendMessageOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cb.chat.ui.ConversationFragment
import android.os.Looper
import com.cb.chat.dialog.ClearConversationDialog
import com.cb.chat.dialog.DoNotDisturbDialog
import com.cb.chat.dialog.MessageMoreFuncDialog
import java.time.Duration
import com.cb.chat.ui.StrangerConversationActivity
import com.social.b.testing.nextStarted
import web.WebLauncher

/**
 * X1 (RTM start and login after the app config), X2 (receive, store, conversation, unread), X3 (notification),
 * X4 (in-app banner), X7 (chat screen: history, unread cleared), X8 (send a text; free quota, then the VIP prompt),
 * X6 (the messages tab's conversations open the chat), X18 (stranger inbox), X10 (translate before sending),
 * X22 (the messages tab's more: clear the chats older than 7 days, do-not-disturb).
 */
@RunWith(AppTestRunner::class)
class IMStartAndReceiveTest {
    @get:Rule
    val router = ARouterRule()
    /**
     * The Robolectric application: the peer client, the notification manager and string lookups
     * all go through it.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // commit writes synchronously, so the stored session is empty before the test body runs
        // and the login flow is always needed.
        UserSession.store.sharedPreferences.edit().clear().commit()
        // The RTM client outlives a test here: log it out as the app's logout does.
        IMCore.getService(UserService::class.java).logout()
    }

    /** Logs 10002 in on the login screen; the app then logs into RTM. */
    private fun login(id: String = "10002", password: String = "vip98765"): LoginsActivity {
        // IMCore starts once the app start's config has arrived.
        awaitMain("IMCore started from the app config") { RtmManager.getInstance().initialized }
        // setup() takes the login screen through create, start and resume, so its views are ready
        // to click.
        val activity = Robolectric.buildActivity(LoginsActivity::class.java).setup().get()
        activity.requireViewById<View>(R.id.tv_pwd_login).performClick()
        // The click's work is posted to the looper; idling shows the password dialog, which
        // single() expects to be the only fragment.
        shadowOf(activity.mainLooper).idle()
        val dialog = activity.supportFragmentManager.fragments.single().requireView()
        dialog.requireViewById<EditText>(R.id.et_user_id).setText(id)
        dialog.requireViewById<EditText>(R.id.et_password).setText(password)
        dialog.requireViewById<View>(R.id.tv_login).performClick()
        val users = IMCore.getService(UserService::class.java)
        // Checking the user ID as well as isLogin makes a login as any other account fail the
        // wait.
        awaitMain("RTM login") { users.isLogin() && users.getLoginUserId() == id }
        return activity
    }

    /**
     * Wraps the content (a TextMessage holding text by default) in a ChatMessage2 envelope and
     * sends it as the peer; receiver only fills the envelope's receiver_id.
     */
    private fun sendFromPeer(peerId: String, id: String, text: String, receiver: String = "10002",
                             body: app.message.ChatMessage = TextMessage().apply { message_content = text }) {
        // A separate RtmClient instance with its own login acts as the sender, independent of the
        // app's client.
        val peer = RtmClient.createInstance(app, "backend-local-app-id", null)
        peer.login("peer-token", peerId, null)
        val body = ChatMessage2().apply {
            message_id = id
            sender_id = peerId
            receiver_id = receiver
            message_type = body.identity()
            // Stamped with the current time, so the message counts as new.
            time_stamp = System.currentTimeMillis()
            content = body
        }.buildContent()
        // RTM delivery always goes to 10002 whatever receiver says, so a message can reach this
        // device while naming another addressee.
        peer.sendMessageToPeer("10002", peer.createMessage(body), SendMessageOptions(), null)
    }

    @Test
    fun appConfigStartsRtmAndLoginLogsIn() {
        awaitMain("IMCore started from the app config") { RtmManager.getInstance().initialized }
        login()
        // Only the app config started RTM here, and only the login screen logged into it.
        assertTrue(IMCore.getService(UserService::class.java).isLogin())
    }

    @Test
    fun aFailedAppConfigIsAskedForAgainAndTheUserStillLogsIntoRtm() {
        awaitMain("IMCore started from the app config") { RtmManager.getInstance().initialized }
        // A login request body built from 10002's ID and password.
        val body = RequestParams().put("10002", "id").put("vip98765", "pwd").build()
        // Logs in straight through the HTTP service and saves the user, so a user exists when the
        // config is asked for again, without the login screen.
        UserData.saveUser(UserModel().loginService.value.loginByAccount(body).blockingFirst()!!.data!!)
        // Feeds the config callback a network error, as if the config request had failed offline.
        AppConfigCallback().onError(java.io.IOException("offline"))
        // Advances the main looper's clock by one second, so work the error handler posted with a
        // delay of up to that long can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // No login screen is used in this test, so an RTM login can only come from the config
        // answered after the error.
        awaitMain("RTM login from the second config answer") { IMCore.getService(UserService::class.java).isLogin() }
    }

    @Test
    fun aPeerMessageIsStoredCountedAndNotified() {
        login()
        sendFromPeer("2002", "x2-1", "hello from 2002")
        val messages = IMCore.getService(MessageService::class.java)
        // Receiving is asynchronous: the message is awaited by the message_id given in
        // sendFromPeer.
        awaitMain("message stored") { messages.queryMessageByMessageId("x2-1") != null }
        val conversations = IMCore.getService(ConversationService::class.java)
        // The conversation's draft is expected to hold the last received text; the unread check is
        // at least 1, not an exact count.
        assertEquals("hello from 2002", conversations.getConversation("2002")!!.draft)
        assertTrue(conversations.getUnReadCount("10002") >= 1)
        // The app is in the foreground (login screen): a system notification with the chat intent.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2002)
        assertEquals("hello from 2002", shadowOf(notification).contentText.toString())
        // The pending intent carries a stack of intents: the last opens the chat, the first the
        // main screen beneath it.
        val intents = shadowOf(notification.contentIntent).savedIntents
        val chat = intents.last()
        assertEquals("com.cb.imkit.chat", chat.action)
        assertEquals("2002", chat.getStringExtra("peerId"))
        // Below the chat, the tap opens the main screen.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(intents.first(), 0)!!.activityInfo.name)
    }

    @Test
    fun eachPeersNotificationOpensTheChatWithThatPeer() {
        login()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Two senders give two notification IDs, 2006 and 2007, so both stay posted side by side.
        sendFromPeer("2006", "x3-1", "hi from 2006")
        awaitMain("first notified") { manager.getNotification(2006) != null }
        sendFromPeer("2007", "x3-2", "hi from 2007")
        awaitMain("second notified") { manager.getNotification(2007) != null }
        // The older notification still opens its own peer's chat, not the latest one's.
        assertEquals("2006", shadowOf(manager.getNotification(2006).contentIntent).savedIntents.last().getStringExtra("peerId"))
    }

    @Test
    fun aMessageAddressedToSomeoneElseIsNotNotified() {
        login()
        // Delivered to 10002 over RTM, but the envelope names 10001 as receiver.
        sendFromPeer("2004", "x2-2", "not mine", receiver = "10001")
        sendFromPeer("2003", "x2-3", "mine")
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Waiting for the later message first gives the earlier one time to be handled before its
        // missing notification is checked.
        awaitMain("second message notified") { manager.getNotification(2003) != null }
        assertNull(manager.getNotification(2004))
    }

    @Test
    fun aStoredMessageWithoutAStrategyTypeIsNotifiedToo() {
        login()
        // A message the app stores itself (a call record, ...) carries no strategy_type.
        val messages = IMCore.getService(MessageService::class.java)
        // Built locally with 2005 as sender and 10002 as receiver; no RTM traffic is involved, so
        // any notification comes from these service calls.
        val message = messages.generateIMMessage("2005", "10002", TextMessage().apply { message_content = "missed call" })
        IMCore.getService(ConversationService::class.java).addOrUpdateConversation(message)
        messages.insertMessage(message, true)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        awaitMain("notified") { manager.getNotification(2005) != null }
    }

    /**
     * Checks that the chat route resolves to ChattingActivity, then builds that activity directly
     * with the peerId extra, since tests build activities rather than following routes.
     */
    private fun openChat(peerId: String): ChattingActivity {
        val postcard = ARouter.getInstance().build("/im/chat/activity")
        LogisticsCenter.completion(postcard)
        assertEquals(ChattingActivity::class.java, postcard.destination)
        val intent = Intent(app, ChattingActivity::class.java).putExtra("peerId", peerId)
        return Robolectric.buildActivity(ChattingActivity::class.java, intent).setup().get()
    }

    /**
     * Types into the chat's bottom input and taps send, as a user would.
     */
    private fun ChattingActivity.send(text: String) {
        bottomBinding!!.etMessageInput.setText(text)
        bottomBinding!!.tvSend.performClick()
    }

    /**
     * Status of the first adapter row whose TextMessage holds this text; rows of other content
     * types are skipped, and null means no such row yet.
     */
    private fun ChattingActivity.state(text: String) =
        adapter.list.firstOrNull { (it.content as? TextMessage)?.message_content == text }?.status

    @Test
    fun theChatShowsTheHistoryClearsUnreadAndSendsAText() {
        login()
        sendFromPeer("20001", "x7-1", "hi from Aisha")
        awaitMain("stored") { IMCore.getService(MessageService::class.java).queryMessageByMessageId("x7-1") != null }
        val chat = openChat("20001")
        awaitMain("history") { chat.adapter.list.any { it.message_id == "x7-1" } }
        assertEquals(0, IMCore.getService(ConversationService::class.java).getConversation("20001")!!.type)
        chat.send("hello Aisha")
        awaitMain("sent") { chat.state("hello Aisha") == Status.SUCCESS }
        // A successful send leaves the input empty.
        assertEquals("", chat.bottomBinding!!.etMessageInput.text.toString())
    }

    @Test
    fun pastTheFreeMessagesANonVipUserGetsTheVipPrompt() {
        // 10001 is the non-VIP account here, unlike 10002.
        login("10001", "pass1234")
        val chat = openChat("20002")
        // Each send is awaited to SUCCESS before the next, so the quota is used one message at a
        // time and the lock appears only after the third.
        for (i in 1..3) {
            chat.send("m$i")
            awaitMain("m$i sent") { chat.state("m$i") == Status.SUCCESS }
        }
        awaitMain("lock once the free messages are used up") { chat.viewBinding!!.llGetVip.visibility == View.VISIBLE }
        chat.send("m4")
        awaitMain("m4 refused") { chat.state("m4") == Status.FAIL }
        assertEquals(View.VISIBLE, chat.viewBinding!!.llGetVip.visibility)
    }

    @Test
    fun aConversationFromTheBackgroundShowsTheInAppBanner() {
        // The login screen is still the foreground activity, and the banner attaches to its
        // window.
        val activity = login()
        sendFromPeer("20003", "x4-1", "hello from Carla")
        awaitMain("stored") { IMCore.getService(MessageService::class.java).queryMessageByMessageId("x4-1") != null }
        // IMModuleInitializer joined the banner manager to the receiver; the receiver hands it
        // conversations that arrive while the app is in the background.
        val listener = ReceiveMsgManager.instance.value.listener
        // The receiver's listener must be the banner manager for this path to work.
        assertTrue(listener is MessageInAppManager)
        // Calls the listener directly with the stored conversation instead of putting the app into
        // the background.
        listener!!.onConversation(IMCore.getService(ConversationService::class.java).getConversation("20003")!!)
        val root = activity.window.decorView as ViewGroup
        // Exactly one banner is expected among the decor view's direct children.
        val banner = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<MessageInApp>().single()
        assertEquals("hello from Carla", banner.requireViewById<TextView>(com.cb.chat.R.id.content_tv).text.toString())
        // Its tap opens the chat with the sender.
        while (nextStarted() != null) Unit
        // The start queue was drained just before, so the next intent is the banner tap's.
        banner.performClick()
        val chat = nextStarted()!!
        assertEquals(ChattingActivity::class.java.name, chat.component!!.className)
        assertEquals("20003", chat.getStringExtra("peerId"))
    }

    /** The visible texts of the list's rows, once laid out. */
    private fun RecyclerView.texts(): List<String> {
        // A RecyclerView creates no row views until it is measured and laid out, so a fixed
        // 1080×1920 pass is forced first.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        val out = ArrayList<String>()
        fun walk(v: View) {
            // Both INVISIBLE and GONE views are skipped along with their children.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return out
    }

    /** The Messages tab opened in a host screen: its conversations page's list. */
    private fun conversationList(): RecyclerView {
        // A plain AppCompatActivity hosts the tab fragment, so no main screen is needed.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = WebLauncher.fragmentFor("/im/chat/fragment")
        // commitNow attaches the fragment synchronously, before its child pages are looked up.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Looked up anew on each call, since the conversations page is added as a child later and
        // only counts once its view exists.
        val page = { tab.childFragmentManager.fragments.filterIsInstance<ConversationFragment>().firstOrNull { it.view != null } }
        awaitMain("conversations page") { page() != null }
        val list = page()!!.requireView().requireViewById<RecyclerView>(com.cb.chat.R.id.recyclerView)
        return list
    }

    @Test
    fun theMessagesTabShowsAGreetingInTheStrangerInboxAndAnAnsweredChatInItsListAndOpensThem() {
        login()
        sendFromPeer("20004", "x6-1", "hi from Dina")
        awaitMain("stored") { IMCore.getService(MessageService::class.java).queryMessageByMessageId("x6-1") != null }
        val list = conversationList()
        // Nobody answered Dina yet: her greeting goes to the stranger inbox the header's row opens, not to the list.
        awaitMain("greetings row") { list.texts().contains(app.getString(com.cb.chat.R.string.new_greetings)) }
        // The list header's stranger row opens the inbox screen.
        list.requireViewById<View>(com.cb.chat.R.id.stranger_layout).performClick()
        val inbox = nextStarted()!!
        assertEquals(StrangerConversationActivity::class.java.name, inbox.component!!.className)
        // The started intent is only recorded, so the inbox activity is built from it here.
        val strangers = Robolectric.buildActivity(StrangerConversationActivity::class.java, inbox).setup().get()
        val rows = strangers.requireViewById<RecyclerView>(com.cb.chat.R.id.rvConversation)
        awaitMain("greeting in the inbox") { rows.texts().contains("hi from Dina") }
        // The first row is the greeting awaited above.
        rows.getChildAt(0).performClick()
        assertEquals("20004", nextStarted()!!.getStringExtra("peerId"))
        // Once answered, the chat is an ordinary one: it joins the list, and a tap opens it.
        openChat("20004").send("hello Dina")
        // The same list built before the send must refresh by itself to show the answered chat.
        awaitMain("answered chat in the list") { list.texts().contains("hello Dina") }
        // Drains earlier starts, so the check below reads the row tap's intent.
        while (nextStarted() != null) Unit
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(com.cb.chat.R.id.tv_last_message)?.text == "hello Dina" }.performClick()
        assertEquals("20004", nextStarted()!!.getStringExtra("peerId"))
    }

    /** X19 from X6: an answered anchor's private-photo notice fills the list header's photo row; its tap opens the photo channel. */
    @Test
    fun aPrivatePhotoNoticeInTheListHeaderOpensThePhotoChannel() {
        login()
        // Sending first makes 20003 an answered conversation, which the notice needs per the
        // test's description.
        openChat("20003").send("hello")
        // The text is empty because the body is a PrivateMediaMessage, not a text.
        sendFromPeer("20003", "x19-1", "", body = PrivateMediaMessage().apply { title = "New photos"; resource_type = 1 })
        val list = conversationList()
        awaitMain("photo row") { list.texts().contains("New photos") }
        while (nextStarted() != null) Unit
        list.requireViewById<View>(com.cb.chat.R.id.private_photo_layout).performClick()
        val channel = nextStarted()!!
        assertEquals(PrivateMediaActivity::class.java.name, channel.component!!.className)
        // The type extra is expected to carry the notice's resource_type, 1.
        assertEquals(1, channel.getIntExtra("type", 0))
    }

    @Test
    fun theMoreSheetClearsTheChatsOlderThan7DaysAndTurnsOnDoNotDisturb() {
        login()
        val messages = IMCore.getService(MessageService::class.java)
        val conversations = IMCore.getService(ConversationService::class.java)
        // One chat 8 days old and one 1 day old, on either side of the 7-day limit.
        for ((peer, days) in listOf("20001" to 8L, "20002" to 1L)) {
            val message = messages.generateIMMessage("10002", peer, TextMessage().apply { message_content = "hi" })
            // days is a Long, so the product stays in Long arithmetic: 8 days is 691,200,000 ms
            // before now.
            message.time_stamp = System.currentTimeMillis() - days * 24 * 3600 * 1000
            messages.insertMessage(message, false)
            conversations.addOrUpdateConversation(message, false)
        }
        val tab = WebLauncher.fragmentFor("/im/chat/fragment")
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // The page must have its view before the more button's sheet can act on its chats.
        awaitMain("conversations page") { tab.childFragmentManager.fragments.any { it is ConversationFragment && it.view != null } }
        val fragments = tab.requireActivity().supportFragmentManager
        // Opens the more sheet and returns the newest sheet's view; last() allows for an earlier
        // sheet still being listed.
        val more = {
            tab.requireView().requireViewById<View>(com.cb.chat.R.id.btn_more).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            fragments.fragments.filterIsInstance<MessageMoreFuncDialog>().last().requireView()
        }
        more().requireViewById<View>(com.cb.chat.R.id.delete_history_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fragments.fragments.filterIsInstance<ClearConversationDialog>().single().requireView()
            .requireViewById<View>(com.cb.chat.R.id.tv_chat_confirm_ok).performClick()
        // The two-argument lookup is keyed by user and peer; only the 8-day-old chat must be gone.
        awaitMain("old chat cleared") { conversations.getConversation("10002", "20001") == null }
        assertTrue(conversations.getConversation("10002", "20002") != null)
        val sheet = more()
        sheet.requireViewById<View>(com.cb.chat.R.id.iv_top_switch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fragments.fragments.filterIsInstance<DoNotDisturbDialog>().single().requireView()
            .requireViewById<View>(com.cb.chat.R.id.tv_chat_confirm_ok).performClick()
        // The sheet's switch image turns selected once the dialog is confirmed.
        awaitMain("do-not-disturb on") { sheet.requireViewById<View>(com.cb.chat.R.id.image_switch).isSelected }
        // Lets up to half a second of delayed work run, after which the sheet is expected to have
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(fragments.fragments.none { it is MessageMoreFuncDialog })
    }

    @Test
    fun theTranslateDialogPutsTheTranslationIntoTheChatInput() {
        login()
        val chat = openChat("20005")
        chat.bottomBinding!!.ivTranslate.performClick()
        shadowOf(chat.mainLooper).idle()
        val dialog = chat.supportFragmentManager.fragments.filterIsInstance<com.cb.chat.dialog.TranslateDialog>().single().requireView()
        dialog.requireViewById<EditText>(com.cb.chat.R.id.et_translate_text).setText("good evening")
        dialog.requireViewById<View>(com.cb.chat.R.id.iv_translate_btn).performClick()
        val result = dialog.requireViewById<TextView>(com.cb.chat.R.id.tv_translate_result)
        // The expected translation equals the typed text.
        awaitMain("translated") { result.text.toString() == "good evening" }
        dialog.requireViewById<View>(com.cb.chat.R.id.iv_translate_send).performClick()
        // The send button of the dialog fills the chat input; it does not send the message.
        assertEquals("good evening", chat.bottomBinding!!.etMessageInput.text.toString())
    }
}

/*
 * Drives ChattingActivity against the backend as user 10001, or as VIP user 10002 through asVip,
 * and checks each chat feature end to end. The features covered are message cards inserted through
 * MessageService, the bottom bar's album, voice, gift, program and quick-reply tools, the more
 * sheet, the intimacy panel and the pay prompts. setUp clears the session and logs the user in,
 * and endCall finishes any call a test left with a state above 0. openChat builds the activity
 * with the peerId extra. row lays out a RecyclerView at 1080×1920 so its children exist before
 * they are clicked. awaitMain polls wherever the screen changes only after a server reply.
 */
package com.cb.chat

import android.Manifest
import android.app.Activity
import android.media.MediaRecorder
import com.cb.rtm.im.MessageUtils
import com.cb.rtm.im.entity.custom.GiftMessage
import config.AppConfig
import com.cb.chat.dialog.NonPayingUserDialog
import com.cb.rtm.im.entity.custom.AudioMessage
import com.cb.rtm.im.entity.custom.NotifyMsg
import com.cb.rtm.im.entity.custom.OfficialPayActivityMessage
import com.cb.storeui.DiamondsActivity
import com.cb.storeui.dialog.VipChargeDialog
import com.ui.view.audio.AudioRecorder
import android.content.Intent
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.entity.custom.ImageMessage
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network.RequestParams
import app.session.UserSession
import com.cb.chat.dialog.IntimacyExplainDialog
import com.cb.chat.ui.VideoRecommendActivity
import com.cb.rtm.im.entity.custom.BlurVideoMessage
import com.net.httpworker.entity.BlurMsgVideoEntity
import com.cb.giftkit.GiftDialog
import com.cb.programkit.ProgramListDialog
import com.cb.rtm.im.entity.custom.ProgramMessage
import com.cb.rtm.im.entity.custom.GiftSendMessage
import com.cb.chat.dialog.MoreChatDialog
import com.cb.chat.quickreply.QuickReplyDialog
import androidx.recyclerview.widget.RecyclerView
import com.cb.chat.ui.ChattingActivity
import com.cb.http.model.UserModel
import com.cb.im.IMAppInitializer
import com.cb.mineui.dialog.BlockTipDialog
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.BlurTextMessage
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.UserService
import com.cb.videocall.CommonCallManager
import com.cb.videocall.loginSeed
import com.cb.videocall.loginSeedToIM
import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import com.social.b.testing.Backend
import com.social.b.testing.awaitMain
import com.social.b.testing.nextStarted
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaRecorder
import java.time.Duration

/** X9 (quick replies), X11 (send a photo, a voice message), X12 (a gift and a program invitation in the chat), X13 (unlock a blurred message), X15 (intimacy panel, add friend, album), X14 (video call from the chat), X16 (the chat's more sheet; the peer's profile), X17 (the pay prompt), the official offer and notice cards. */
@RunWith(AppTestRunner::class)
class ChatTest {
    @get:Rule
    val router = ARouterRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the current singleton instead of one captured when the test
     * object was built.
     */
    private val calls get() = CommonCallManager.getInstance()

    @After
    fun endCall() {
        // Only a state above 0 is finished; state 0, which the call-price test waits for, is left
        // as it is.
        if (calls.state > 0) calls.finishCall("test over", false)
    }

    @Before
    fun setUp() {
        UserSession.store.sharedPreferences.edit().clear().commit()
        loginSeedToIM(10001, "pass1234")
    }

    private fun openChat(peerId: String): ChattingActivity =
        Robolectric.buildActivity(ChattingActivity::class.java, Intent(app, ChattingActivity::class.java).putExtra("peerId", peerId)).setup().get()

    /** The chat's more sheet, opened from the tool bar. */
    private fun ChattingActivity.more(): View {
        requireViewById<View>(R.id.tool_bar_right_image).performClick()
        shadowOf(mainLooper).idle()
        // last() takes the newest sheet, because more() can be called again on a chat opened
        // later.
        return supportFragmentManager.fragments.filterIsInstance<MoreChatDialog>().last().requireView()
    }

    /**
     * Asks the server whether the peer is blocked, so the block test checks the stored state and
     * not only the label.
     */
    private fun blocked(peerId: Int) = UserModel().userService.checkBlock(RequestParams().put(peerId, "block_id").build())!!
        .blockingFirst()!!.data!!.block

    private fun ChattingActivity.row(index: Int) = viewBinding!!.recyclerView.row(index)

    private fun RecyclerView.row(index: Int): View {
        val list = this
        // A RecyclerView that was never laid out has no child views; measuring and laying it out
        // at fixed phone-sized bounds makes getChildAt(index) return a bound row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.getChildAt(index)
    }

    /** On a phone-sized screen (400dp wide) the text input shows, and what is typed fits in it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTextInputShowsWhatIsTypedOnAPhoneSizedScreen() {
        val bottom = openChat("20005").bottomBinding!!
        val input = bottom.etMessageInput
        input.setText("see you at eight")
        // The width is 400dp converted with the display density; a height spec of 0 is an
        // UNSPECIFIED measure, so only the width is constrained.
        bottom.root.measure(View.MeasureSpec.makeMeasureSpec((400 * app.resources.displayMetrics.density).toInt(), View.MeasureSpec.EXACTLY), 0)
        // The room for text is the measured width minus the compound padding on both sides (which
        // includes any drawables), and it must exceed the typed text's width in the input's paint.
        assertTrue(input.measuredWidth - input.compoundPaddingLeft - input.compoundPaddingRight > input.paint.measureText("see you at eight"))
    }

    @Test
    fun aBlurredMessageIsUnlockedWithACard() {
        IMCore.getService(MessageService::class.java)
            .insertMessage("20001", "10001", BlurTextMessage().apply { content = "my number is 555" }, false)
        val chat = openChat("20001")
        awaitMain("blurred message") { chat.adapter.itemCount == 1 }
        val text = { chat.row(0).requireViewById<TextView>(R.id.tv_chat_content).text.toString() }
        // A blurred message shows the placeholder "[ Message ]" instead of its content.
        assertEquals("[ Message ]", text())
        // Each call fetches card_num from the server again, so the counts before and after the tap
        // are separate reads.
        val cards = { UserModel().userService.getKisChatUserInfo(RequestParams().build())!!.blockingFirst()!!.data!!.card_num }
        val before = cards()
        chat.row(0).requireViewById<TextView>(R.id.tv_chat_content).performClick()
        awaitMain("unlocked") { text() == "my number is 555" }
        val stored = IMCore.getService(MessageService::class.java).queryMessageByMessageId(chat.adapter.list[0].message_id)!!
        // The stored copy must also lose is_blur, and exactly one card is spent: for example, 3
        // cards before leave 2 after.
        assertFalse((stored.content as BlurTextMessage).is_blur)
        assertEquals(before - 1, cards())
    }

    @Test
    fun anUnlockedVideoOpensTheVideoPager() {
        IMCore.getService(MessageService::class.java)
            .insertMessage("20006", "10001", BlurVideoMessage().apply { is_blur = true; video_id = 200012 }, false)
        val chat = openChat("20006")
        awaitMain("blurred video") { chat.adapter.itemCount == 1 }
        // Discards the intents started so far, so the next one read comes from the row's click.
        while (nextStarted() != null) Unit
        chat.row(0).performClick()
        var pager: Intent? = null
        awaitMain("video pager") { pager = nextStarted(); pager != null }
        assertEquals(VideoRecommendActivity::class.java.name, pager!!.component!!.className)
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val videos = pager!!.getSerializableExtra("urlList") as ArrayList<BlurMsgVideoEntity>
        // Every video handed to the pager must be an .mp4 that is not yet free.
        assertTrue(videos.isNotEmpty() && videos.all { it.url.endsWith(".mp4") && !it.isFree })
        // A video in the pager is unlocked by itself, and the server keeps that one unlocked for the user.
        val page = Robolectric.buildActivity(VideoRecommendActivity::class.java, pager).setup().visible().get()
        // Only setting up the visible page is needed for the first video to turn free; nothing is
        // tapped.
        awaitMain("first video unlocked") { page.adapter.mList.firstOrNull()?.isFree == true }
        val kept = UserModel().getPaymentStrategyService().fetchUnlockVideos(RequestParams().put("video", "card_type").body()).blockingFirst().data!!.list!!
        // The server's unlocked list must hold exactly the first video's id, so no other video was
        // unlocked with it.
        assertEquals(listOf(videos[0].id), kept.filter { it.isFree }.map { it.id })
    }

    @Test
    fun aQuickReplyIsSentFromItsSheet() {
        val chat = openChat("20004")
        // The sheet is opened only after the chat has loaded its quick replies, so its list is
        // filled.
        awaitMain("quick replies") { chat.quickReplies != null }
        chat.bottomBinding!!.tvQuickReply.performClick()
        shadowOf(chat.mainLooper).idle()
        val sheet = chat.supportFragmentManager.fragments.filterIsInstance<QuickReplyDialog>().single()
        val list = sheet.requireView().requireViewById<RecyclerView>(R.id.rv_quick_reply)
        // The common tab lists 3 replies; the mine tab below lists none for this user.
        assertEquals(3, list.adapter!!.itemCount)
        sheet.requireView().requireViewById<View>(R.id.tv_tab_mine).performClick()
        assertEquals(0, list.adapter!!.itemCount)
        sheet.requireView().requireViewById<View>(R.id.tv_tab_common).performClick()
        // The third common reply, tapped in its row, is sent as that reply's text.
        list.row(2).requireViewById<View>(R.id.tvQuickReplyDesc).performClick()
        awaitMain("sent") { chat.adapter.list.any { (it.content as? TextMessage)?.message_content == "Can we have a video call?" } }
    }

    @Test
    fun aPhotoPickedInTheAlbumIsUploadedAndSent() {
        val chat = openChat("20005")
        // The album ignores a tap within 0.6 s of the clock's start (its double-tap guard).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        chat.bottomBinding!!.tvAlbum.performClick()
        // The started intent is kept with its request code, so receiveResult below answers that
        // same request.
        val album = shadowOf(chat).nextStartedActivityForResult
        assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity", album.intent.component!!.className)
        // Three known bytes are written, so the upload can be compared byte for byte after it is
        // sent.
        val photo = File(app.cacheDir, "beach.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val picked = LocalMedia.create().apply { realPath = photo.path; mimeType = "image/png" }
        shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))
        var url: String? = null
        awaitMain("uploaded and sent") {
            // A url is taken only from an image message whose media_url ends with the file's name
            // and whose status is SUCCESS.
            url = chat.adapter.list.firstNotNullOfOrNull { m -> (m.content as? ImageMessage)?.media_url?.takeIf { it.endsWith("beach.png") && m.status == Status.SUCCESS } }
            url != null
        }
        // The peer loads the photo from the server as it was sent.
        assertTrue(OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().use { it.body!!.bytes() }.contentEquals(byteArrayOf(1, 2, 3)))
    }

    @Test
    fun theIntimacyPanelShowsTheWaysToRaiseItAndAStrangerIsAddedAsAFriend() {
        val chat = openChat("20002")
        val add = chat.requireViewById<View>(R.id.tv_add_friend)
        // The add-friend button is visible only while the peer is a stranger; it is hidden again
        // once the friend is added.
        awaitMain("add friend offered to a stranger") { add.visibility == View.VISIBLE }
        awaitMain("the peer's album on top") { chat.requireViewById<RecyclerView>(R.id.rv_album).adapter!!.itemCount > 0 }
        chat.requireViewById<View>(R.id.tv_intimacy).performClick()
        shadowOf(chat.mainLooper).idle()
        val panel = chat.supportFragmentManager.fragments.filterIsInstance<IntimacyExplainDialog>().single()
        val ways = panel.requireView().requireViewById<RecyclerView>(R.id.rv_intimacy_ways)
        // The panel lists 4 ways to raise intimacy, and tapping the first one closes the panel.
        assertEquals(4, ways.adapter!!.itemCount)
        ways.row(0).performClick()
        shadowOf(chat.mainLooper).idle()
        assertTrue(chat.supportFragmentManager.fragments.none { it is IntimacyExplainDialog })
        add.performClick()
        awaitMain("friend added") { add.visibility == View.GONE }
    }

    /** The VIP account instead (its messages have no free limit). */
    private fun asVip() {
        // The IM session of user 10001 is logged out before the account changes, then IM is logged
        // in again as user 10002.
        IMCore.getService(UserService::class.java).logout()
        loginSeed(10002, "vip98765")
        IMAppInitializer.loginIM()
        awaitMain("RTM login") { IMCore.getService(UserService::class.java).isLogin() }
    }

    private fun coins() = UserModel().userService.getKisChatUserInfo(RequestParams().build())!!.blockingFirst()!!.data!!.diamonds

    @Test
    fun aGiftChosenInThePanelIsPaidAndSentInTheChat() {
        val chat = openChat("20001")
        val before = coins()
        chat.bottomBinding!!.tvGift.performClick()
        val panel = { chat.supportFragmentManager.fragments.filterIsInstance<GiftDialog>().firstOrNull { it.view != null } }
        awaitMain("gift panel") { panel() != null }
        val grid = panel()!!.requireView().requireViewById<RecyclerView>(R.id.rv_gift)
        // The panel lists 3 gifts; the first one costs 10 coins, and the panel closes once the
        // gift is sent.
        awaitMain("gifts") { grid.adapter!!.itemCount == 3 }
        grid.row(0).performClick()
        panel()!!.requireView().requireViewById<View>(R.id.tv_gift_send).performClick()
        awaitMain("gift sent") { chat.adapter.list.any { it.content is GiftSendMessage && it.status == Status.SUCCESS } }
        assertEquals(before - 10, coins())
        assertNull(panel())
    }

    @Test
    fun aReceivedGiftWithoutAnAppIdGetsTheAppsId() {
        // message_type 4 parses as a GiftMessage; its content has no app_id, so the parser fills
        // in AppConfig.APP_ID.
        val message = MessageUtils.parse("""{"message_type":4,"content":{"gift_content":{"id":7,"name":"Rose","price":10}}}""")!!
        assertEquals(AppConfig.APP_ID, (message.content as GiftMessage).app_id)
    }

    @Test
    fun aProgramOrderedFromTheChatIsSentAsAnInvitation() {
        asVip()
        val chat = openChat("20008")
        val before = coins()
        chat.bottomBinding!!.tvProgram.performClick()
        val dialog = { chat.supportFragmentManager.fragments.filterIsInstance<ProgramListDialog>().firstOrNull { it.view != null } }
        awaitMain("program list") { dialog() != null }
        val programs = dialog()!!.requireView().requireViewById<RecyclerView>(com.cb.mineui.R.id.rv_program)
        // For the VIP account the list shows 2 programs; the second one, "Sing", costs 80 coins
        // and is sent as a ProgramMessage.
        awaitMain("programs") { programs.adapter!!.itemCount == 2 }
        programs.row(1).performClick()
        awaitMain("invitation sent") {
            chat.adapter.list.any { (it.content as? ProgramMessage)?.programName == "Sing" && it.status == Status.SUCCESS }
        }
        assertEquals(before - 80, coins())
        assertNull(dialog())
    }

    @Test
    fun theChatShowsTheCallPriceAndItsButtonStartsAVideoCall() {
        val chat = openChat("20001")
        val price = chat.viewBinding!!.callPriceTv
        awaitMain("call price") { price.visibility == View.VISIBLE }
        // The price text is the call_price string formatted with "60".
        assertEquals(app.getString(R.string.call_price, "60"), price.text.toString())
        // Each poll moves the main clock on by one second until the call manager reports state 0,
        // before the call button is tapped.
        awaitMain("call manager wired") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); calls.state == 0 }
        while (nextStarted() != null) Unit
        chat.viewBinding!!.ivImCall.performClick()
        // The tap starts CallActivity at once, with no dialog in between.
        assertEquals("com.cb.videocall.activity.CallActivity", nextStarted()!!.component!!.className)
    }

    @Test
    fun theTitleOpensThePeersProfileAndTheMoreSheetDeletesTheConversation() {
        val chat = openChat("20002")
        // Sending a message creates the conversation that the more sheet's delete action removes
        // below.
        chat.presenter.sendTextMessage("hello")
        val conversations = IMCore.getService(ConversationService::class.java)
        assertTrue(conversations.getConversation("10001", "20002") != null)
        awaitMain("peer loaded") { chat.anchorBean != null }
        while (nextStarted() != null) Unit
        chat.requireViewById<View>(R.id.tool_bar_title).performClick()
        val profile = nextStarted()!!
        assertEquals("com.cb.homeui.anchor.AnchorProfileActivity", profile.component!!.className)
        // The profile is opened with the peer id as the int extra anchorId.
        assertEquals(20002, profile.getIntExtra("anchorId", 0))
        chat.more().requireViewById<View>(R.id.tv_delete).performClick()
        // Deleting removes the stored conversation and also closes the chat.
        assertNull(conversations.getConversation("10001", "20002"))
        assertTrue(chat.isFinishing)
    }

    @Test
    fun theMoreSheetBlocksThePeerWhichClosesTheChatThenUnblocksIt() {
        val chat = openChat("20003")
        val sheet = chat.more()
        val label = sheet.requireViewById<TextView>(R.id.add_black)
        // Waits until the block state has been read, so the label offers to block before it is
        // tapped.
        awaitMain("block state read") { label.text.toString() == app.getString(R.string.add_to_blacklist) }
        label.performClick()
        shadowOf(chat.mainLooper).idle()
        chat.supportFragmentManager.fragments.filterIsInstance<BlockTipDialog>().single().requireView()
            .requireViewById<View>(R.id.tv_confirm).performClick()
        awaitMain("blocked") { blocked(20003) }
        // Blocked: the chat closes; opened again, its more sheet offers to unblock.
        awaitMain("chat closed") { chat.isFinishing }
        val again = openChat("20003").more().requireViewById<TextView>(R.id.add_black)
        awaitMain("unblock offered") { again.text.toString() == app.getString(R.string.remove_blacklist) }
        // On the chat opened again, the same label now unblocks the peer.
        again.performClick()
        awaitMain("unblocked") { !blocked(20003) }
    }

    @Test
    fun aVoiceMessageIsRecordedUploadedAndSent() {
        asVip()
        val chat = openChat("20005")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val record = chat.bottomBinding!!.tvRecord
        record.performClick()
        // The label switches to the stop text while recording and back to the voice text after the
        // second tap.
        assertEquals(app.getString(R.string.chat_voice_stop), record.text.toString())
        // What the microphone would have written (the host's recorder writes nothing).
        File(AudioRecorder.getInstance().outputFile!!).writeBytes(byteArrayOf(1, 2, 3))
        record.performClick()
        assertEquals(app.getString(R.string.chat_voice), record.text.toString())
        // The recording is uploaded and sent as an AudioMessage whose media_url ends with ".aac".
        awaitMain("uploaded and sent") {
            chat.adapter.list.any { (it.content as? AudioMessage)?.media_url?.endsWith(".aac") == true && it.status == Status.SUCCESS }
        }
    }

    @Test
    fun leavingTheChatWhileRecordingStopsAndReleasesTheRecorder() {
        val screen = Robolectric.buildActivity(ChattingActivity::class.java, Intent(app, ChattingActivity::class.java).putExtra("peerId", "20005")).setup()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screen.get().bottomBinding!!.tvRecord.performClick()
        val recorder = AudioRecorder.getInstance().recorder!!
        // Destroying the screen while recording must release the recorder and clear the shared
        // reference to it.
        screen.pause().stop().destroy()
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).state)
        assertNull(AudioRecorder.getInstance().recorder)
    }

    @Test
    fun aRecordingWhoseStopFailsIsReleasedAndNotSent() {
        val chat = openChat("20004")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val record = chat.bottomBinding!!.tvRecord
        record.performClick()
        // Too short a recording: the recorder's stop throws, as the platform's does.
        val failing = object : MediaRecorder(app) { override fun stop(): Unit = throw IllegalStateException("stop failed") }
        // The recorder is swapped for one whose stop throws, so the second tap runs the failure
        // path.
        AudioRecorder.getInstance().recorder = failing
        record.performClick()
        shadowOf(chat.mainLooper).idle()
        // A failed stop adds no audio message, and the failing recorder is still released.
        assertTrue(chat.adapter.list.none { it.content is AudioMessage })
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(failing).state)
    }

    @Test
    fun aUserWhoIsNotVipAskingToChatOnIsPromptedToPayThenShownTheVipOffer() {
        val chat = openChat("20001")
        // For a user who is not VIP this opens the pay prompt; confirming it replaces the prompt
        // with the VipChargeDialog.
        chat.viewBinding!!.tvUnlock.performClick()
        val prompt = { chat.supportFragmentManager.fragments.filterIsInstance<NonPayingUserDialog>().firstOrNull { it.view != null } }
        awaitMain("pay prompt") { prompt() != null }
        prompt()!!.requireView().requireViewById<View>(R.id.tv_confirm).performClick()
        awaitMain("VIP offer") { chat.supportFragmentManager.fragments.any { it is VipChargeDialog && it.view != null } }
        assertNull(prompt())
    }

    @Test
    fun aVipAskingToChatOnIsNotPromptedAndTheLockGoes() {
        asVip()
        val chat = openChat("20001")
        val lock = chat.viewBinding!!.llGetVip
        Backend.settle()
        // The lock is forced visible after Backend.settle, so a later GONE can only come from the
        // tap.
        lock.visibility = View.VISIBLE
        chat.viewBinding!!.tvUnlock.performClick()
        awaitMain("lock gone") { lock.visibility == View.GONE }
        assertTrue(chat.supportFragmentManager.fragments.none { it is NonPayingUserDialog })
    }

    @Test
    fun withoutTheMicrophoneTheVoiceButtonAsksForItAndRecordsNothing() {
        val chat = openChat("20005")
        chat.bottomBinding!!.tvRecord.performClick()
        // Without the permission, a tap leaves the label unchanged, creates no recorder and
        // requests RECORD_AUDIO.
        assertEquals(app.getString(R.string.chat_voice), chat.bottomBinding!!.tvRecord.text.toString())
        assertNull(AudioRecorder.getInstance().recorder)
        assertTrue(Manifest.permission.RECORD_AUDIO in shadowOf(chat).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun anOfficialOfferShowsAsACardThatOpensTheCoinStoreAndANoticeOpensItsPopUp() {
        val messages = IMCore.getService(MessageService::class.java)
        messages.insertMessage("20007", "10001", OfficialPayActivityMessage().apply { content = "Double coins"; product_id = 1 }, false)
        messages.insertMessage("20007", "10001", NotifyMsg().apply {
            title = "Your VIP ends soon"; config = NotifyMsg.NotifyConfig(null, "20300", null)
        }, false)
        val chat = openChat("20007")
        awaitMain("two cards") { chat.adapter.itemCount == 2 }
        // The order of the two cards is not assumed: the offer's index is looked up, and the
        // notice is the other row (1 - offer).
        val offer = chat.adapter.list.indexOfFirst { it.content is OfficialPayActivityMessage }
        val card = chat.row(offer)
        assertEquals("Double coins", card.requireViewById<TextView>(R.id.tv_content).text.toString())
        while (nextStarted() != null) Unit
        card.requireViewById<View>(R.id.llContent).performClick()
        // The offer card opens the coin store (DiamondsActivity); the notice card opens the
        // VipChargeDialog.
        assertEquals(DiamondsActivity::class.java.name, nextStarted()!!.component!!.className)
        chat.row(1 - offer).requireViewById<View>(R.id.ll_click_area).performClick()
        awaitMain("VIP offer") { chat.supportFragmentManager.fragments.any { it is VipChargeDialog && it.view != null } }
    }
}

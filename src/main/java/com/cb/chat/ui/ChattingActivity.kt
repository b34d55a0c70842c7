/*
 * Runs a one-to-one chat screen on top of ChattingPresenter. initData reads the peer id from the
 * intent into presenter.peer and requests the call price and the free-message limit, while
 * initView wires the list, the input bar and the toolbar. The presenter answers through the
 * ChatMessageView callbacks, which fill and update adapter, show or hide the VIP bar, and store
 * quick replies for later dialogs. Outgoing text, media, voice, gifts and program invites all go
 * back through the presenter. The companion functions take the activity as an argument, so click
 * listener objects can reach its actions.
 */
package com.cb.chat.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ui.view.audio.AudioRecordView
import com.ui.view.audio.AudioRecorder
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.view.ChatMessageView
import app.message.ChatMessage2
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.chat.R
import com.cb.chat.adapter.ChattingAdapter
import com.cb.chat.databinding.ActivityChattingBinding
import com.cb.chat.dialog.IntimacyExplainDialog
import com.cb.chat.dialog.MoreChatDialog
import com.cb.chat.dialog.NonPayingUserDialog
import com.cb.chat.adapter.ChatAlbumInnerAdapter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cb.chat.dialog.TranslateDialog
import com.cb.chat.quickreply.QuickReplyDialog
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.AnchorContactMessage
import com.cb.rtm.im.entity.custom.BlurImageMessage
import com.cb.rtm.im.entity.custom.BlurTextMessage
import com.cb.rtm.im.entity.custom.BlurVideoMessage
import com.cb.rtm.im.service.ConversationService
import app.session.UserSession
import com.cb.chat.databinding.LayoutChatBottomInputBinding
import com.cb.im.presenter.ChattingPresenter
import com.cb.router.provider.CallingServiceProvider
import com.cb.router.provider.GiftServiceProvider
import com.cb.router.provider.ProgramProvider
import com.cb.router.service.program.IProgramCallback
import com.net.httpworker.entity.ProgramList
import com.cb.router.service.gift.IGiftServiceCallback
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.entity.BlurMsgEntity
import com.net.httpworker.entity.BlurMsgVideoEntity
import com.net.httpworker.entity.CallPriceData
import com.net.httpworker.entity.MsgFreeData
import com.net.httpworker.entity.QuickReplyEntity
import com.net.httpworker.entity.anchor.AnchorBean
import com.net.httpworker.entity.anchor.AnchorData
import com.net.httpworker.entity.anchor.AnchorResourceAlbum
import com.net.httpworker.entity.payEventValue
import com.net.httpworker.entity.profile.AccountData
import app.tracking.Analytics
import com.applovin.impl.a.a.b_2
import app.ui.click.ClickRouter
import app.dispatch.DialogFragmentClickDispatcher
import app.ui.click.ClickDispatcher
import app.clicklistener.DialogClickDispatcher

/**
 * The chat with one peer (route /im/chat/activity, extra "peerId"; also opened by the message
 * notification's "com.cb.imkit.chat" intent). ChattingPresenter loads the history, sends and
 * receives; this screen shows the list, the input and the call button.
 */
@Route(path = "/im/chat/activity")
class ChattingActivity : BaseActivity<ChattingPresenter, ChatMessageView>(), ChatMessageView, ChattingAdapter.Listener,
    MoreChatDialog.ChatMoreListener {

    /**
     * Set in initViewBinding. initView returns early while it is still null, so then no views get
     * wired.
     */
    var viewBinding: ActivityChattingBinding? = null
    /**
     * Created in initViewBinding and attached to lBottomLayout. Every use is null-safe, so the
     * input actions do nothing until it exists.
     */
    var bottomBinding: LayoutChatBottomInputBinding? = null
    var anchorBean: AnchorBean? = null
    /**
     * Filled by onQuickReplyList. Until then the quick-reply dialog receives null and shows empty
     * tabs.
     */
    var quickReplies: QuickReplyEntity? = null
    /**
     * In this class only onMessageList, onReceiveMessage and updateMessageStatus change the
     * adapter's list.
     */
    val adapter by lazy { ChattingAdapter(this) }
    private val albumAdapter by lazy { ChatAlbumInnerAdapter(this) }
    /**
     * 0 when idle; otherwise the elapsedRealtime at which recording started. It doubles as the
     * recording flag in onRecordAction and hideMessageRecorder.
     */
    private var recordStart = 0L

    override fun getLayoutResId() = R.layout.activity_chatting

    override fun initViewBinding(view: View) {
        val binding = ActivityChattingBinding.bind(view)
        viewBinding = binding
        // The input bar is inflated into lBottomLayout here, before initView, which needs
        // bottomBinding to wire its buttons.
        bottomBinding = LayoutChatBottomInputBinding.inflate(layoutInflater, binding.lBottomLayout, true)
    }

    override fun createPresenter(): ChattingPresenter = initPresenter(ChattingPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        val binding = viewBinding ?: return
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Pull-to-refresh asks for the messages older than the first one shown. With an empty list
        // it passes null.
        binding.refreshLayout.setOnRefreshListener { presenter.loadMoreIMMessageList(adapter.list.firstOrNull()) }
        binding.ivImCall.setOnClickListener(ClickDispatcher(this, 0))
        binding.tvUnlock.setOnClickListener { presenter.vipLimitCheck() }
        bottomBinding?.tvSend?.setOnClickListener(b_2(this, 4))
        toolBarTitle?.setOnClickListener(ClickRouter(this, 0))
        requireViewById<RecyclerView>(R.id.rv_album).also {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = albumAdapter
        }
        // Every album tap opens the peer's profile, whichever item was hit.
        albumAdapter.setOnItemClickListener { _, _, _ -> AnchorProfileAction(this).invoke() }
        requireViewById<View>(R.id.tv_intimacy).setOnClickListener { showIntimacy() }
        requireViewById<View>(R.id.tv_add_friend).setOnClickListener(DialogFragmentClickDispatcher(this, 1))
        toolBarRightImage?.setImageResource(R.drawable.ic_chat_more)
        toolBarRightImage?.setOnClickListener {
            // Because this activity is set as the listener, the more dialog reports back through
            // the ChatMoreListener methods that this class implements.
            MoreChatDialog().also { it.setListener(this) }.showDialog(this, presenter.peer)
        }
        toolBarBackLayout?.setOnClickListener(DialogClickDispatcher(this, 2))
        bottomBinding?.tvAlbum?.setOnClickListener {
            // The picked media come back in onActivityResult under REQUEST_MEDIA. ofAll allows
            // both images and videos.
            PictureSelector.create(this).openGallery(SelectMimeType.ofAll()).setImageEngine(GlideMediaEngine).forResult(REQUEST_MEDIA)
        }
        bottomBinding?.tvRecord?.listener = object : AudioRecordView.Listener {
            override fun onActionClick() = onRecordAction()
        }
        bottomBinding?.tvGift?.setOnClickListener { loadGiftList() }
        bottomBinding?.tvProgram?.setOnClickListener { inviteToProgram() }
        bottomBinding?.tvQuickReply?.setOnClickListener {
            // The dialog receives the replies held at tap time. A chosen reply goes through
            // onSendText, the same as typed text.
            QuickReplyDialog().also { it.replies = quickReplies; it.onReply = ::onSendText }.showDialog(this, null)
        }
        bottomBinding?.ivTranslate?.setOnClickListener {
            TranslateDialog().also { it.onTranslateResult = BottomInputResultAction(this) }.showDialog(this, null)
        }
    }

    override fun initData() {
        // The observer is attached before peer is set, so every intimacy value that arrives
        // updates the label. A missing value shows 0.
        presenter.intimacyInfo.observe(this) { info ->
            requireViewById<TextView>(R.id.tv_intimacy).text = getString(R.string.chat_intimacy, info?.intimate_value ?: 0)
            // The friend button shows only when is_friend is exactly false. Null info or a null
            // flag hides it.
            requireViewById<View>(R.id.tv_add_friend).visibility = if (info?.is_friend == false) View.VISIBLE else View.GONE
        }
        // peer must be set before the two requests below, which read it. A missing extra leaves
        // peer null, and getCallPrice then gets an empty string.
        presenter.peer = intent.getStringExtra("peerId")
        presenter.getCallPrice(presenter.peer.orEmpty())
        presenter.getMsgFreeLimit()
    }

    /** Photos and videos picked in the album are uploaded and sent. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored.
        if (requestCode != REQUEST_MEDIA || resultCode != RESULT_OK) return
        for (media in PictureSelector.obtainSelectorList(data)) {
            // Each picked item is sent as its own message, in pick order: a video when its MIME
            // type has video, otherwise an image.
            if (PictureMimeType.isHasVideo(media.mimeType)) presenter.sendVideoMessage(media.realPath)
            else presenter.sendImageMessage(media.realPath)
        }
    }

    /** The album's thumbnails, drawn by Glide. */
    private object GlideMediaEngine : ImageEngine {
        override fun loadImage(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        /**
         * This overload limits the decoded size to maxWidth by maxHeight through Glide's override.
         */
        override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) = loadImage(context, url, imageView)
        override fun loadGridImage(context: Context, url: String?, imageView: ImageView) = loadImage(context, url, imageView)
        override fun pauseRequests(context: Context) = Glide.with(context).pauseRequests()
        override fun resumeRequests(context: Context) = Glide.with(context).resumeRequests()
    }

    override fun onSendText(text: String) {
        // Blank text, including text of only spaces, is dropped, and the field keeps its content.
        // Otherwise the field is cleared after sending.
        if (text.isBlank()) return
        presenter.sendTextMessage(text)
        bottomBinding?.etMessageInput?.setText("")
    }

    override fun onResend(message: ChatMessage2) = presenter.resendMessage(message)

    /** A blurred message is unlocked under the card type of its kind. */
    override fun onUnlock(message: ChatMessage2) {
        // Each blurred kind maps to its own unlock type string. Only videos pass an id, and it is
        // 0 when absent. Only images pass their content. Other message kinds do nothing.
        when (val content = message.content) {
            is BlurTextMessage -> presenter.requestUnlockBlurMsg(message.message_id, 0, "message")
            is BlurImageMessage -> presenter.requestUnlockBlurMsg(message.message_id, 0, "img", content.content)
            is AnchorContactMessage -> presenter.requestUnlockBlurMsg(message.message_id, 0, "contact_info")
            is BlurVideoMessage -> presenter.requestUnlockBlurMsg(message.message_id, content.video_id ?: 0, "video")
        }
    }

    /** The intimacy panel; a way to raise intimacy is taken by IntimacyExplainAction. */
    fun showIntimacy() {
        val dialog = IntimacyExplainDialog()
        // The panel gets the intimacy info as it is at open time and does not follow later
        // updates.
        dialog.explain = presenter.intimacyInfo.value
        dialog.onAction = IntimacyExplainAction(dialog, this)
        dialog.showDialog(this, null)
    }

    fun showKeyBoard(show: Boolean) {
        val input = bottomBinding?.etMessageInput ?: return
        val manager = getSystemService(InputMethodManager::class.java)
        // Showing the keyboard needs focus first, because the soft input attaches to the focused
        // view. Hiding it uses the field's window token.
        if (show) {
            input.requestFocus()
            manager?.showSoftInput(input, 0)
        } else {
            manager?.hideSoftInputFromWindow(input.windowToken, 0)
        }
    }

    /** A voice message being recorded is dropped. */
    fun hideMessageRecorder() {
        // Does nothing when no recording is under way, so onDestroy can call it without a check.
        if (recordStart == 0L) return
        recordStart = 0L
        // The shared recorder discards the take instead of stopping it, so nothing is sent, and
        // the button gets its idle label back.
        AudioRecorder.getInstance().discard()
        bottomBinding?.tvRecord?.setText(R.string.chat_voice)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, so a recording still in progress is discarded when the
        // screen closes.
        hideMessageRecorder()
        super.onDestroy()
    }

    /**
     * Voice: a first tap records (once the microphone is allowed), the next one stops and sends the
     * recording with its length in seconds.
     */
    private fun onRecordAction() {
        // Returns early when there is no input bar, so recording never starts without a button to
        // stop it.
        val button = bottomBinding?.tvRecord ?: return
        val recorder = AudioRecorder.getInstance()
        if (recordStart == 0L) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // Without the microphone permission, this tap only asks for it. Recording does not
                // start in this call, so the user must tap again.
                return ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_AUDIO)
            }
            // If startRecord reports failure, recordStart stays 0 and the button keeps its label.
            if (!recorder.startRecord()) return
            recordStart = SystemClock.elapsedRealtime()
            button.setText(R.string.chat_voice_stop)
        } else {
            // Integer division truncates. For example, 2900 ms gives 2 seconds, and a stop within
            // the first second gives 0.
            val seconds = (SystemClock.elapsedRealtime() - recordStart) / 1000
            recordStart = 0L
            button.setText(R.string.chat_voice)
            // The state is reset before stopRecord, so a null result still leaves the screen idle,
            // with nothing sent.
            recorder.stopRecord()?.let { presenter.sendAudioMessage(it, seconds) }
        }
    }

    fun setPaySource(source: String, anchor: AnchorBean?) {
        // Writes the shared pay-event fields. With no anchor, anchor_id becomes null.
        payEventValue.order_source = source
        payEventValue.anchor_id = anchor?.id?.toString()
    }

    fun goVideoCallActivity() = CallingServiceProvider.call("im_msg_page", presenter.peer)

    /**
     * The peer id is sent as anchor_id, and it is empty when peer is null.
     */
    fun trackIntimacyClickEvent(type: String) =
        Analytics.trackEvent("intimacy_click", mutableMapOf<String, Any>("type" to type, "anchor_id" to presenter.peer.orEmpty()))

    /** The gift panel (gift service); the chosen gift is sent in this chat. */
    fun loadGiftList() = GiftServiceProvider.showGiftDialog(this, object : IGiftServiceCallback {
        override fun goReCharge() {
            // Recharge opens the diamonds store through its router path.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/store/diamonds/activity").navigation()
        }

        override fun onSendGiftBean(giftCountNum: Int, giftsBean: GiftsBean?) {
            // The gift goes to the presenter with its count, then the gift panel is closed.
            presenter.sendGiftMessageToServer(giftCountNum, giftsBean)
            GiftServiceProvider.dismissGiftDialog()
        }
    })

    /** The program list; an ordered program is sent to the peer as an invitation. */
    fun inviteToProgram() = ProgramProvider.showProgramDialog(this, presenter.peer, null, true, object : IProgramCallback {
        override fun onProgramOrdered(program: ProgramList) = presenter.sendProgramMessage(presenter.peer, program)
    })

    override fun onMessageList(isOpenLimited: Boolean, msgList: MutableList<ChatMessage2>?) {
        // The refresh spinner stops on every path. isOpenLimited marks a fresh load: the list is
        // replaced and scrolled to the newest message. Otherwise the page goes to addHistory and
        // the scroll stays where it is. A null list counts as empty.
        viewBinding?.refreshLayout?.finishRefresh()
        if (isOpenLimited) adapter.list.clear()
        adapter.addHistory(msgList.orEmpty())
        if (isOpenLimited) viewBinding?.recyclerView?.scrollToPosition(adapter.itemCount - 1)
    }

    override fun onReceiveMessage(msg: ChatMessage2) {
        adapter.add(msg)
        viewBinding?.recyclerView?.scrollToPosition(adapter.itemCount - 1)
    }

    override fun updateMessageStatus(msgInfo: ChatMessage2) {
        // A known id updates that row in place. An unknown id is appended and scrolled to, so an
        // update for a message not yet shown still appears. The search is linear over the list.
        if (adapter.list.any { it.message_id == msgInfo.message_id }) adapter.update(msgInfo) else onReceiveMessage(msgInfo)
    }

    override fun updateGiftMessage(msg: ChatMessage2) = updateMessageStatus(msg)

    override fun onRemoteUserInfo(anchor: AnchorData?) {
        anchorBean = anchor?.anchor
        // Falls back to the raw peer id when the anchor or its nickname is missing.
        toolBarTitle?.text = anchorBean?.nickname ?: presenter.peer
    }

    override fun onShowCallPrice(data: CallPriceData?) = CallPriceUpdateAction(data, this).invoke()

    override fun showVipLimit() {
        viewBinding?.llGetVip?.visibility = View.VISIBLE
    }

    override fun onMsgFreeInfo(msgFreeData: MsgFreeData?) {
        // Unlike showVipLimit, which only shows the bar, this hides it unless showLock is true,
        // and that includes null data.
        viewBinding?.llGetVip?.visibility = if (msgFreeData?.showLock == true) View.VISIBLE else View.GONE
    }

    /** A message went out (or was refused): the free-message state is read again (the lock shows once they are used up). */
    override fun updateFreeLimit() = presenter.getMsgFreeLimit()
    /** The chat limit still holds (the server's check failed with a pop code): the user is asked to pay, then shown that offer. */
    override fun onLockClick(eventTag: String, pageStatus: String) =
        NonPayingUserDialog().also { it.setConfirm { ui.listeners.showDialog(eventTag, null) } }.showDialog(this, null)
    /**
     * Replaces the album strip's data. A null list empties it.
     */
    override fun onTopAnchorInfo(source: AnchorResourceAlbum) = albumAdapter.setNewData(source.list.orEmpty().toMutableList())
    override fun onMyAccountInfo(user: AccountData?) {}
    /** The limit no longer holds: the free-message state is read again (the lock goes). */
    override fun onUnlock() = presenter.getMsgFreeLimit()
    /**
     * Each blurred-view callback redraws or appends the message by id through updateMessageStatus.
     */
    override fun showBlurTextView(msg: ChatMessage2) = updateMessageStatus(msg)
    override fun showBlurImageView(msg: ChatMessage2) = updateMessageStatus(msg)
    override fun showBlurContactInfoView(message: ChatMessage2) = updateMessageStatus(message)
    /** An unlocked video: its row is redrawn and the unlocked videos open in their pager. */
    override fun showBlurVideoView(msg: ChatMessage2, struct: java.util.ArrayList<BlurMsgVideoEntity>?) {
        updateMessageStatus(msg)
        // The request uses the type "video" and the same message.
        presenter.getUnlockVideos("video", msg)
    }
    /** The unlocked videos open in their pager. */
    override fun onUnlockVideoList(entity: BlurMsgEntity?, message: ChatMessage2) {
        // The entity's list, which may be null, goes as urlList, and the peer goes as anchorId.
        startActivity(Intent(this, VideoRecommendActivity::class.java).putExtra("urlList", entity?.list).putExtra("anchorId", presenter.peer))
    }
    override fun closeUI() = finish()

    /** "Delete conversation": the conversation and its messages go, and the chat closes. */
    override fun deleteConversation(peerId: String?) {
        // The deletion is keyed by the signed-in user's uid and the peer. finish runs right after
        // the call returns.
        IMCore.getService(ConversationService::class.java).deleteConversation(UserSession.instance().uid, peerId)
        finish()
    }

    override fun onBlackListUpdated(peerId: String?) {}
    override fun onReport() {}
    override fun onQuickReplyList(data: QuickReplyEntity) {
        // Kept for the next quick-reply dialog. A dialog that is already open is not updated.
        quickReplies = data
    }
    /** Now a friend: the intimacy is read again (and the add button goes). */
    override fun onAddFriendSuccess() = presenter.getIntimacyInfo2()

    companion object {
        // REQUEST_MEDIA tags the picker result that onActivityResult checks. REQUEST_AUDIO tags
        // the microphone permission request.
        private const val REQUEST_MEDIA = 188
        private const val REQUEST_AUDIO = 189

        /** Opens the chat with [peerId]. */
        @JvmStatic
        fun start(context: Context, peerId: String?) {
            val intent = Intent(context, ChattingActivity::class.java).putExtra("peerId", peerId)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** The header (peer name): the peer's profile. */
        @JvmStatic
        fun onHeaderClick(activity: ChattingActivity, v: View?) = AnchorProfileAction(activity).invoke()

        // Several companion functions share one target; for example, onBackClick and onCloseClick
        // both finish the screen.
        @JvmStatic
        fun onBackClick(activity: ChattingActivity, v: View?) = activity.finish()

        @JvmStatic
        fun onCloseClick(activity: ChattingActivity, v: View?) = activity.finish()

        @JvmStatic
        fun onToolbarClick(activity: ChattingActivity, v: View?) = AnchorProfileAction(activity).invoke()

        // onActionClick and onButtonClick both start the video call action.
        @JvmStatic
        fun onActionClick(activity: ChattingActivity, v: View?) = VideoCallAction(activity).invoke()

        @JvmStatic
        fun onButtonClick(activity: ChattingActivity, v: View?) = VideoCallAction(activity).invoke()

        // Asks the presenter to add the peer as a friend.
        @JvmStatic
        fun onCollectClick(activity: ChattingActivity, v: View?) = activity.presenter.addFriends()

        // Discards any recording under way; it does nothing when idle.
        @JvmStatic
        fun onRecordClick(activity: ChattingActivity, v: View?) = activity.hideMessageRecorder()

        // onItemClick and onViewClick both only hide the keyboard.
        @JvmStatic
        fun onItemClick(activity: ChattingActivity, v: View?) = activity.showKeyBoard(false)

        @JvmStatic
        fun onViewClick(activity: ChattingActivity, v: View?) = activity.showKeyBoard(false)

        // Sends the current input. onSendText drops blank text and clears the field after sending.
        @JvmStatic
        fun handleClick(activity: ChattingActivity, v: View?) = activity.onSendText(activity.bottomBinding?.etMessageInput?.text?.toString().orEmpty())
    }
}

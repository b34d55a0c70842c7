package com.cb.chat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.view.ChatMessageView
import app.message.ChatMessage2
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.chat.R
import com.cb.chat.adapter.ChattingAdapter
import com.cb.chat.databinding.ActivityChattingBinding
import com.cb.chat.dialog.TranslateDialog
import com.cb.chat.databinding.LayoutChatBottomInputBinding
import com.cb.im.presenter.ChattingPresenter
import com.cb.router.provider.CallingServiceProvider
import com.cb.router.provider.GiftServiceProvider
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

/**
 * The chat with one peer (route /im/chat/activity, extra "peerId"; also opened by the message
 * notification's "com.cb.imkit.chat" intent). ChattingPresenter loads the history, sends and
 * receives; this screen shows the list, the input and the call button.
 */
@Route(path = "/im/chat/activity")
class ChattingActivity : BaseActivity<ChattingPresenter, ChatMessageView>(), ChatMessageView, ChattingAdapter.Listener {

    var viewBinding: ActivityChattingBinding? = null
    var bottomBinding: LayoutChatBottomInputBinding? = null
    var anchorBean: AnchorBean? = null
    val adapter by lazy { ChattingAdapter(this) }

    override fun getLayoutResId() = R.layout.activity_chatting

    override fun initViewBinding(view: View) {
        val binding = ActivityChattingBinding.bind(view)
        viewBinding = binding
        bottomBinding = LayoutChatBottomInputBinding.inflate(layoutInflater, binding.lBottomLayout, true)
    }

    override fun createPresenter(): ChattingPresenter = initPresenter(ChattingPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        val binding = viewBinding ?: return
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { presenter.loadMoreIMMessageList(adapter.list.firstOrNull()) }
        binding.ivImCall.setOnClickListener { VideoCallAction(this).invoke() }
        binding.tvUnlock.setOnClickListener { presenter.vipLimitCheck() }
        bottomBinding?.tvSend?.setOnClickListener { onSendText(bottomBinding?.etMessageInput?.text?.toString().orEmpty()) }
        bottomBinding?.ivTranslate?.setOnClickListener {
            TranslateDialog().also { it.onTranslateResult = BottomInputResultAction(this) }.showDialog(this, null)
        }
    }

    override fun initData() {
        presenter.peer = intent.getStringExtra("peerId")
        presenter.getCallPrice(presenter.peer.orEmpty())
        presenter.getMsgFreeLimit()
    }

    override fun onSendText(text: String) {
        if (text.isBlank()) return
        presenter.sendTextMessage(text)
        bottomBinding?.etMessageInput?.setText("")
    }

    override fun onResend(message: ChatMessage2) = presenter.resendMessage(message)

    override fun onUnlock(message: ChatMessage2) {
        presenter.requestUnlockBlurMsg(message.message_id, 0, "coins")
    }

    fun showKeyBoard(show: Boolean) {
        val input = bottomBinding?.etMessageInput ?: return
        val manager = getSystemService(InputMethodManager::class.java)
        if (show) {
            input.requestFocus()
            manager?.showSoftInput(input, 0)
        } else {
            manager?.hideSoftInputFromWindow(input.windowToken, 0)
        }
    }

    /** The chat has no voice recorder open in this form: nothing to hide. */
    fun hideMessageRecorder() {}

    fun setPaySource(source: String, anchor: AnchorBean?) {
        payEventValue.order_source = source
        payEventValue.anchor_id = anchor?.id?.toString()
    }

    fun goVideoCallActivity() = CallingServiceProvider.call("im_msg_page", presenter.peer)

    fun trackIntimacyClickEvent(type: String) =
        Analytics.trackEvent("intimacy_click", mutableMapOf<String, Any>("type" to type, "anchor_id" to presenter.peer.orEmpty()))

    /** The gift panel (gift service); the chosen gift is sent in this chat. */
    fun loadGiftList() = GiftServiceProvider.showGiftDialog(this, object : IGiftServiceCallback {
        override fun goReCharge() {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/store/diamonds/activity").navigation()
        }

        override fun onSendGiftBean(giftCountNum: Int, giftsBean: GiftsBean?) =
            presenter.sendGiftMessageToServer(giftCountNum, giftsBean)
    })

    override fun onMessageList(isOpenLimited: Boolean, msgList: MutableList<ChatMessage2>?) {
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
        if (adapter.list.any { it.message_id == msgInfo.message_id }) adapter.update(msgInfo) else onReceiveMessage(msgInfo)
    }

    override fun updateGiftMessage(msg: ChatMessage2) = updateMessageStatus(msg)

    override fun onRemoteUserInfo(anchor: AnchorData?) {
        anchorBean = anchor?.anchor
        toolBarTitle?.text = anchorBean?.nickname ?: presenter.peer
    }

    override fun onShowCallPrice(data: CallPriceData?) = CallPriceUpdateAction(data, this).invoke()

    override fun showVipLimit() {
        viewBinding?.llGetVip?.visibility = View.VISIBLE
    }

    override fun onMsgFreeInfo(msgFreeData: MsgFreeData?) {
        viewBinding?.llGetVip?.visibility = if (msgFreeData?.showLock == true) View.VISIBLE else View.GONE
    }

    override fun updateFreeLimit() {}
    override fun onLockClick(eventTag: String, pageStatus: String) {}
    override fun onTopAnchorInfo(source: AnchorResourceAlbum) {}
    override fun onMyAccountInfo(user: AccountData?) {}
    override fun onUnlock() {}
    override fun showBlurTextView(msg: ChatMessage2) = updateMessageStatus(msg)
    override fun showBlurImageView(msg: ChatMessage2) = updateMessageStatus(msg)
    override fun showBlurContactInfoView(message: ChatMessage2) = updateMessageStatus(message)
    override fun showBlurVideoView(msg: ChatMessage2, struct: java.util.ArrayList<BlurMsgVideoEntity>?) = updateMessageStatus(msg)
    /** The unlocked videos open in their pager. */
    override fun onUnlockVideoList(entity: BlurMsgEntity?, message: ChatMessage2) {
        startActivity(Intent(this, VideoRecommendActivity::class.java).putExtra("urlList", entity?.list).putExtra("anchorId", presenter.peer))
    }
    override fun closeUI() = finish()
    override fun onQuickReplyList(data: QuickReplyEntity) {}
    override fun onAddFriendSuccess() {}

    companion object {
        /** Opens the chat with [peerId]. */
        @JvmStatic
        fun start(context: Context, peerId: String?) {
            val intent = Intent(context, ChattingActivity::class.java).putExtra("peerId", peerId)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** The header (peer name): the peer's profile. */
        @JvmStatic
        fun onHeaderClick(activity: ChattingActivity, v: View?) = AnchorProfileAction(activity).invoke()

        @JvmStatic
        fun onBackClick(activity: ChattingActivity, v: View?) = activity.finish()

        @JvmStatic
        fun onCloseClick(activity: ChattingActivity, v: View?) = activity.finish()

        @JvmStatic
        fun onToolbarClick(activity: ChattingActivity, v: View?) = AnchorProfileAction(activity).invoke()

        @JvmStatic
        fun onActionClick(activity: ChattingActivity, v: View?) = VideoCallAction(activity).invoke()

        @JvmStatic
        fun onButtonClick(activity: ChattingActivity, v: View?) = VideoCallAction(activity).invoke()

        @JvmStatic
        fun onCollectClick(activity: ChattingActivity, v: View?) = activity.presenter.addFriends()

        @JvmStatic
        fun onRecordClick(activity: ChattingActivity, v: View?) = activity.hideMessageRecorder()

        @JvmStatic
        fun onItemClick(activity: ChattingActivity, v: View?) = activity.showKeyBoard(false)

        @JvmStatic
        fun onViewClick(activity: ChattingActivity, v: View?) = activity.showKeyBoard(false)

        @JvmStatic
        fun handleClick(activity: ChattingActivity, v: View?) = activity.onSendText(activity.bottomBinding?.etMessageInput?.text?.toString().orEmpty())
    }
}

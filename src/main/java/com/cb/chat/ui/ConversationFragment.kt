/*
 * Shows the recent-chat list as one RecyclerView that stacks three adapters through a
 * DelegateAdapter: the header, the who-liked-me strip and the main conversation list. Conversation
 * lists from the base class arrive in getRecentConversation and are split by
 * handleStrangerAndOffice. The office account, private-media chats and active chats feed the
 * header, and the rest feed the main list, depending on the "stranger_switch" preference. Single
 * changes go through onConversationChange using similar rules. Alongside the list, it shows a
 * notification banner at most once per formatted date, can auto-clear old chats on pause, and
 * sends page analytics.
 */
package com.cb.chat.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.cb.chat.R
import com.cb.chat.adapter.ConversationAdapter
import com.cb.chat.adapter.ConversationHeaderAdapter
import com.cb.chat.adapter.LikeMeConversationAdapter
import com.cb.chat.databinding.FragmentConversationBinding
import com.cb.chat.dialog.ClearConversationDialog
import com.cb.chat.dialog.MessageMoreFuncDialog
import com.cb.im.NotificationUtils
import com.cb.im.RecentConversationFragment
import com.cb.im.presenter.LikeMePresenter
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.ConversationService
import com.library.common.user.ConfigCenter
import com.library.common.user.StatusManager
import com.net.httpworker.entity.anchor.LikeMeAnchor
import com.safedk.android.utils.Logger
import callback.ConversationCallback
import app.chat.view.LikeMeView
import config.AppConfig
import app.AppContextHolder
import app.event.EventMessage
import app.message.Conversation
import app.tracking.Analytics
import app.tracking.ClubTracker
import app.session.UserSession
import app.date.DateUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.listeners.ClickActionListener
import ui.listeners.ClickDispatcher

//聊天
class ConversationFragment : RecentConversationFragment(), LikeMeView{

    /**
     * Scoped to this fragment. initView attaches the fragment as its view, initData requests page
     * 1, and the results come back through onLikeMeData.
     */
    private val likeMePresenter: LikeMePresenter by viewModels()

    companion object{
        @JvmField
        val ADTIMEMESSAGE_ID = if (AppConfig.channel == 4) "5838" else "85857470"
        @JvmField
        val OfficeAccount = ConfigCenter.PreferenceHolder.get().officeAccountId

        @JvmStatic
        fun onCloseNotifyBannerClick(fragment: ConversationFragment, v: View?) = fragment.onCloseNotifyBannerClick(v)

        // Logs the call, then starts the activity; a null intent is dropped without starting
        // anything.
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(
            context: Context,
            intent: Intent?
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }

        /** The banner's "turn on": the system's notification settings of the app. */
        @JvmStatic
        fun openNotificationSettings(v: View?) {
            // When v is null, context is null, so neither branch starts an activity.
            val context = v?.getContext()
            try {
                val intent = Intent()
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //这种方案适用于 API26, 即8.0（含8.0）以上可以用
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context?.getPackageName())
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, context?.getApplicationInfo()?.uid)
                } else {
                    //这种方案适用于 API 26 以下
                    intent.putExtra("app_package", context?.getPackageName())
                    intent.putExtra("app_uid", context?.getApplicationInfo()?.uid)
                }
                if (context != null) {
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                //之前两种方式都没有成功，则跳转引导页，让用户手动开启。
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Builds a URI of the form package:<package name>, which is what
                // ACTION_APPLICATION_DETAILS_SETTINGS expects as data.
                val uri = Uri.fromParts("package", context?.getPackageName(), null)
                intent.data = uri
                if (context != null) {
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent)
                }
            }
        }
    }

    /**
     * These fields are null until initViewBinding and initData run. Every later use goes through
     * ?., so calls made before setup do nothing.
     */
    private var viewBinding: FragmentConversationBinding? = null
    private var conversationHeaderAdapter : ConversationHeaderAdapter? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var conversationAdapter : ConversationAdapter? = null
    private var likeMeAdapter: LikeMeConversationAdapter? = null

    /**
     * Runs on every onPause. Deletion happens only when the "auto_clear_conversation" flag has
     * been stored as true, and the default is false.
     */
    private fun autoClearConversationThan7() {
        val flag = StatusManager.Instance.get().prefs
            .getBoolean("auto_clear_conversation", false)
        if (flag) {
            deleteThan7DayConversation()
        }
    }

    /**
     * The banner is visible only while notifications are off and the stored "close_notify" date
     * differs from today. Dismissing it writes today's date, so it stays hidden until
     * DateUtils.formatDate returns a different day.
     */
    private fun checkNotification() {
        var showOpenNotification = false
        showOpenNotification = if (!NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()) {
            val today = DateUtils.formatDate(System.currentTimeMillis())
            val lastDate = StatusManager.Instance.get().prefs
                .getString("close_notify", "")
            today != lastDate
        } else {
            false
        }
        viewBinding?.openNotificationLayout?.visibility = if (showOpenNotification) View.VISIBLE else View.GONE
    }

    /**
     * A single pass picks the last conversation matching OfficeAccount and the last active
     * conversation. It sets hasUnread when any active conversation has type > 0. Later
     * conversations overwrite earlier picks.
     */
    private fun handleStrangerAndOffice(conversationList: List<Conversation>?) {
        conversationList?.size
        var officeConversation: Conversation? = null
        var hasUnread = false
        var strangerConversation: Conversation? = null
        if (conversationList != null) {
            for (conversation in conversationList) {
                if (conversation.peer_id == OfficeAccount) {
                    officeConversation = conversation
                }
                if (conversation.active ) {
                    if (conversation.type > 0) {
                        hasUnread = true
                    }
                    strangerConversation = conversation
                }
            }
        }
        conversationHeaderAdapter?.updateStrangerUnreadCount(hasUnread)
        // Receives the office conversation that was found, or null when the list has none.
        IMCore.getService(ConversationService::class.java).updateConversation(officeConversation)
        if (officeConversation != null) {
            conversationHeaderAdapter?.updateConversation(officeConversation)
        }
        if (strangerConversation != null) {
            conversationHeaderAdapter?.updateConversation(strangerConversation)
        }

        // With the switch at 1, active chats are left out of the main list. Otherwise they stay in
        // it and also update the header above. Both branches drop office, ADTIMEMESSAGE_ID and
        // private-media chats, and a null list yields an empty list.
        val showStranger = ConfigCenter.PreferenceHolder.get().prefs.getInt("stranger_switch", 0) == 1
        //是否显示聊天页面所有消息
        val recentConversation = if (showStranger) conversationList?.filter { it.peer_id != OfficeAccount && it.peer_id !=
                ADTIMEMESSAGE_ID && !isPrivateMedia(it) && !it.active }?.toMutableList() ?: mutableListOf() else conversationList?.filter { it.peer_id != OfficeAccount && it.peer_id != ADTIMEMESSAGE_ID && !isPrivateMedia(it) }?.toMutableList() ?: mutableListOf()

        // An empty result does not touch the main adapter, because receiveConversationList ignores
        // empty lists.
        receiveConversationList(recentConversation)
        val privateMediaChats = conversationList?.filter { isPrivateMedia(it) }?.toMutableList()
        privateMediaChats?.size
        var i = 0
        // Header updates for private-media chats are staggered by 300 ms each. The first is posted
        // at 0 ms, the second at 300 ms and the third at 600 ms. If the binding is null, nothing
        // is posted.
        privateMediaChats?.forEach { conversation ->
            viewBinding?.root?.postDelayed({ conversationHeaderAdapter?.updateConversation(conversation) }, 300*i.toLong())
            i++
        }
    }

    /**
     * True only when unreadCount is exactly "1" or "2". A null value, "3" or any other string
     * gives false.
     */
    private fun isPrivateMedia(conversation: Conversation) : Boolean{
        val unreadCount = conversation.unreadCount
        return if (!unreadCount.isNullOrEmpty() && (unreadCount == "1" || unreadCount == "2")) true else false
    }

    private fun receiveConversation(conversation: Conversation?) {
        conversation?.let {
            conversationAdapter?.addConversation(conversation)
        }
    }

    /**
     * A null or empty list skips the adapter call entirely.
     */
    private fun receiveConversationList(list: List<Conversation>?) {
        Thread.currentThread().toString()
        list?.takeIf { it.isNotEmpty() }?.let {
            conversationAdapter?.addConversationList(it)
            Thread.currentThread().toString()
        }
    }

    /**
     * A null userID is ignored.
     */
    private fun removeConversation(userID: String?){
        userID?.let { conversationAdapter?.removeConversationByUserId(it) }
    }

    /**
     * On confirm, runs the same deletion that autoClearConversationThan7 triggers.
     */
    private fun showClearConversationDialog() {
        val dialog = ClearConversationDialog()
        dialog.setConfirm {
            deleteThan7DayConversation()
        }
        dialog.showDialog(context, null)
    }

    /**
     * Asks the conversation service for the current user's stranger conversations and keeps the
     * active ones. If none are active, the header's stranger entry is hidden; otherwise the first
     * active one is shown.
     */
    private fun updateStrangerConversation() {
        IMCore.getService(ConversationService::class.java)
            .getStrangerConversation(UserSession.instance().getUid(), object : ConversationCallback {
                override fun onResult(conversationList: List<Conversation>?) {
                    val strangeList = conversationList?.filter { it.active }?.toMutableList() ?: mutableListOf()
                    if (strangeList.isNullOrEmpty()) {
                        conversationHeaderAdapter?.hideStrangerMsg()
                    } else {
                        conversationHeaderAdapter?.updateConversation(strangeList[0])
                    }
                }
            })
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_conversation
    }

    /**
     * Every full list delivered by the base class goes through the header/main split.
     */
    override fun getRecentConversation(conversationList: List<Conversation>?) {
        handleStrangerAndOffice(conversationList)
    }

    override fun initData() {
        super.initData()
        setNeedEventBus(true)
        // Without a context, the layout manager and all adapters stay null, and the
        // DelegateAdapter is built with a null layout manager.
        val layoutManager = context?.let { VirtualLayoutManager(it) }
        viewBinding?.recyclerView?.layoutManager = layoutManager
        conversationAdapter = context?.let { ConversationAdapter(it, OfficeAccount) }
        conversationHeaderAdapter = context?.let { ConversationHeaderAdapter(it, OfficeAccount) }
        // The view types are layout ids, the same for every adapter: consistent item types.
        delegateAdapter = DelegateAdapter(layoutManager, true)

        // The header sits at index 0 and the main list after it. The insert at index 1 below gives
        // the final order: header, like-me strip, chats.
        delegateAdapter!!.setAdapters(listOf(conversationHeaderAdapter, conversationAdapter))
        // The who-liked-me strip sits between the header and the chats, once someone liked the user.
        likeMeAdapter = context?.let { LikeMeConversationAdapter(it) }
        delegateAdapter!!.addAdapter(1, likeMeAdapter)
        likeMePresenter.requestLikeMeData(1)
        viewBinding?.recyclerView?.adapter = delegateAdapter

        // The header adapter gets a single empty Conversation as its item.
        conversationHeaderAdapter?.add(Conversation())
        refreshRecentConversation()
        // The header's stranger entry is shown only when "stranger_switch" is 1.
        val showStranger = ConfigCenter.PreferenceHolder.get().prefs.getInt("stranger_switch", 0) == 1
        if (showStranger) {
            conversationHeaderAdapter?.showStrangerConversation(true)
        }else{
            conversationHeaderAdapter?.showStrangerConversation(false)
        }

        conversationAdapter?.setItemClickListener(object : ConversationAdapter.ItemClickListener {
            override fun onConversationClick(conversation: Conversation) {
                val id = conversation.peer_id
                // Conversations whose channelId is "999" open no chat screen, but the click is
                // still tracked.
                if (conversation.channelId != "999") {
                    context?.let { ChattingActivity.start(it, id) }
                }
                Analytics.trackEvent("click_msg", mapOf("source_page" to "im_list_page_all","anchor_id" to conversation.peer_id))
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        likeMePresenter.onAttachView(this)
        // The listeners are built from numeric action codes; the close button's dispatcher is
        // bound to this fragment.
        viewBinding?.btnOpenNotification?.setOnClickListener(ClickActionListener(2))
        viewBinding?.btnClose?.setOnClickListener(ClickDispatcher(this, 5))

    }

    override fun initViewBinding(rootView: View?) {
        // A null root leaves viewBinding null, so every later viewBinding?. call does nothing.
        viewBinding = rootView?.let { FragmentConversationBinding.bind(it) }
    }

    /**
     * The order of checks decides where a change goes. Office, the ADTIMEMESSAGE_ID peer,
     * private-media chats, and active chats while the stranger switch is on, update the header. Only everything else refreshes the
     * stranger entry and goes into the main list.
     */
    override fun onConversationChange(conversation: Conversation) {
        if (conversation.peer_id == OfficeAccount) {
            conversationHeaderAdapter?.updateConversation(conversation)
        } else if (conversation.peer_id == ADTIMEMESSAGE_ID) {
            conversationHeaderAdapter?.updateConversation(conversation)
        } else if (isPrivateMedia(conversation)){
            conversationHeaderAdapter?.updateConversation(conversation)
        } else if(conversation.active && ConfigCenter.PreferenceHolder.get().prefs.getInt("stranger_switch", 0) == 1) {
            conversationHeaderAdapter?.updateConversation(conversation)
        } else {
            updateStrangerConversation()
            receiveConversation(conversation)
        }
    }

    override fun onConversationRemove(userID: String?) {
        removeConversation(userID)
    }

    /**
     * Removes the given conversations from the main adapter only; the header is not updated here.
     */
    override fun onDeleteConversation(conversationList: List<Conversation>?) {
        conversationAdapter?.removeConversation(conversationList)
    }

    /**
     * The auto-clear check runs before the leave event, which reports stayDuration under list name
     * "all".
     */
    override fun onPause() {
        super.onPause()
        autoClearConversationThan7()
        var map : MutableMap<String, Any> = mutableMapOf("stay_duration" to stayDuration, "list_name" to "all")

        Analytics.trackEvent("left_im_list_page", map)
    }

    override fun onResume() {
        super.onResume()
        // The banner is re-checked on every resume, so a change made in the system settings shows
        // up on return.
        checkNotification()
        var map : MutableMap<String, Any> = mutableMapOf("list_name" to "all")
        Analytics.trackEvent("im_list_page", map)
        ClubTracker.trackPageView(
            "msg_list"
        )
    }


    override fun onLikeMeData(
        totalCount: Int,
        total: String,
        showMoreBtn: Boolean,
        dialogCode: String,
        likeBabyVoList: MutableList<LikeMeAnchor>?,
    ) {

        // Only the more-button flag, dialog code and liker list are handed to the strip's adapter.
        likeMeAdapter?.setLikers(showMoreBtn, dialogCode, likeBabyVoList)
    }

    override fun onListenerChargeSuccess() {
    }

    /**
     * Delivered on the main thread. Only events with code 6226 are handled, and any non-zero first
     * argument marks the stranger entry as having unread messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateConversationEvent(event: EventMessage) {
        if (event.code == 6226) {
            val unreadCount = event.args[0]
            Log.d("TAG", "onUpdateConversationEvent: unreadCount:$unreadCount")
            conversationHeaderAdapter?.updateStrangerUnreadCount(unreadCount != 0)
        }
    }

    /**
     * Any option click in the dialog opens the clear-conversation confirmation, whichever view was
     * clicked.
     */
    fun showMoreDialog() {
        val dialog = MessageMoreFuncDialog()
        dialog.setOptionClickListener(object : MessageMoreFuncDialog.OptionClickListener {
            override fun onOptionClick(view: View) {
                showClearConversationDialog()
            }
        })
        dialog.showDialog(context,  null)
    }

    /**
     * Stores today's formatted date under "close_notify", which checkNotification compares against
     * to keep the banner hidden for the rest of the day.
     */
    private fun onCloseNotifyBannerClick(v: View?) {
        val statusManager = StatusManager.Instance.get()
        statusManager.prefs
            .putString("close_notify", DateUtils.formatDate(System.currentTimeMillis()))
        viewBinding?.openNotificationLayout?.visibility = View.GONE
    }
}

package com.cb.im

import android.os.Bundle
import android.view.View
import app.chat.listener.ConversationListener
import app.message.Conversation
import app.session.UserSession
import callback.ConversationCallback
import com.cb.base.basics.BaseFragment
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MsgServiceObserver

/**
 * A list of the logged-in user's conversations: loads them from the IM database and follows their
 * changes (a new or updated conversation, deleted ones) while its view lives.
 */
abstract class RecentConversationFragment : BaseFragment(), ConversationListener {

    abstract fun getRecentConversation(conversationList: List<Conversation>?)

    abstract fun onConversationRemove(userID: String?)

    abstract fun onDeleteConversation(conversationList: List<Conversation>?)

    /** A top-up succeeded while the list was shown. */
    abstract fun onListenerChargeSuccess()

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        IMCore.getService(MsgServiceObserver::class.java).observerConversationChange(this, true)
    }

    override fun onDestroyView() {
        IMCore.getService(MsgServiceObserver::class.java).observerConversationChange(this, false)
        super.onDestroyView()
    }

    fun refreshRecentConversation() {
        IMCore.getService(ConversationService::class.java)
            .getAllConversation(UserSession.getUid(), object : ConversationCallback {
                override fun onResult(conversationList: List<Conversation>?) {
                    if (view != null) getRecentConversation(conversationList)
                }
            })
    }

    /** Deletes the conversations (and their messages) whose last message is older than 7 days. */
    fun deleteThan7DayConversation() {
        val before = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L
        val service = IMCore.getService(ConversationService::class.java)
        service.getAllConversation(UserSession.getUid(), object : ConversationCallback {
            override fun onResult(conversationList: List<Conversation>?) {
                service.deleteConversations(conversationList?.filter { it.timestamp < before })
            }
        })
    }

    override fun onConversationDelete(messages: List<Conversation>) {
        if (view != null) onDeleteConversation(messages)
    }
}

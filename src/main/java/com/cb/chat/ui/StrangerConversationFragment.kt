/*
 * Shows a filtered list of recent conversations, driven by callbacks from
 * RecentConversationFragment. A full list arrives through getRecentConversation, which drops some
 * entries and then replaces the adapter's contents through receiveConversationList. Single updates
 * arrive through onConversationChange, and removals arrive by user id or as a list. The adapter
 * exists only after initData, and every adapter call before that is a no-op because it uses a safe
 * call. A click opens ChattingActivity for the peer and always sends a "click_msg" event.
 */
package com.cb.chat.ui

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cb.chat.R
import com.cb.chat.adapter.ConversationAdapter
import com.cb.chat.databinding.FragmentStrangerConversationBinding
import com.cb.im.RecentConversationFragment

import app.message.Conversation

import app.tracking.Analytics

class StrangerConversationFragment : RecentConversationFragment() {
    private var binding: FragmentStrangerConversationBinding? = null
    private var conversationAdapter: ConversationAdapter? = null

    /**
     * Reads unreadCount as text and returns true only for exactly "1" or "2". Null, empty and any
     * other value give false.
     */
    private fun isPrivateMedia(conversation: Conversation): Boolean {
        val pushStatus = conversation.unreadCount
        return if (pushStatus.isNullOrEmpty()) {
            false
        } else pushStatus == "1" || pushStatus == "2"
    }

    override fun onConversationRemove(userId: String?) {
        userId?.let {
            conversationAdapter?.removeConversationByUserId(it)
        }
    }

    override fun initViewBinding(view: View?) {
        // Throws if the base class passes a null view, because of the `!!`.
        binding = FragmentStrangerConversationBinding.bind(view!!)
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume() on every resume, not only the first one.
        refreshRecentConversation()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_stranger_conversation
    }

    override fun initData() {
        super.initData()
        // Created here after super.initData(), so adapter calls made before this point do nothing.
        conversationAdapter = ConversationAdapter(requireContext(), "")
        binding?.rvConversation?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.rvConversation?.adapter = conversationAdapter
        conversationAdapter!!.setItemClickListener(object : ConversationAdapter.ItemClickListener {
            override fun onConversationClick(conversation: Conversation) {
                // For channel "999" no chat opens, but the click is still tracked below.
                if (conversation.channelId != "999") {
                    context?.run { ChattingActivity.start(this, conversation.peerId) }
                }
                val map = java.util.LinkedHashMap<String, String>()
                map["source_page"] = "im_list_page_stranger"
                map["anchor_id"] = conversation.peerId
                Analytics.trackEvent("click_msg", map)
            }
        })
    }

    override fun onConversationChange(conversation: Conversation) {
        receiveConversation(conversation)
    }

    override fun onListenerChargeSuccess() {}
    override fun onDeleteConversation(conversations: List<Conversation>?) {
        conversationAdapter?.removeConversation(conversations)
    }

    override fun getRecentConversation(conversations: List<Conversation>?) {
        if (conversations == null) {
            // A null list is treated like an empty one, so the adapter is cleared.
            receiveConversationList(ArrayList())
        } else {
            val cons: MutableList<Conversation> = ArrayList()
            for (con in conversations) {
                // Keeps a conversation only if its peer is neither of the two ConversationFragment
                // ids, isPrivateMedia is false for it, and it is active.
                if (con!!.peerId != ConversationFragment.OfficeAccount && con.peerId != ConversationFragment.ADTIMEMESSAGE_ID &&
                    !isPrivateMedia(con) && con.isActive) {
                    cons.add(con)
                }
            }
            receiveConversationList(ArrayList(cons))
        }
    }

    private fun receiveConversation(conversation: Conversation?) {
        Log.d("TAG", "receiveConversation======: ")
        // Inactive conversations, or ones that arrive before initData creates the adapter, are
        // dropped.
        if (conversation != null && conversationAdapter != null && conversation.isActive && conversationAdapter != null) {
            conversationAdapter!!.addConversation(conversation)
        }
    }

    private fun receiveConversationList(conversations: List<Conversation?>?) {
        Log.d("TAG", "receiveConversationList====: " + conversations?.size + ",thread:" + Thread.currentThread() + " start")
        // Both branches clear the adapter first, so each call replaces the list rather than
        // appending to it.
        if (conversations == null || conversations.isEmpty()) {
            conversationAdapter?.clear()
            return
        }
        conversationAdapter?.clear()
        conversationAdapter?.addConversationList(conversations)
        Log.d("TAG", "receiveConversationList====: " + "thread:" + Thread.currentThread() + " end ")
    }
}

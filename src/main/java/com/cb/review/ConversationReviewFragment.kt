/*
 * Keeps a local list of Conversation rows in step with the RecentConversationFragment callbacks.
 * getRecentConversation replaces the whole list, onConversationChange replaces one peer's row, and
 * the two remove callbacks drop rows by peerId. Every change ends in showList, which re-sorts,
 * refreshes the RecyclerView and switches the state layout between content and empty. Rows read
 * the peer from IMCore's UserService and fetch unknown peers, redrawing the row when the answer
 * arrives.
 */
package com.cb.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.date.DateUtils
import app.message.Conversation
import app.message.IMUser
import callback.UserInfoCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.im.RecentConversationFragment
import com.cb.review.databinding.FragmentConversationReviewBinding
import com.cb.review.databinding.ItemConversationListReviewBinding
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import image.ImageLoader

/**
 * The review-mode messages tab (MainContentReviewLayout's second page): the user's conversations,
 * newest first, one row a peer (avatar, name, last message, time, unread count); a tap opens the
 * chat with that peer.
 */
@Route(path = "/review/im/fragment")
class ConversationReviewFragment : RecentConversationFragment() {

    /**
     * Null until initViewBinding gets a view. With no view, every binding step below is skipped.
     */
    private var viewBinding: FragmentConversationReviewBinding? = null
    private val adapter = Adapter()

    override fun getLayoutResId(): Int = R.layout.fragment_conversation_review

    override fun initViewBinding(view: View?) {
        viewBinding = view?.let { FragmentConversationReviewBinding.bind(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        viewBinding?.recyclerView?.adapter = adapter
    }

    override fun initData() {
        super.initData()
        refreshRecentConversation()
    }

    override fun getRecentConversation(conversationList: List<Conversation>?) {
        // Clearing first means a repeated delivery doesn't duplicate rows. A null list leaves the
        // list empty, so the empty state shows.
        adapter.list.clear()
        conversationList?.let { adapter.list.addAll(it) }
        showList()
    }

    override fun onConversationChange(items: Conversation) {
        // Removing any row with the same peerId before adding keeps one row per peer. The add goes
        // to the end, and showList then moves it into place.
        adapter.list.removeAll { it.peerId == items.peerId }
        adapter.list.add(items)
        showList()
    }

    override fun onConversationRemove(userID: String?) {
        adapter.list.removeAll { it.peerId == userID }
        showList()
    }

    override fun onDeleteConversation(conversationList: List<Conversation>?) {
        // A null list returns before showList, so the view isn't refreshed.
        val peers = conversationList?.map { it.peerId } ?: return
        adapter.list.removeAll { it.peerId in peers }
        showList()
    }

    override fun onListenerChargeSuccess() {
    }

    private fun showList() {
        // Sorts newest first: timestamps 100, 300 and 200 come out as 300, 200, 100.
        adapter.list.sortByDescending { it.timestamp }
        adapter.notifyDataSetChanged()
        // Without a binding, the adapter is still refreshed but the state layout is left alone.
        val stateLayout = viewBinding?.stateLayout ?: return
        if (adapter.list.isEmpty()) {
            stateLayout.showEmpty()
            // The empty view's tv_refresh asks for the conversations again.
            stateLayout.noContentView?.findViewById<TextView>(R.id.tv_refresh)
                ?.setOnClickListener { refreshRecentConversation() }
        } else {
            stateLayout.showContent()
        }
    }

    private class Holder(val binding: ItemConversationListReviewBinding) : RecyclerView.ViewHolder(binding.root)

    private class Adapter : RecyclerView.Adapter<Holder>() {
        val list = ArrayList<Conversation>()

        override fun getItemCount(): Int = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemConversationListReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val conversation = list[position]
            val binding = holder.binding
            val userService = IMCore.getService(UserService::class.java)
            val user = userService.getUser(conversation.peerId)
            // Uses the cached user name first, then the conversation's own name, then the bare
            // peerId.
            binding.tvName.text = user?.name ?: conversation.name ?: conversation.peerId
            ImageLoader.load(binding.root.context, user?.avatar, binding.ivAvatar, R.drawable.shape_avatar_placeholder)
            // An uncached peer is fetched. The callback looks the conversation up again, because
            // sorting or removal may have moved it. It skips the redraw if the row is gone (index
            // -1) or the user is null, and posts notifyItemChanged through the row view to the UI
            // thread.
            if (user == null) {
                userService.getUserInfo(conversation.peerId, object : UserInfoCallback {
                    override fun onResult(user: IMUser?) {
                        val index = list.indexOf(conversation)
                        if (user != null && index >= 0) binding.root.post { notifyItemChanged(index) }
                    }
                })
            }
            binding.tvMessage.text = conversation.draft
            // Today's timestamps show as a time, and older ones as a date.
            binding.tvTime.text = if (DateUtils.isToday(conversation.timestamp)) DateUtils.formatTime(conversation.timestamp)
            else DateUtils.formatDate(conversation.timestamp)
            binding.tvNewCount.text = conversation.type.toString()
            binding.tvNewCount.visibility = if (conversation.type > 0) View.VISIBLE else View.INVISIBLE
            binding.root.setOnClickListener {
                ARouter.getInstance().build("/im/chat/activity").withString("peerId", conversation.peerId).navigation()
            }
        }
    }
}

package com.cb.chat.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.date.DateUtils
import app.message.Conversation
import app.message.IMUser
import callback.UserInfoCallback
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.cb.base.adapter.BaseVLayoutAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.chat.R
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import image.ImageLoader

/**
 * The conversation list, newest first: one row a peer, with name, avatar, last message, time and
 * unread count. official is the official account's peer id, whose chat the header shows instead.
 */
class ConversationAdapter(context: Context, private val official: String?) :
    BaseVLayoutAdapter<Conversation>(context) {

    interface ItemClickListener {
        fun onConversationClick(conversation: Conversation)
    }

    private var itemClickListener: ItemClickListener? = null

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    override fun getLayoutId(position: Int): Int = R.layout.item_conversation

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val conversation = mList[position]
        val userService = IMCore.getService(UserService::class.java)
        val name = holder.getView<TextView>(R.id.tv_name)
        val avatar = holder.getView<ImageView>(R.id.iv_avatar)
        val user = userService.getUser(conversation.peerId)
        name.text = user?.name ?: conversation.name ?: conversation.peerId
        ImageLoader.load(mContext, user?.avatar, avatar, R.drawable.img_round_default_avatar)
        if (user == null) {
            userService.getUserInfo(conversation.peerId, object : UserInfoCallback {
                override fun onResult(user: IMUser?) {
                    if (user != null && mList.indexOf(conversation) >= 0) notifyItemChanged(mList.indexOf(conversation))
                }
            })
        }
        holder.getView<TextView>(R.id.tv_last_message).text = conversation.draft
        holder.getView<TextView>(R.id.tv_conversation_time).text =
            if (DateUtils.isToday(conversation.timestamp)) DateUtils.formatTime(conversation.timestamp)
            else DateUtils.formatDate(conversation.timestamp)
        val unread = holder.getView<TextView>(R.id.tv_unread_count)
        unread.text = conversation.type.toString()
        unread.visibility = if (conversation.type > 0) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener { itemClickListener?.onConversationClick(conversation) }
    }

    /** Puts the conversation at the top, replacing the peer's older row. */
    fun addConversation(conversation: Conversation) {
        if (conversation.peerId == official) return
        mList.removeAll { it.peerId == conversation.peerId }
        mList.add(0, conversation)
        mList.sortByDescending { it.timestamp }
        notifyDataSetChanged()
    }

    fun addConversationList(list: List<Conversation?>) {
        for (conversation in list) {
            if (conversation == null || conversation.peerId == official) continue
            mList.removeAll { it.peerId == conversation.peerId }
            mList.add(conversation)
        }
        mList.sortByDescending { it.timestamp }
        notifyDataSetChanged()
    }

    fun removeConversationByUserId(userId: String) {
        if (mList.removeAll { it.peerId == userId }) notifyDataSetChanged()
    }

    fun removeConversation(list: List<Conversation>?) {
        val peers = list?.map { it.peerId } ?: return
        if (mList.removeAll { it.peerId in peers }) notifyDataSetChanged()
    }

    fun clear() {
        mList.clear()
        notifyDataSetChanged()
    }
}

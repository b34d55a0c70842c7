/*
 * Renders a conversation from a mutable list of ChatMessage2, using the row's layout id as its
 * view type so onCreateViewHolder inflates that id directly. Official activity and pay-activity
 * messages get an activity card, notices get a notice card, and everything else gets a bubble
 * aligned by sender with a send-state line. Click wrappers carry this adapter into the companion's
 * static handlers, which pass resends, unlocks and scripted answers to Listener and open links or
 * store pages for official content. History pages are prepended, new messages appended, and update
 * and translateResult redraw single rows.
 */
package com.cb.chat.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.message.ChatMessage2
import com.cb.chat.R
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.entity.custom.AnchorContactMessage
import com.cb.rtm.im.entity.custom.BlurVideoMessage
import com.cb.rtm.im.entity.custom.GameMessage
import com.cb.rtm.im.entity.custom.LockedMessage
import com.cb.rtm.im.entity.custom.NotifyMsg
import com.cb.rtm.im.entity.custom.OfficialActivityMessage
import com.cb.rtm.im.entity.custom.OfficialNotityMessage
import com.cb.rtm.im.entity.custom.OfficialPayActivityMessage
import com.cb.rtm.im.entity.custom.OfficialVipMessage
import com.cb.rtm.im.entity.custom.TextMessage
import com.luck.picture.lib.entity.LocalMedia
import com.net.httpworker.entity.StoryScript
import web.WebLauncher
import app.clicklistener.ChatActivityClickListener
import app.clicklistener.ConversationClickListener
import app.reward.ViewClickListener
import ui.listeners.ClickListener
import app.date.DateUtils
import com.cb.chat.databinding.ItemChatNotifyBinding
import com.cb.chat.databinding.ItemChatOfficalActivityBinding
import com.net.httpworker.entity.yx.RedirectConfig
import ui.listeners.loadImage
import ui.listeners.openLink
import ui.listeners.showDialog

/**
 * The chat screen's message list, oldest first. Own messages sit on the right with their send
 * state; a failed one is sent again when tapped (through [listener]).
 */
class ChattingAdapter(private val listener: Listener) : RecyclerView.Adapter<ChattingAdapter.Holder>() {

    /** What the chat screen does for a row. */
    interface Listener {
        /**
         * Called for the user's own message whose status is FAIL.
         */
        fun onResend(message: ChatMessage2)
        /**
         * Called for blurred locked or blurred video content, and for an anchor contact card.
         */
        fun onUnlock(message: ChatMessage2)
        /**
         * Receives the visible text of the chosen option of a scripted question.
         */
        fun onSendText(text: String)
    }

    /**
     * Public and changed in place; code that edits it directly must notify the adapter itself.
     */
    val list = mutableListOf<ChatMessage2>()

    /** A row: a message bubble, an official activity card or a notice card. */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        // Both are looked up in every row's layout and stay null where the id is absent; only
        // bindMessage dereferences them, with !!.
        val content: TextView? = view.findViewById(R.id.tv_chat_content)
        val status: TextView? = view.findViewById(R.id.tv_chat_status)
    }

    override fun getItemCount() = list.size

    /**
     * The layout id doubles as the view type, so a NotifyMsg row yields R.layout.item_chat_notify
     * and onCreateViewHolder inflates exactly that layout.
     */
    override fun getItemViewType(position: Int) = when (list[position].content) {
        is OfficialActivityMessage, is OfficialPayActivityMessage -> R.layout.item_chat_offical_activity
        is NotifyMsg -> R.layout.item_chat_notify
        else -> R.layout.item_chat_message
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    /**
     * Uses the same type split as getItemViewType, so each generated binding meets the layout it
     * belongs to; the card branches return before bindMessage.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = list[position]
        when (val content = message.content) {
            is OfficialActivityMessage -> return bindActivity(holder, message, content.title, content.content, content.img,
                ChatActivityClickListener(0, content, this))
            is OfficialPayActivityMessage -> return bindActivity(holder, message, "", content.content, content.img,
                ChatActivityClickListener(this, content))
            is NotifyMsg -> return ItemChatNotifyBinding.bind(holder.itemView).run {
                tvTitle.text = content.title
                tvContent.text = content.content
                ivContent.loadImage(content.img)
                llClickArea.setOnClickListener(ClickListener(content, 1))
            }
            else -> bindMessage(holder, message)
        }
    }

    /** An official activity (or pay offer): its card, a tap on it takes the offer. */
    private fun bindActivity(holder: Holder, message: ChatMessage2, title: String, text: String, img: String, click: View.OnClickListener) =
        ItemChatOfficalActivityBinding.bind(holder.itemView).run {
            // Date and time of the message, joined by a space.
            tvMessageTime.text = DateUtils.formatDate(message.time_stamp) + " " + DateUtils.formatTime(message.time_stamp)
            tvTitle.text = title
            tvContent.text = text
            contentImg.loadImage(img)
            llContent.setOnClickListener(click)
        }

    private fun bindMessage(holder: Holder, message: ChatMessage2) {
        // The !! assertions hold only if the message layout contains both ids; a missing one fails
        // here.
        val content = holder.content!!
        val status = holder.status!!
        val self = message.is_self
        (holder.itemView as LinearLayout).gravity = if (self) Gravity.END else Gravity.START
        content.setBackgroundResource(if (self) R.color.chat_bubble_self else R.color.chat_bubble_peer)
        content.text = textOf(message)
        // Only own messages show a state: FAIL and SENDING get their strings, while a peer's
        // message or a delivered one shows an empty line.
        status.text = when {
            !self -> ""
            message.status == Status.FAIL -> holder.itemView.context.getString(R.string.chat_status_failed)
            message.status == Status.SENDING -> holder.itemView.context.getString(R.string.chat_status_sending)
            else -> ""
        }
        // Both the whole row and the bubble get a listener carrying this adapter and the message.
        holder.itemView.setOnClickListener(ConversationClickListener(this, message))
        content.setOnClickListener(ViewClickListener(1, this, message))
    }

    /**
     * A text message with a translation shows the original, then the translation on a new line, so
     * "hi" and "hola" become "hi\nhola". Blurred locked or video content shows its short form. Any
     * other type falls back to its class name, and null content falls back to an empty string.
     */
    private fun textOf(message: ChatMessage2): String = when (val content = message.content) {
        is TextMessage -> listOfNotNull(content.message_content, content.message_translate).joinToString("\n")
        is OfficialNotityMessage -> content.text
        is OfficialVipMessage -> content.content.orEmpty()
        is LockedMessage -> if (content.is_blur) content.short_content() else content.content
        is BlurVideoMessage -> if (content.is_blur) content.short_content() else content.content.orEmpty()
        else -> content?.javaClass?.simpleName.orEmpty()
    }

    /** Older messages (a history page) go on top. */
    fun addHistory(messages: List<ChatMessage2>) {
        // The page is sorted by time_stamp before being inserted at index 0, so it stays oldest
        // first whatever order it arrived in. The whole list is redrawn because every position
        // shifts.
        list.addAll(0, messages.sortedBy { it.time_stamp })
        notifyDataSetChanged()
    }

    fun add(message: ChatMessage2) {
        list.add(message)
        // Announced as one insertion at the new last index; with 5 messages already present, that
        // index is 5.
        notifyItemInserted(list.size - 1)
    }

    /** Redraws the row holding the same message id (send state, unlocked, gift received). */
    fun update(message: ChatMessage2) {
        // Matched by message_id rather than position: an unknown id is ignored, and only the first
        // match is replaced.
        val index = list.indexOfFirst { it.message_id == message.message_id }
        if (index < 0) return
        list[index] = message
        notifyItemChanged(index)
    }

    /** A translation of a text message arrived (empty on failure): it shows under the text. */
    fun translateResult(text: String?, position: Int, message: ChatMessage2) {
        // Non-text messages are ignored. The translation is written into the message's own
        // content, so the row's next bind shows it through textOf. A null or empty result keeps
        // any earlier translation but still redraws, and an out-of-range position skips the
        // redraw.
        val content = message.content as? TextMessage ?: return
        if (!text.isNullOrEmpty()) content.message_translate = text
        if (position in list.indices) notifyItemChanged(position)
    }

    companion object {
        /** A tap on a row: a failed own message is sent again, a blurred one asks to unlock. */
        @JvmStatic
        fun onChatMessageClick(adapter: ChattingAdapter, message: ChatMessage2, v: View?) {
            when {
                // Checked in order: a failed own message is resent even if its content is blurred;
                // otherwise blurred content asks to unlock, and any other tap does nothing.
                message.is_self && message.status == Status.FAIL -> adapter.listener.onResend(message)
                (message.content as? LockedMessage)?.is_blur == true || (message.content as? BlurVideoMessage)?.is_blur == true ->
                    adapter.listener.onUnlock(message)
            }
        }

        /** The same tap on the message itself (app.reward.ViewClickListener kind 1). */
        @JvmStatic
        fun onItemClick(adapter: ChattingAdapter, message: ChatMessage2, v: View?) = onChatMessageClick(adapter, message, v)

        /**
         * An anchor contact card is handled as an unlock of its message.
         */
        @JvmStatic
        fun onAnchorContactClick(content: AnchorContactMessage, adapter: ChattingAdapter, message: ChatMessage2, text: TextView?, v: View?) =
            adapter.listener.onUnlock(message)

        /** An option of a scripted question is answered as a text message. */
        @JvmStatic
        fun onStoryOptionClick(adapter: ChattingAdapter, position: Int, option: StoryScript.Options, script: StoryScript, message: ChatMessage2, v: View?) {
            // The script is marked finished before the redraw so the rebound row sees it. An empty
            // or non-text view sends nothing but still finishes the script.
            script.finished = true
            (v as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }?.let { adapter.listener.onSendText(it) }
            adapter.notifyItemChanged(position)
        }

        @JvmStatic
        fun onOfficialNotifyClick(content: OfficialNotityMessage, adapter: ChattingAdapter, v: View?) = openUrl(content.redirect_url)

        @JvmStatic
        fun onOfficialActivityClick(content: OfficialActivityMessage, adapter: ChattingAdapter, v: View?) = openUrl(content.redirect_url)

        @JvmStatic
        fun onOfficialPayActivityClick(adapter: ChattingAdapter, content: OfficialPayActivityMessage, v: View?) {
            // Every pay offer leads to the diamond store route, whatever its content.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/store/diamonds/activity").navigation()
        }

        @JvmStatic
        fun onOfficialVipClick(content: OfficialVipMessage, adapter: ChattingAdapter, v: View?) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/store/vip/activity").navigation()
        }

        @JvmStatic
        fun onGameMessageClick(content: GameMessage, adapter: ChattingAdapter, v: View?) {}

        @JvmStatic
        fun onNotifyMsgClick(content: NotifyMsg, v: View?) {
            // Nothing happens without a config. A pop-up code wins over the link: when it is set,
            // the dialog opens and the URL is ignored. Otherwise the native page, if any, and the
            // URL go to openLink with the source "message", and a null view stops it.
            val config = content.config ?: return
            if (!config.popCode.isNullOrEmpty()) return showDialog(config.popCode, null)
            val page = config.nativeContent?.let { RedirectConfig.NativeContent(it.uiPage, it.userId) }
            openLink(v?.context ?: return, "message", content.type, RedirectConfig(config.url, page))
        }

        @JvmStatic
        fun onLocalMediaClick(adapter: ChattingAdapter, media: LocalMedia, v: View?) {}

        @JvmStatic
        fun onItemClick(adapter: ChattingAdapter, v: View?) {}

        @JvmStatic
        fun handleClick(adapter: ChattingAdapter, v: View?) {}

        /**
         * Calls function with value and discards its result.
         */
        @JvmStatic
        fun invokeFunction(value: Any?, function: Function1<Any?, Any?>) {
            function.invoke(value)
        }

        private fun openUrl(url: String?) {
            // A null or empty URL opens nothing.
            if (!url.isNullOrEmpty()) WebLauncher.openWeb(url)
        }
    }
}

/*
 * Builds the single header row at the top of the conversation list, which stacks five sections:
 * the official account, a pinned ad message, a private photo entry, a private video entry and the
 * stranger conversations entry. Each section's data lives in a private field or flag.
 * updateConversation routes an incoming conversation to the right field, fetching the latest
 * message first for ad and private media conversations, and the stranger methods set the stranger
 * flags. Every change asks for a rebind, and onBindItemView then redraws all five sections from
 * the fields. The ad and private media sections are hidden while they hold no message.
 */
package com.cb.chat.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import app.clicklistener.HeaderItemClickListener
import ui.listeners.CallClickListener
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import callback.MessageListCallback
import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide
import com.cb.base.adapter.BaseVLayoutAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.chat.R
import com.cb.chat.ui.ChattingActivity
import com.cb.chat.ui.ConversationFragment
import com.cb.chat.ui.PrivateMediaActivity
import com.cb.chat.ui.StrangerConversationActivity
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.AdTopMessage
import com.cb.rtm.im.entity.custom.PrivateMediaMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.library.common.ext.gone
import com.library.common.ext.invisible
import com.library.common.ext.visible
import com.makeramen.roundedimageview.RoundedImageView
import app.date.DateUtils
import app.device.DeviceIdProvider
import image.ImageLoader
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import ui.listeners.showDialog
import app.message.ChatMessage2
import app.message.Conversation
import prefs.GuidePrefs
import app.session.UserSession
import app.tracking.Analytics

/**
 * official is the peer opened in ChattingActivity when the official section is tapped. It is
 * separate from the office account id that updateConversation matches on.
 */
class ConversationHeaderAdapter(
    context: Context,
    val official: String?
) : BaseVLayoutAdapter<Conversation>(
    context
) {
    /**
     * Latest office-account conversation. While it is null, binding sets no text, so the views
     * keep whatever they showed before.
     */
    private var officialConversation: Conversation? = null
    private var strangerConversation: Conversation? = null
    /**
     * Set from the first message fetched for the ad channel. It is cleared when the ad section is
     * tapped, so the section stays hidden on later binds.
     */
    private var adTopMessage: ChatMessage2? = null
    /**
     * privatePhotoMsg and privateVideoMsg are filled by updatePrivateMedia, split by
     * resource_type. Nothing here clears them, so once set, their section stays visible.
     */
    private var privatePhotoMsg: ChatMessage2? = null
    private var privateVideoMsg: ChatMessage2? = null
    /**
     * Whether the stranger section is shown at all.
     */
    private var isShowStrangerConversation = false
    /**
     * Whether the stranger section shows the last message text. showStrangerConversation turns it
     * on and hideStrangerMsg turns it off.
     */
    private var isShowStrangerMsg = false
    /**
     * Visibility of the stranger unread mark, set by updateStrangerUnreadCount.
     */
    private var isShowUnreadDot = false

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_conversation_header
    }

    /**
     * One item spanning the row, because a single view holds every section.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    /**
     * All sections are rebound on every change, whatever changed, so each bind method must set
     * both its shown and hidden states to undo what an earlier bind left.
     */
    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        bindOfficial(holder, officialConversation)
        bindAdMessage(holder, adTopMessage)
        bindPrivatePhoto(holder, privatePhotoMsg)
        bindPrivateVideo(holder, privateVideoMsg)
        bindStranger(holder, strangerConversation)
    }

    private fun bindOfficial(
        holder: SuperViewHolder?,
        conversation: Conversation?
    ) {
        val officeLayout = holder?.getView(R.id.office_layout) as ConstraintLayout?
        val officeImg = holder?.getView(R.id.office_img) as ImageView?
        val tvMessage = holder?.getView(R.id.tv_message) as TextView?
        val tvNewCount = holder?.getView(R.id.tv_new_count) as TextView?
        val tvTime = holder?.getView(R.id.tv_time) as TextView?
        officeImg?.setImageResource(DeviceIdProvider.getIconRes())
        // The listener is set again on each bind. It opens the chat with the constructor's peer,
        // not with the bound conversation.
        officeLayout?.setOnClickListener { v: View ->
            ChattingActivity.start(
                v.context, official
            )
        }
        if (conversation != null) {
            tvMessage?.text = conversation.draft
            tvTime?.text = DateUtils.formatTime(conversation.timestamp)
            // A type above zero shows the new-count badge. Zero or below uses INVISIBLE, so the
            // badge keeps its space.
            tvNewCount?.visibility = if (conversation.type > 0) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun bindAdMessage(
        holder: SuperViewHolder?,
        chat: ChatMessage2?
    ) {
        // adTopMessage is only stored when its content is an AdTopMessage, so this cast holds.
        // With no message held it gives null, and the section is hidden.
        val adMsg = chat?.content as AdTopMessage?
        val clAdLayout = holder?.getView(R.id.cl_ad_layout) as ConstraintLayout?
        val adTitle = holder?.getView(R.id.ad_name) as TextView?
        val adContent = holder?.getView(R.id.ad_message) as TextView?
        val adTime = holder?.getView(R.id.ad_time) as TextView?
        if (adMsg != null) {
            clAdLayout?.visible()
            adTitle?.text = adMsg.title
            adContent?.text = adMsg.content
            // Falls back to the current time when the message has no timestamp.
            adTime?.text = DateUtils.formatTime(chat?.timestamp ?: System.currentTimeMillis().toLong())
            clAdLayout?.setOnClickListener {
                showDialog(adMsg.code.toString(), null)
                // Hiding the view gives an instant result. Setting adTopMessage to null below
                // keeps the section hidden on the next bind, and the peer's unread count is
                // cleared in the conversation service.
                clAdLayout.gone()

                val conversationService: ConversationService = IMCore.getService(ConversationService::class.java)
                conversationService.clearUnReadCountByPeer(chat?.peerId)
                adTopMessage = null
            }
        } else {
            clAdLayout?.gone()
        }
    }

    private fun bindPrivatePhoto(holder: SuperViewHolder?, chat: ChatMessage2?) {
        // This local shadows the field of the same name. It holds the content of the chat passed
        // in.
        val  privatePhotoMsg = chat?.content as PrivateMediaMessage?

        val privatePhotoLayout: View? = holder?.getView<ConstraintLayout>(R.id.private_photo_layout)
        val privatePhotoImg: RoundedImageView? =
            holder?.getView(R.id.private_photo_img)
        val privatePhotoTitle: TextView? = holder?.getView(R.id.private_photo_title)
        val privatePhotoContent: TextView? = holder?.getView(R.id.private_photo_content)
        val privatePhotoTime: TextView? = holder?.getView(R.id.private_photo_time)
        val privatePhotoUnreadTv: TextView? = holder?.getView(R.id.private_photo_unread_tv)


        val context: Context? = this.mContext
        val image: String? = privatePhotoMsg?.image
        ImageLoader.currentImage = null


        // The image load runs even when no message is held, in which case image is null.
        if (context != null && privatePhotoImg != null) {
            try {
                Glide.with(context).load(image).into(privatePhotoImg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        if (privatePhotoMsg != null) {
            privatePhotoLayout?.visible()

            // The current user's conversation with the message's peer decides whether the unread
            // mark shows.
            val service: ConversationService = IMCore.getService(ConversationService::class.java)
            val conversation: Conversation? = service.getConversation(
                UserSession.current().getUserId(),
                chat?.peerId
            )


            privatePhotoTitle?.text = privatePhotoMsg.title
            privatePhotoContent?.text = privatePhotoMsg.content
            privatePhotoTime?.text = DateUtils.formatTime(chat?.timestamp?: System.currentTimeMillis())

            // Same rule as the official badge: a type above zero shows the mark, and otherwise it
            // keeps its space hidden.
            if (conversation != null && conversation.type > 0) {
                privatePhotoUnreadTv?.visible()
            } else {
                privatePhotoUnreadTv?.invisible()
            }

            privatePhotoLayout?.setOnClickListener(CallClickListener(1, privatePhotoUnreadTv!!, chat!!))
        } else {
            privatePhotoLayout?.gone()
        }
    }

    private fun bindPrivateVideo(holder: SuperViewHolder?, chat: ChatMessage2?) {
        // Mirrors bindPrivatePhoto, using the video views and the video message.
        val  privateVideoMsg = chat?.content as PrivateMediaMessage?

        val privateVideoLayout: View? = holder?.getView<ConstraintLayout>(R.id.private_video_layout)
        val privateVideoImg: RoundedImageView? =
            holder?.getView(R.id.private_video_img)
        val privateVideoTitle: TextView? = holder?.getView(R.id.private_video_title)
        val privateVideoContent: TextView? = holder?.getView(R.id.private_video_content)
        val privateVideoTime: TextView? = holder?.getView(R.id.private_video_time)
        val privateVideoUnreadTv: TextView? = holder?.getView(R.id.private_video_unread_tv)

        val context: Context? = this.mContext
        val image: String? = privateVideoMsg?.image

        ImageLoader.currentImage = null

        if (context != null && privateVideoImg != null) {
            try {
                Glide.with(context).load(image).into(privateVideoImg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (privateVideoMsg != null) {
            privateVideoLayout?.visible()

            val service: ConversationService = IMCore.getService(ConversationService::class.java)
            val conversation: Conversation? = service.getConversation(
                UserSession.current().getUserId(),
                chat?.peerId
            )

            privateVideoTitle?.text = privateVideoMsg.title
            privateVideoContent?.text = privateVideoMsg.content
            privateVideoTime?.text = DateUtils.formatTime(chat?.timestamp?: System.currentTimeMillis())
            if (conversation != null && conversation.type > 0) {
                privateVideoUnreadTv?.visible()
            } else {
                privateVideoUnreadTv?.invisible()
            }

            privateVideoLayout?.setOnClickListener(HeaderItemClickListener(1, privateVideoUnreadTv, chat))
        } else {
            privateVideoLayout?.gone()
        }
    }

    private fun bindStranger(
        holder: SuperViewHolder?,
        conversation: Conversation?
    ) {
        val strangerLayout = holder?.getView(R.id.stranger_layout) as ConstraintLayout?
        val tvStrangeMessage = holder?.getView(R.id.tv_strange_message) as TextView?
        val tvStrangeTime = holder?.getView(R.id.tv_strange_time) as TextView?
        val strangeIv = holder?.getView(R.id.stranger_img) as RoundedImageView?
        val tvStrangeUnreadCount = holder?.getView(R.id.tv_strange_msg_count) as TextView?
        if (isShowStrangerConversation) {
            strangerLayout?.visible()

            // The stranger tip is shown only the first time
            val guide = GuidePrefs
            // The key defaults to true, so the first read after it is ever stored returns true. It
            // is then stored as false, so the tip pops up only once.
            val isHasShowGuide = guide.getBoolean("stranger_guide", true)
            if (isHasShowGuide) {
                guide.putBoolean(false, "stranger_guide")
            }
            if (isHasShowGuide) {
                showPopWindow(strangeIv)
            }

            if (conversation != null) {
                // The message text depends on isShowStrangerMsg. The time and the unread mark are
                // updated either way.
                if (isShowStrangerMsg) {
                    tvStrangeMessage?.visible()
                    tvStrangeMessage?.text = conversation.draft
                } else {
                    tvStrangeMessage?.gone()
                }

                // Timestamps from today show a time, and older ones show a date.
                tvStrangeTime?.text = if (DateUtils.isToday(conversation.timestamp)) DateUtils.formatTime(conversation.timestamp) else DateUtils.formatDate(
                    conversation.timestamp
                )
                if (isShowUnreadDot) {
                    tvStrangeUnreadCount?.visible()
                } else {
                    tvStrangeUnreadCount?.invisible()
                }
            }

            // Opens the stranger conversation list with the adapter's context.
            strangerLayout?.setOnClickListener {
                mContext.startActivity(
                    Intent(
                        mContext,
                        StrangerConversationActivity::class.java
                    )
                )
            }
        } else {
            strangerLayout?.gone()
        }
    }

    private fun showPopWindow(v: View?) {
        val contentView = View.inflate(mContext, R.layout.layout_triangle_tip, null)
        val popWindow = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT, true)
        popWindow.isOutsideTouchable = true
        // Anchored below the stranger avatar and shifted 280 pixels up. The window is focusable
        // and closes on an outside touch.
        popWindow.showAsDropDown(v, 0, -280)
    }

    /**
     * The first test that matches wins, in this order: office account id, active flag, ad channel
     * id, then an unread count string of "1" or "2". For example, an active conversation with the
     * ad id becomes the stranger conversation. A conversation matching none of these is ignored.
     */
    fun updateConversation(conversation: Conversation) {
        val peerId = conversation.peerId
        if (peerId == ConversationFragment.OfficeAccount) {
            officialConversation = conversation
            notifyItemRangeChanged(0, itemCount)
        } else if (conversation.isActive) {
            strangerConversation = conversation
            notifyItemRangeChanged(0, itemCount)
        } else if (peerId == ConversationFragment.ADTIMEMESSAGE_ID) {
            updateAdMessage(conversation)
        } else if (conversation.unreadCount == "1" || conversation.unreadCount == "2") {
            updatePrivateMedia(conversation)
        }
    }

    /**
     * Fetches from the conversation's channel and keeps only the first returned message.
     * resource_type 1 fills the photo section, and any other value fills the video section. An
     * empty list or non-media content changes nothing and triggers no rebind.
     */
    private fun updatePrivateMedia(conversation: Conversation) {
        val messageService: MessageService = IMCore.getService(MessageService::class.java)

        messageService.queryMessageList(1, conversation.channelId, object : MessageListCallback{
            override fun onMessageList(message: List<ChatMessage2>?) {
                if (message == null || message.isEmpty()) {
                    return
                }
                val chat = message[0]
                val content = chat.content
                if (content is PrivateMediaMessage) {
                    if (content.resource_type == 1) {
                        privatePhotoMsg = chat
                    } else {
                        privateVideoMsg = chat
                    }
                    notifyItemRangeChanged(0, getItemCount())
                }
            }
        })
    }

    /**
     * Same fetch as updatePrivateMedia, but it keeps the first message only when that message is
     * an AdTopMessage.
     */
    private fun updateAdMessage(conversation: Conversation) {
        val messageService: MessageService = IMCore.getService(MessageService::class.java)

        messageService.queryMessageList(1, conversation.channelId, object : MessageListCallback{
            override fun onMessageList(message: List<ChatMessage2>?) {
                if (message == null || message.isEmpty()) {
                    return
                }
                val chat = message[0]
                if (chat.content is AdTopMessage) {
                    adTopMessage = chat
                    notifyItemRangeChanged(0, itemCount)
                }
            }
        })
    }

    /**
     * Every call also turns the message text back on, even when hiding the section. So after
     * hideStrangerMsg, the next call to this method brings the text back.
     */
    fun showStrangerConversation(showOrHide: Boolean) {
        isShowStrangerConversation = showOrHide
        isShowStrangerMsg = true
        notifyItemRangeChanged(0, itemCount)
    }

    fun updateStrangerUnreadCount(visible: Boolean) {
        isShowUnreadDot = visible
        notifyItemRangeChanged(0, itemCount)
    }

    fun hideStrangerMsg() {
        isShowStrangerMsg = false
        notifyItemRangeChanged(0, itemCount)
    }

    companion object {
        /** The private-photo entry's tap: its unread mark goes, and the private photo channel opens. */
        @JvmStatic
        fun handlePrivatePhotoClick(privatePhotoUnreadTv: TextView?, chat: ChatMessage2?, v: View?) {
            privatePhotoUnreadTv?.invisible()

            val conversationService: ConversationService =
                IMCore.getService(ConversationService::class.java)
            conversationService.clearUnReadCountByPeer(chat?.peerId)


            val context: Context? = v?.getContext()
            val intent = Intent(context, PrivateMediaActivity::class.java)
            // Type 1 is passed here for photos, and the video handler passes 2.
            intent.putExtra("type", 1)
            context?.startActivity(intent)

            // Each analytics client is skipped when it is null.
            Analytics.thinkingSdk?.track("picture_channel_click", null)
            Analytics.firebaseAnalytics?.logEvent("picture_channel_click", null)
        }

        /** The private-video entry's tap: its unread mark goes, and the private video channel opens. */
        @JvmStatic
        fun handlePrivateVideoClick(privateVideoUnreadTv: TextView?, chat: ChatMessage2?, v: View) {
            privateVideoUnreadTv?.invisible()

            val conversationService: ConversationService =
                IMCore.getService(ConversationService::class.java)
            conversationService.clearUnReadCountByPeer(chat?.peerId)



            val context: Context? = v.getContext()
            val intent = Intent(context, PrivateMediaActivity::class.java)
            intent.putExtra("type", 2)
            context?.startActivity(intent)

            Analytics.thinkingSdk?.track("video_channel_click", null)
            Analytics.firebaseAnalytics?.logEvent("video_channel_click", null)
        }
    }
}

/*
 * Binds anchor cards that each carry a looping video player, profile data, an online dot and
 * action buttons. startPlayer, pausePlayer and resumePlayer all record their position in
 * currentPlayPos, and stopPlayerForPlaying uses it to find that card's holder and pause it.
 * btnVideoPlayer acts as the play overlay: it is shown whenever a video is paused and hidden when
 * playback starts or resumes. A follow toggle goes through updateLikeStatus with a payload, so
 * onBindViewHolder only refreshes the follow icon and leaves the player alone. Removing an item
 * rebinds the rows after it, because click handlers capture their position at bind time.
 */
package com.cb.homeui.adapter

import android.content.Context
import android.view.View
import app.dispatch.ActivityClickDispatcher
import androidx.recyclerview.widget.RecyclerView
import age.AgeFormatter
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.homeui.R
import com.cb.homeui.databinding.ItemCardAnchorBinding
import com.cb.router.provider.AccountServiceProvider
import com.cb.router.provider.CallingServiceProvider
import com.library.common.ext.hide
import com.library.common.ext.quickClick
import com.library.common.ext.show
import com.net.httpworker.response.CardAnchor
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PAUSE
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING
import image.ImageLoader
import ui.listeners.ClickDispatcher
import com.applovin.impl.mediation.debugger.ui.a.l
import com.applovin.impl.a.a.b.a.d_2
import app.reward.ClickRouter

class CardAnchorAdapter(context: Context) : BaseRVAdapter<CardAnchor>(context) {

    /**
     * Shows the play overlay so the user can tap to resume, then pauses the player.
     */
    fun pausePlayer(currentPlayPos: Int, holder: SuperViewHolder) {
        val itemBinding = ItemCardAnchorBinding.bind(holder.itemView)
        this.currentPlayPos = currentPlayPos
        with(itemBinding.btnVideoPlayer) {
            show()
        }
        itemBinding.videoPlayer.onVideoPause()
    }

    /**
     * Resumes only from the paused state; any other state, such as never started, goes through
     * startPlayer, which begins playback from zero.
     */
    fun resumePlayer(currentPlayPos: Int, holder: SuperViewHolder) {
        val itemBinding = ItemCardAnchorBinding.bind(holder.itemView)
        this.currentPlayPos = currentPlayPos
        if (itemBinding.videoPlayer.currentState == CURRENT_STATE_PAUSE) {
            itemBinding.btnVideoPlayer.hide()
            itemBinding.videoPlayer.onVideoResume()
        } else {
            startPlayer(currentPlayPos, holder)
        }
    }

    fun startPlayer(currentPlayPos: Int, holder: SuperViewHolder) {
        // The show type is set on GSYVideoType statically, so it applies to every player, not just
        // this card.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)
        val itemBinding = ItemCardAnchorBinding.bind(holder.itemView)
        // Resets the seek bar so the last item's progress does not show before the first progress
        // callback arrives.
        itemBinding.seekBar.progress = 0
        itemBinding.videoPlayer.currentState
        this.currentPlayPos = currentPlayPos
        itemBinding.videoPlayer.startPlayLogic()
        itemBinding.btnVideoPlayer.hide()
    }

    fun stopPlayerForPlaying(recyclerView: RecyclerView) {
        // -1 means no card has been started, paused or resumed yet, so there is nothing to pause.
        if (currentPlayPos == -1) {
            return
        }
        // Returns null when that position has no laid-out holder, for example when it is off
        // screen; nothing is paused then.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(currentPlayPos)
        viewHolder ?: return
        pausePlayer(currentPlayPos, viewHolder as SuperViewHolder)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_card_anchor

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        val itemInfo = mList[position]
        val binding = ItemCardAnchorBinding.bind(holder!!.itemView)
        with(binding) {
            tvName.text = itemInfo.name
            tvAge.text = AgeFormatter.format(itemInfo.birthday)
            // The online state maps to a dot: 2 gives busy, 3 gives online, and any other value
            // (such as 0 or 1) gives offline.
            val onlineRid = when (itemInfo.onlineState) {
                2 -> R.drawable.ic_point_busy
                3 -> R.drawable.ic_point_online
                else -> R.drawable.ic_point_offline
            }
            ivOnline.setImageResource(onlineRid)
            ImageLoader.load(mContext, itemInfo.avatar, ivAvatar, R.drawable.img_round_default_avatar)
            ImageLoader.load(mContext, itemInfo.countryImg, ivCountry, R.drawable.shape_placeholder)
            btnFollow.setImageResource(if (itemInfo.isFollow) R.drawable.ic_card_follow else R.drawable.ic_card_follow_def)

            // Every full bind sets up the player again for this item's URL, so a recycled view
            // does not keep the previous video.
            videoPlayer.setUp(itemInfo.videoUrl, true, "")
            videoPlayer.isLooping = true
            videoPlayer.initPlayer()

            btnVideoPause.setOnClickListener(ClickDispatcher(this@with, 9))

            // A tap resumes a paused video; otherwise it restarts playback, using the position
            // captured at this bind.
            btnVideoPlayer.setOnClickListener {
                if (videoPlayer.currentState == CURRENT_STATE_PAUSE) {
                    btnVideoPlayer.hide()
                    videoPlayer.onVideoResume()
                } else {
                    startPlayer(position, holder)
                }
            }

            cslAnchorInfo.setOnClickListener(l(itemInfo, 7))

            // Only the main progress value reaches the seek bar; the other callback values are
            // ignored.
            videoPlayer.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                updateSeekProgress(this@with, progress, secProgress, currentPosition, duration)
            }

            btnMore.setOnClickListener(ClickRouter(2, this@CardAnchorAdapter, itemInfo))

            btnCall.setOnClickListener(d_2(itemInfo, 7))

            btnMsg.setOnClickListener(ActivityClickDispatcher(itemInfo, 7))

            // Follow taps go to the listener set with setCardAnchorListener; with no listener,
            // nothing happens.
            btnFollow.quickClick(1500L) {
                listener?.onAnchorClick(itemInfo)
            }


        }
    }

    /**
     * A non-empty payload (as sent by updateLikeStatus) redraws only the follow icon, so the video
     * player is not set up again.
     */
    override fun onBindViewHolder(holder: SuperViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindItemView(holder, position)
        } else {
            val info = mList[position]
            val binding = ItemCardAnchorBinding.bind(holder.itemView)
            binding.btnFollow.setImageResource(if (info.isFollow) R.drawable.ic_card_follow else R.drawable.ic_card_follow_def)
        }
    }

    private fun updateSeekProgress(
        binding: ItemCardAnchorBinding,
        progress: Long,
        secProgress: Long,
        currentPosition: Long,
        duration: Long
    ) {
        // Long progress is narrowed to Int for the seek bar.
        binding.seekBar.progress = progress.toInt()
    }


    private var listener: CardAnchorClickListener? = null

    /**
     * The adapter position of the card last played, paused or resumed, or -1 before any.
     */
    private var currentPlayPos = -1

    fun setCardAnchorListener(listener: CardAnchorClickListener?) {
        this.listener = listener
    }

    /**
     * Toggles isFollow on every item whose id, as a string, equals userId. For ids [5, 8] and
     * userId "8", only index 1 flips; an empty list gives the range 0..-1 and no iterations.
     */
    fun updateLikeStatus(userId: String) {
        val size = mList.size - 1
        for (index in 0..size) {
            val info: CardAnchor = mList[index]
            if (info.id.toString() == userId) {
                info.isFollow = !info.isFollow
                notifyItemRangeChanged(index, itemCount, Any())
            }
        }
    }

    /**
     * Walks from the end so a removal does not shift indices still to be visited. For example,
     * with lastIndex 3, removing index 1 leaves index 0 where it was.
     */
    fun removeItem(userId: String) {
        val lastIndex: Int = mList.size - 1
        for (index in lastIndex downTo 0) {
            val videoInfo: CardAnchor = mList[index]
            if (videoInfo.id.toString() == userId) {
                mList.remove(videoInfo)
                notifyItemRemoved(index)
                // Rows after the removed one are rebound so their captured positions match again;
                // this is skipped when the last row is removed.
                if (index != lastIndex) notifyItemRangeChanged(index, itemCount - index)
            }
        }
    }


    interface CardAnchorClickListener {
        fun onAnchorClick(cardAnchor: CardAnchor)
    }


    companion object {

        @JvmStatic
        fun pauseVideoOnClick(binding: ItemCardAnchorBinding, view: View?) {
            if (binding.videoPlayer.currentState == CURRENT_STATE_PLAYING) {
                binding.btnVideoPlayer.show()
                binding.videoPlayer.onVideoPause()
            }
        }

        @JvmStatic
        fun reportAnchor(reportAdapter: CardAnchorAdapter, itemInfo: CardAnchor, view: View?) {
            // The report dialog receives the adapter's context, the constant 1 and the anchor id
            // as a string.
            AccountServiceProvider.showReportDialog(
                reportAdapter.mContext,
                1,
                itemInfo.id.toString()
            )
        }

        @JvmStatic
        fun callAnchor(itemInfo: CardAnchor?, view: View?) {
            // With a null itemInfo, the safe call gives null, and toString turns it into the text
            // "null".
            CallingServiceProvider.call("card_anchor", itemInfo?.id.toString())
        }

        @JvmStatic
        fun openChatActivity(itemInfo: CardAnchor, view: View?) {
            // Opens the chat route with the anchor id as peerId and isCustomService set to false.
            ARouter.getInstance()
                .build("/im/chat/activity")
                .withString("peerId", "${itemInfo.id}")
                .withBoolean("isCustomService", false)
                .navigation()
        }

        @JvmStatic
        fun openAnchorActivity(itemInfo: CardAnchor?, view: View?) {
            // A null item or id falls back to anchorId 0, and the source is tagged "feed_card".
            ARouter.getInstance()
                .build("/home/anchor/activity")
                .withInt("anchorId", itemInfo?.id?.toInt() ?: 0)
                .withString("source", "feed_card")
                .withBoolean("isFromChatting", false)
                .navigation()
        }
    }

}

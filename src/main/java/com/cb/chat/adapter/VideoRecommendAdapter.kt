package com.cb.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicklistener.VideoRecommendClickListener
import com.cb.chat.R
import com.cb.chat.holder.VideoRecommendHolder
import com.net.httpworker.entity.BlurMsgVideoEntity
import com.shuyu.gsyvideoplayer.GSYVideoManager

/** One page a video: a free one plays, a paid one shows its unlock button; each page has a call button. */
class VideoRecommendAdapter(private val context: Context) : RecyclerView.Adapter<VideoRecommendHolder>() {

    interface VideoRecommendListener {
        fun onPlay(pos: Int)
        fun onUnlock(item: BlurMsgVideoEntity)
        fun onCall(item: BlurMsgVideoEntity)
    }

    val mList = ArrayList<BlurMsgVideoEntity>()
    private var listener: VideoRecommendListener? = null

    fun setVideoRecommendListener(listener: VideoRecommendListener) {
        this.listener = listener
    }

    fun addAll(list: List<BlurMsgVideoEntity>?) {
        if (list == null) return
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoRecommendHolder =
        VideoRecommendHolder(LayoutInflater.from(context).inflate(R.layout.item_video_recommend, parent, false))

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: VideoRecommendHolder, position: Int) {
        val item = mList[position]
        holder.onBind(position, item)
        holder.getView<TextView>(R.id.tv_name).text = item.anchorName
        val unlock = holder.getView<TextView>(R.id.tv_unlock)
        unlock.visibility = if (item.isFree) View.GONE else View.VISIBLE
        unlock.setOnClickListener { listener?.onUnlock(item) }
        val call = holder.getView<TextView>(R.id.tv_call)
        call.text = context.getString(R.string.call_price, item.callPrice.toString())
        call.setOnClickListener(VideoRecommendClickListener(position, this, item))
    }

    companion object {
        /** The video's call button: a call to its anchor. */
        @JvmStatic
        fun onVideoActionClick(adapter: VideoRecommendAdapter, position: Int, media: BlurMsgVideoEntity, v: View?) {
            adapter.listener?.onCall(media)
        }

        /** A video's tap: a free one plays, a paid one asks for its unlock. */
        @JvmStatic
        fun onVideoClick(adapter: VideoRecommendAdapter, position: Int, media: BlurMsgVideoEntity, v: View?) {
            if (media.isFree) adapter.listener?.onPlay(position) else adapter.listener?.onUnlock(media)
        }

        /** The videos' sound control: mutes or unmutes the player, the control selected while muted. */
        @JvmStatic
        fun onViewClick(v: View) {
            GSYVideoManager.instance().isNeedMute = !GSYVideoManager.instance().isNeedMute
            v.isSelected = GSYVideoManager.instance().isNeedMute
        }
    }
}

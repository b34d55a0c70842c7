package com.cb.chat.adapter

import com.ui.view.video.EmptyControlVideo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicklistener.MediaRankClickListener
import app.clicklistener.PrivateMediaClickListener
import com.cb.base.adapter.SuperViewHolder
import com.cb.chat.R
import com.cb.chat.ui.PrivateMediaActivity
import com.net.httpworker.entity.anchor.PrivateMedia
import com.net.httpworker.entity.anchor.PrivateMediaAnchor
import image.ImageLoader

/**
 * One screen an anchor of the private channel, showing her first medium: locked ones carry an
 * unlock button (paid through the screen's presenter), every page a like and a call button. The
 * page that settles is the current anchor; reaching the last one asks for more.
 */
class PrivateMediaAdapter(private val activity: PrivateMediaActivity, recyclerView: RecyclerView) :
    RecyclerView.Adapter<SuperViewHolder>() {

    interface PrivateMediaListener {
        fun onUnlockClick(privateMedia: PrivateMedia, anchor: PrivateMediaAnchor)
        fun onCallClick(anchor: PrivateMediaAnchor)
        fun onLikeClick(privateMedia: PrivateMedia, anchor: PrivateMediaAnchor)
        fun onLoadMore()
        fun onContentShow(anchor: PrivateMediaAnchor)
        fun onMediaClick(privateMedia: PrivateMedia)
    }

    private val list = ArrayList<PrivateMediaAnchor>()
    private var listener: PrivateMediaListener? = null
    var currentAnchor: PrivateMediaAnchor? = null
        private set

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val position = (rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (position >= 0) showPage(position)
            }
        })
    }

    fun setPrivateMediaListener(listener: PrivateMediaListener) {
        this.listener = listener
    }

    fun addAll(data: List<PrivateMediaAnchor>?) {
        if (data.isNullOrEmpty()) return
        val first = list.isEmpty()
        list.addAll(data)
        notifyDataSetChanged()
        if (first) showPage(0)
    }

    /** The medium at index of the anchor at position was paid for: it shows unlocked. */
    fun unLockData(position: Int, index: Int) {
        val anchor = list.getOrNull(position) ?: return
        val meta = anchor.meta?.toMutableList() ?: return
        if (index !in meta.indices) return
        meta[index] = meta[index].copy(is_lock = false)
        list[position] = anchor.copy(meta = meta)
        if (currentAnchor?.anchor_id == anchor.anchor_id) currentAnchor = list[position]
        notifyItemChanged(position)
    }

    private fun showPage(position: Int) {
        val anchor = list.getOrNull(position) ?: return
        currentAnchor = anchor
        listener?.onContentShow(anchor)
        if (position == list.size - 1) listener?.onLoadMore()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuperViewHolder =
        SuperViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_private_media, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: SuperViewHolder, position: Int) {
        val anchor = list[position]
        val media = anchor.meta?.firstOrNull()
        // A recycled page of an anchor without media shows nothing of the anchor it held before.
        holder.itemView.visibility = if (media == null) View.INVISIBLE else View.VISIBLE
        media ?: return
        val image = holder.getView<ImageView>(R.id.iv_media)
        ImageLoader.load(activity, media.url, image, R.drawable.img_rect_default_avatar)
        image.setOnClickListener(MediaRankClickListener(1, this, media))
        val unlock = holder.getView<TextView>(R.id.tv_unlock)
        unlock.visibility = if (media.is_lock) View.VISIBLE else View.GONE
        unlock.setOnClickListener(PrivateMediaClickListener(media, image, unlock, this, position, anchor))
        val like = holder.getView<TextView>(R.id.tv_like)
        like.setText(if (media.is_like) R.string.str_liked else R.string.str_like)
        like.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            val changed = media.copy(is_like = !media.is_like)
            list[pos] = anchor.copy(meta = listOf(changed) + (anchor.meta?.drop(1) ?: emptyList()))
            notifyItemChanged(pos)
            listener?.onLikeClick(changed, anchor)
        }
        holder.getView<TextView>(R.id.tv_call).setOnClickListener { listener?.onCallClick(anchor) }
    }

    companion object {
        /** The unlock button of the anchor's medium at position: told to the listener, then paid for. */
        @JvmStatic
        fun onMediaItemClick(media: PrivateMedia, image: ImageView, unlock: TextView, adapter: PrivateMediaAdapter, position: Int,
                             anchor: PrivateMediaAnchor, v: View?) {
            adapter.listener?.onUnlockClick(media, anchor)
            val activity = adapter.activity
            activity.presenter?.unlockPrivateMedia(activity.intent.getIntExtra("type", 1), position, 0, media)
        }

        /** A private video's cover: the cover goes and the video under it plays. */
        @JvmStatic
        fun onVideoCoverClick(video: EmptyControlVideo, cover: ImageView, v: View?) {
            cover.visibility = View.GONE
            video.startPlayLogic()
        }

        /** A medium's tap goes to the screen's listener. */
        @JvmStatic
        fun onMediaClick(adapter: PrivateMediaAdapter, media: PrivateMedia, v: View?) {
            adapter.listener?.onMediaClick(media)
        }
    }
}

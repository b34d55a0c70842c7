/*
 * Shows the anchors who liked the user with one item layout on top of BaseRVAdapter. When lock is
 * on, names are blanked and a veil view covers each row, while avatars still load. onAnchorClick
 * forwards a tapped anchor to the lambda given to setLikeMeClickListener.
 */
package com.cb.chat.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.chat.R
import com.net.httpworker.entity.anchor.LikeMeAnchor
import image.ImageLoader
import app.clicklistener.MixedActionClickListener

/** The anchors who liked the user, two a row; a locked list hides them behind a veil until paid for. */
class LikeMeAdapter(context: Context?) : BaseRVAdapter<LikeMeAnchor>(context) {

    private var lock = false
    /**
     * Null until set, so taps before then do nothing.
     */
    private var likeMeClickListener: ((LikeMeAnchor) -> Unit)? = null

    /**
     * Every row is redrawn because each bind reads the flag.
     */
    fun isLock(lock: Boolean) {
        this.lock = lock
        notifyDataSetChanged()
    }

    fun setLikeMeClickListener(listener: (LikeMeAnchor) -> Unit) {
        likeMeClickListener = listener
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_like_me

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val anchor = mList[position]
        ImageLoader.load(mContext, anchor.avatar, holder.getView<ImageView>(R.id.iv_avatar), R.drawable.img_rect_default_avatar)
        holder.getView<TextView>(R.id.tv_name).text = if (lock) "" else anchor.nickname
        // The veil is shown or hidden on every bind, so a recycled row never keeps the previous
        // state.
        holder.getView<View>(R.id.view_lock).visibility = if (lock) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener(MixedActionClickListener(1, this, anchor))
    }

    companion object {
        /** A liker's tap goes to the list's click listener. */
        @JvmStatic
        fun onAnchorClick(adapter: LikeMeAdapter, anchor: LikeMeAnchor, v: View?) {
            // With no listener set, the tap is dropped.
            adapter.likeMeClickListener?.invoke(anchor)
        }
    }
}

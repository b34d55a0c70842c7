package com.cb.chat.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.reward.ClickRouter
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.chat.R
import com.net.httpworker.entity.anchor.LikeMeAnchor
import image.ImageLoader
import ui.listeners.showDialog

/** The likers' avatars in a row (the conversation list's who-liked-me strip); a locked list veils them. */
class LikeMeHorAdapter(context: Context?) : BaseRVAdapter<LikeMeAnchor>(context) {

    var lock = false
    var dialogCode = "0"

    override fun getLayoutId(viewType: Int): Int = R.layout.item_like_me_hor

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val anchor = mList[position]
        ImageLoader.load(mContext, anchor.avatar, holder.getView<ImageView>(R.id.iv_avatar), R.drawable.img_rect_default_avatar)
        holder.getView<View>(R.id.view_lock).visibility = if (lock) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener(ClickRouter(1, this, anchor))
    }

    companion object {
        /** A liker's tap opens the pop-up the list's dialog code names, as on the who-liked-me page. */
        @JvmStatic
        fun onAnchorClick(adapter: LikeMeHorAdapter, anchor: LikeMeAnchor, v: View?) = showDialog(adapter.dialogCode, null)
    }
}

/*
 * Binds ranking rows and sends row taps to an anchor's profile. The anchors flag, set by the
 * owning fragment, decides whether a tap does anything. The three static click handlers all lead
 * to onRankItemClick, which opens the profile route with the row's id.
 */
package com.cb.homeui.adapter

import android.content.Context
import android.view.View
import app.clicklistener.HeaderItemClickListener
import android.widget.ImageView
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.homeui.R
import com.net.httpworker.entity.RankData
import image.ImageLoader
import router.RouterHolder

/**
 * Rows of a ranking: place, avatar, name and amount. A tap on an anchor's row opens her profile.
 */
class RankHeaderAdapter(context: Context) : BaseRVAdapter<RankData>(context) {

    /** The income ranking lists anchors; the charge ranking lists users, who have no profile page. */
    var anchors = true

    override fun getLayoutId(viewType: Int): Int = R.layout.item_rank

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val item = mList[position]
        // The place comes from the list position, so row 0 shows "1"; the list must arrive already
        // in ranking order.
        holder.getView<TextView>(R.id.tv_rank).text = (position + 1).toString()
        holder.getView<TextView>(R.id.tv_name).text = item.nickname
        holder.getView<TextView>(R.id.tv_value).text = item.value.toString()
        ImageLoader.load(mContext, item.avatar, holder.getView<ImageView>(R.id.iv_avatar), R.drawable.img_round_default_avatar)
        // A new listener is set on each bind, so a recycled row carries its current item.
        holder.itemView.setOnClickListener(HeaderItemClickListener(2, this, item))
    }

    companion object {
        @JvmStatic
        fun onRankItemClick(adapter: RankHeaderAdapter, item: RankData, v: View?) {
            // Rows of the user ranking ignore taps.
            if (!adapter.anchors) return
            // The id is converted to Int for the route extra; source is set to the ranking and
            // isFromChatting to false.
            RouterHolder.build("/home/anchor/activity")
                .withInt("anchorId", item.id.toInt())
                .withString("source", "rank")
                .withBoolean("isFromChatting", false)
                .navigation()
        }

        @JvmStatic
        fun onRankHeaderClick(adapter: RankHeaderAdapter, item: RankData, v: View?) = onRankItemClick(adapter, item, v)

        @JvmStatic
        fun onRankClick(adapter: RankHeaderAdapter, item: RankData, v: View?) = onRankItemClick(adapter, item, v)
    }
}

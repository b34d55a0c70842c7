/*
 * Keeps the last tapped gift in selected, which GiftDialog reads when sending. onItemViewClick
 * stores the gift and rebinds every row, so the mark moves to the tapped tile.
 */
package com.cb.giftkit.adapter

import android.content.Context
import android.view.View
import app.clicklistener.AdapterItemClickListener
import android.widget.ImageView
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.homeui.R
import com.net.httpworker.entity.GiftsBean
import image.ImageLoader

/** The gift panel's grid: picture, name and price of each gift; a tap selects it. */
class GiftAdapter(context: Context) : BaseRVAdapter<GiftsBean>(context) {

    var selected: GiftsBean? = null
        private set

    override fun getLayoutId(viewType: Int): Int = R.layout.item_gift

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val gift = mList[position]
        ImageLoader.load(mContext, gift.mid_pic, holder.getView<ImageView>(R.id.iv_gift))
        holder.getView<TextView>(R.id.tv_gift_name).text = gift.name
        holder.getView<TextView>(R.id.tv_gift_price).text = gift.price.toString()
        // Compared by identity, so only the very object stored in selected is marked, not an equal
        // copy.
        holder.itemView.isSelected = gift === selected
        holder.itemView.setOnClickListener(AdapterItemClickListener(this, position, gift, 2))
    }

    override fun onItemViewClick(position: Int, item: GiftsBean) {
        selected = item
        notifyDataSetChanged()
        // The base handling runs after selected is updated, so anything it notifies already sees
        // the new pick.
        super.onItemViewClick(position, item)
    }

    companion object {
        @JvmStatic
        fun onGiftClick(adapter: GiftAdapter, position: Int, gift: GiftsBean, view: View?) = adapter.onItemViewClick(position, gift)
    }
}

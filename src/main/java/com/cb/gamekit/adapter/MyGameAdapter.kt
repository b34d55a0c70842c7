/*
 * Binds each GameInfo in the base adapter's mList to an item_game row; being open, it is reused
 * unchanged by HotGameAdapter.
 */
package com.cb.gamekit.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.gamekit.R
import com.net.httpworker.entity.game.GameInfo
import image.ImageLoader

/** A game tile: icon and title; a tap tells the item listener. */
open class MyGameAdapter(context: Context) : BaseRVAdapter<GameInfo>(context) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_game

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        holder.getView<TextView>(R.id.tv_game).text = mList[position].game_title
        // The icon is loaded into iv_game on every bind, so a recycled row shows the icon of its
        // new position.
        ImageLoader.loadImage(mContext, mList[position].game_icon, holder.getView<ImageView>(R.id.iv_game))
    }
}

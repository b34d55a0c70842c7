/*
 * Binds one row per intimate friend: avatar, name, city, country flag, online dot, intimacy value,
 * level badge and subscription mark. Each row's tap goes to an AdapterItemClickListener built with
 * the row's position and friend. The companion's handleItemClick passes that position and friend
 * on to the adapter's onItemViewClick.
 */
package com.cb.chat.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.clicklistener.AdapterItemClickListener
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.chat.R
import com.library.common.ext.gone
import com.library.common.ext.visible
import com.net.httpworker.entity.IntimateFriend
import image.ImageLoader

class FriendAdapter(context: Context?) :
    BaseRVAdapter<IntimateFriend>(context) {
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_friend
    }

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val friend = mList[position]
        val ivAvatar = holder.getView(R.id.iv_avatar) as ImageView
        val tvName = holder.getView(R.id.tv_name) as TextView
        val countryFlg = holder.getView(R.id.country_img) as ImageView
        val tvCountry = holder.getView(R.id.tv_country) as TextView
        val onlineStatus = holder.getView(R.id.online_status_img) as ImageView
        val tvIntimacyValues = holder.getView(R.id.intimate_values_tv) as TextView
        val levelIv = holder.getView(R.id.level_img) as ImageView
        val ivSub = holder.getView(R.id.sub_img) as ImageView
        ImageLoader.load(mContext, friend.anchor_avatar, ivAvatar)
        tvName.text = friend.nickname
        tvCountry.text = friend.city
        tvCountry.visibility =
            if (friend.city == null || friend.city!!.isEmpty()) View.INVISIBLE else View.VISIBLE
        ImageLoader.load(mContext, friend.country_img, countryFlg)
        // 3 is online, 2 is busy, anything else is offline
        when (friend.online) {
            3 -> onlineStatus.setImageResource(R.drawable.ic_point_online)
            2 -> onlineStatus.setImageResource(R.drawable.ic_point_busy)
            else -> onlineStatus.setImageResource(R.drawable.ic_point_offline)
        }
        // Appends a degree sign, so 25 shows as "25°C".
        tvIntimacyValues.text = friend.intimate_value.toString() + "°C"
        levelIv.setImageResource(getLevelImageRes(friend.intimate_levels))
        if (friend.is_subscribe) ivSub.visible() else ivSub.gone()
        // The listener captures position at bind time, so it stays tied to that index until the
        // row is bound again.
        holder.itemView.setOnClickListener(AdapterItemClickListener(this, position, friend, 0))
    }

    /**
     * Clamps the level to 0..10 and looks up the drawable ic_level_<n> by name. Null, zero or
     * negative gives 0, 1 to 9 are kept, and 10 or more gives 10, so 14 maps to ic_level_10. An
     * exception during the lookup falls back to ic_level_0.
     */
    private fun getLevelImageRes(integer: Int?): Int {
        var level = 0
        if (integer != null) {
            if (integer >= 10) {
                level = 10
            } else if (integer > 0) {
                level = integer
            }
        }
        return try {
            mContext.resources
                .getIdentifier("ic_level_$level", "drawable", mContext.packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_level_0
        }
    }

    companion object {
        /** A row's tap: the bound position and friend go to mListener, when it is set. */
        @JvmStatic
        fun handleItemClick(adapter: FriendAdapter, position: Int, friend: IntimateFriend, v: View?) = adapter.onItemViewClick(position, friend)
    }
}

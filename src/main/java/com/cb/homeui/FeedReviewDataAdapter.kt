package com.cb.homeui

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import router.RouterHolder
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.review.R
import com.library.common.ext.setThrottledClickListener
import com.net.httpworker.entity.payEventValue
import com.net.httpworker.response.feed.Feed
import image.ImageLoader

/**
 * Binds one Feed per card. Tapping the video-call icon records the pay source and then opens the
 * chat screen for that anchor.
 */
class FeedReviewDataAdapter(context: Context?) : BaseRVAdapter<Feed>(context) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_feed_review_data
    }

    override fun onBindItemView(holder: SuperViewHolder?, layoutPosition: Int) {
        val item = mList[layoutPosition]
        val ivAvatar = holder?.getView<ImageView>(R.id.iv_avatar)
        val ivCountry = holder?.getView<ImageView>(R.id.iv_country)
        val ivVideoCall = holder?.getView<ImageView>(R.id.iv_video_call)
        val ivOnlineStatus = holder?.getView<ImageView>(R.id.iv_online_status)
        val tvName = holder?.getView<TextView>(R.id.tv_name)
        ImageLoader.loadImage(
            mContext,
            item.avatar,
            ivAvatar,
            R.drawable.shape_avatar_placeholder
        )
        ImageLoader.loadImage(
            mContext,
            item.countryIcon,
            ivCountry,
            com.cb.basics.R.drawable.shape_placeholder
        )
        tvName?.text = item.nickname
        // Online codes 1, 2 and 3 map to the offline, busy and online labels. Any other value
        // clears the image.
        when (item.online) {
            1 -> ivOnlineStatus?.setImageResource(R.drawable.ic_label_offline)
            2 -> ivOnlineStatus?.setImageResource(R.drawable.ic_label_busy)
            3 -> ivOnlineStatus?.setImageResource(R.drawable.ic_label_online)
            else -> ivOnlineStatus?.setImageDrawable(null)
        }
        if (ivVideoCall != null) {
            // Taps within 1000 ms of the previous one are throttled.
            setThrottledClickListener(1000L, ivVideoCall) {
                setPaySource(item)
                RouterHolder.getInstance()
                val postcard = RouterHolder.build("/im/chat/activity")
                postcard.withString("peerId", item.id.toString())
                    .withBoolean("isCustomService", false)
                    .navigation()
            }
        }

    }
    /**
     * Overwrites the shared payEventValue with this list as order source, plus this card's id and
     * subItem as strings.
     */
    private fun setPaySource(item: Feed) {
        val map = payEventValue
        //付费来源
        map.order_source = "anchor_list_call_a"
        map.anchor_id = item.id.toString() + ""
        map.anchor_type = item.subItem.toString() + ""
        payEventValue = map
    }
}

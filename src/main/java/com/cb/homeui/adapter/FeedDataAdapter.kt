/*
 * Binds a mixed home feed in which each Feed entry appears either as a game banner card or as an
 * anchor card. getItemViewType and getLayoutId pick the layout from isGame. onBindItemView then
 * fills the matching views: a banner of FeedGame images for game entries, or avatar, country flag,
 * level badge, name, presence icon and call button for anchors. Tapping the call button writes the
 * anchor into the shared payEventValue and then starts the call. Tapping an anchor row opens the
 * anchor profile route and logs a click event, while game rows ignore row taps.
 */
package com.cb.homeui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.tracking.Analytics
import router.RouterHolder
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.homeui.R
import com.cb.router.provider.CallingServiceProvider
import com.library.common.ext.throttleClick
import com.net.httpworker.entity.payEventValue
import com.net.httpworker.response.feed.Feed
import com.net.httpworker.response.feed.FeedGame
import com.youth.banner.Banner
import image.ImageLoader

class FeedDataAdapter constructor(context: Context?) :
    BaseRVAdapter<Feed>(context) {

    /**
     * View type constants returned by getItemViewType and matched in getLayoutId; any type other
     * than FEED_GAME falls back to the data layout.
     */
    private val FEED_GAME = 1
    private val FEED_DATA = 2
    
    /**
     * Resolves the drawable named ic_level_N after clamping the level into 0..10 and treating null
     * as 0. So level 15 gives ic_level_10, and level -3 or null gives ic_level_0. An exception
     * during lookup returns ic_level_0 directly.
     */
    private fun getLevelImageRes(level: Int?): Int {
        var level = level
        if (level != null) {
            if (level >= 10) {
                level = 10
            } else if (level <= 0) {
                level = 0
            }
        }
        var r = 0
        if (level != null) {
            r = level
        }
        return try {
            mContext.resources.getIdentifier(
                "ic_level_$r",
                "drawable",
                mContext.packageName
            )
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_level_0
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (list[position].isGame) FEED_GAME else FEED_DATA
    }

    override fun getLayoutId(viewType: Int): Int {
        var resLayout = -1
        when (viewType) {
            FEED_GAME -> resLayout = R.layout.item_feed_game
            else -> resLayout = R.layout.item_feed_data
        }
        return resLayout
    }

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        val feed = mList[position]
        val ivAvatar = holder?.getView<ImageView>(R.id.iv_avatar)
        if (feed.isGame) {
            // The banner gets a fresh GameBannerAdapter on each bind. If bannerImg is null, a
            // recycled view keeps whatever banner adapter it received in an earlier bind.
            val bannerView = holder?.getView<Banner<FeedGame?, GameBannerAdapter>>(R.id.banner_game)
            val bannerList = feed.bannerImg
            if (bannerList != null && bannerView != null) {
                bannerView.setAdapter(GameBannerAdapter(bannerList))
            }
        } else {
            val videoCallView = holder?.getView<ImageView>(R.id.iv_video_call)
            //在线状态视图
            val isOnlineView = holder?.getView<ImageView>(R.id.iv_online_status)
            //姓名视图
            val nameView = holder?.getView<TextView>(R.id.tv_name)
            val countryView = holder?.getView<ImageView>(R.id.iv_country)
            val levelView = holder?.getView<ImageView>(R.id.iv_level)
            //主播头像
            ImageLoader.load(mContext, feed.avatar, ivAvatar, R.drawable.img_rect_default_avatar)
            ImageLoader.load(
                mContext, feed.countryIcon, countryView, com.cb.basics.R.drawable.shape_placeholder
            )
            levelView?.setImageResource(getLevelImageRes(feed.levels))
            nameView?.text = feed.nickname
            // Codes 1, 2 and 3 map to offline, busy and online. Any other value clears the icon.
            when (feed.online) {
                1 -> {
                    isOnlineView?.setImageResource(R.drawable.ic_label_offline)
                }

                2 -> {
                    isOnlineView?.setImageResource(R.drawable.ic_label_busy)
                }

                3 -> {
                    isOnlineView?.setImageResource(R.drawable.ic_label_online)
                }

                else -> isOnlineView?.setImageDrawable(null)
            }
            // setPaySource runs before the call so that the shared payEventValue already names
            // this anchor and list source when the call starts.
            if (videoCallView != null) {
                throttleClick(1000L, videoCallView) {
                    setPaySource(feed)
                    CallingServiceProvider.call("double_list_page", feed.id.toString())
                }
            }
        }
    }

    /**
     * Mutates the shared payEventValue in place with the fixed order source and this anchor's id
     * and subItem tag. Later readers of that value therefore see the most recent anchor whose call
     * button was tapped.
     */
    private fun setPaySource(feed: Feed) {
        payEventValue = payEventValue.apply {
            order_source = "anchor_list_call_a"
            anchor_id = feed.id.toString() + ""
            anchor_type = feed.subItem.toString() + ""//主播标签类型
        }
    }

    override fun onItemViewClick(position: Int, bean: Feed) {
        //游戏类型广告卡片不处理点击事件
        if (bean.isGame) {
            return
        }
        //跳转虚拟资料也界面
        val anchorId = bean.id.toInt()
        RouterHolder.getInstance()
        RouterHolder.build("/home/anchor/activity")
            .withInt("anchorId", anchorId)
            .withString("source", "profile_index")
            .withBoolean("isFromChatting", true)
            .navigation()
        // position_id is reported 1-based, so the first row logs 1.
        val map = mutableMapOf<String, Any>()
        map["anchor_id"] = bean.id
        map["position_id"] = position + 1
        Analytics.trackEvent("click_anchor", map)
    }
}

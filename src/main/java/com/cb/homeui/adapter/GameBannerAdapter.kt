/*
 * Feeds the game banner carousel, where each FeedGame becomes one page whose image loads through
 * Glide and whose tap is routed by onBannerClick. ImageHolder wraps the inflated item_game_banner
 * view in its view binding, and onBindView reads the image view from that binding. Entries with
 * redirectType 0 open their url in the game web route. All other entries, including a null entry,
 * open the game screen.
 */
package com.cb.homeui.adapter

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tracking.Analytics
import router.RouterHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cb.homeui.R
import com.cb.homeui.databinding.ItemGameBannerBinding
import com.net.httpworker.response.feed.FeedGame
import com.youth.banner.adapter.BannerAdapter
import image.ImageLoader

class GameBannerAdapter(bannerImgList: List<FeedGame>) :
    BannerAdapter<FeedGame?, GameBannerAdapter.ImageHolder>(bannerImgList) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_game_banner, parent, false)
        return ImageHolder(view)
    }

    override fun onBindView(holder: ImageHolder?, data: FeedGame?, position: Int, size: Int) {
        val c = holder?.viewBinding?.root?.context
        val path = data?.img
        val rivImgBanner = holder?.viewBinding?.rivImgBanner
        // Banner images load without placeholder options
        ImageLoader.options = null
        if (c != null && rivImgBanner != null) {
            try {
                if (ImageLoader.options == null) {
                    Glide.with(c).load(path).into(rivImgBanner)
                } else {
                    val builder: RequestBuilder<Drawable> = Glide.with(c).load(path)
                    val options = ImageLoader.options
                    builder.apply(options!!).into(rivImgBanner)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The listener is reassigned on every bind, so a recycled page always reports its current
        // data.
        holder?.viewBinding?.rivImgBanner?.setOnClickListener { onBannerClick(data, it) }
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        val viewBinding: ItemGameBannerBinding = ItemGameBannerBinding.bind(itemView)
    }

    companion object {
        /**
         * Both branches log banner_click. The web branch sends the url as banner_type, while the
         * other branch sends the fixed value game and passes an empty bundle to the game screen.
         */
        private fun onBannerClick(data: FeedGame?, holder: View?) {
            if (data != null && data.redirectType == 0) {
                val map = hashMapOf<String, Any?>()
                map["banner_type"] = data.url

                Analytics.trackEvent("banner_click", map)
                val url = data.url.toString()
                RouterHolder.getInstance()
                RouterHolder
                    .build("/game/web/activity")
                    .withString("url", url)
                    .navigation()
            } else {
                val map = hashMapOf("banner_type" to "game")
                Analytics.trackEvent("banner_click", map)
                val bundle = Bundle()
                RouterHolder.getInstance()
                RouterHolder
                    .build("/game/activity")
                    .with(bundle)
                    .navigation()
            }
        }
    }
}

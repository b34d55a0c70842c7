/*
 * Feeds a list of Banner items into a banner carousel. Each page is a RoundedImageView created in
 * code to fill its parent with center-crop scaling. onBindView rounds its corners, loads the
 * banner image with Glide and attaches a MixedClickListener. The companion onBannerClick decides
 * what a tap does: web banners open a page, a userinvited URL opens InvitedActivity, and anything
 * else does nothing.
 */
package com.cb.mineui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cb.mineui.activity.InvitedActivity
import com.makeramen.roundedimageview.RoundedImageView
import com.net.httpworker.entity.Banner
import com.youth.banner.adapter.BannerAdapter
import config.AppConfig
import image.ImageLoader
import app.density.DensityUtils
import web.WebLauncher
import java.util.Locale
import app.clicklistener.MixedClickListener

/**
 * 横幅Banner
 */
class BannerRoundImageAdapter(val data: List<Banner>) :
    BannerAdapter<Banner, BannerRoundImageAdapter.BannerRoundImageHolder>(data) {

    class BannerRoundImageHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerRoundImageHolder {
        //创建ImageView
        val roundImageView = RoundedImageView(parent?.context)
        //宽高
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        roundImageView.layoutParams = layoutParams
        roundImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        /**
         * No layout is inflated; the image view itself is the holder's root view.
         */
        return BannerRoundImageHolder(roundImageView)
    }

    override fun onBindView(holder: BannerRoundImageHolder?, data: Banner?, position: Int, size: Int) {
        val roundImageView = holder?.view as RoundedImageView
        val context = holder.itemView.context
        //圆角
        val radius = DensityUtils.dp2px(context, 12f)
        roundImageView.cornerRadius = radius.toFloat()
        //图片
        val url = data?.getImage()
        ImageLoader.requestOptions = null
        // Exceptions thrown while starting the Glide load are printed instead of failing the bind.
        try {
            if (ImageLoader.requestOptions == null) {
                Glide.with(context).load(url).into(roundImageView)
            } else {
                val builder: RequestBuilder<Drawable> = Glide.with(context).load(url)
                builder.apply(ImageLoader.requestOptions!!).into(roundImageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //点击
        roundImageView.setOnClickListener(data?.let { MixedClickListener(1, it, context) })
    }

    companion object{
        @JvmStatic
        fun onBannerClick(data: Banner?, context: Context?, it: View) {
            //content: httpurl , share:invated
            when {
                // The web check runs first, so a web banner opens serverUrl plus its URL even if
                // that URL is userinvited.
                data?.is_web() == true -> {
                    WebLauncher.openWeb(AppConfig.serverUrl + data.getUrl())
                }
                // Matching ignores case: a URL of "UserInvited" lowercases to "userinvited" and
                // opens the invite screen. The intent is built from the clicked view's context but
                // started on the passed context, so nothing opens when that context is null.
                data?.getUrl()?.lowercase(Locale.ROOT) == "userinvited" -> {
                    val intent = Intent(it.context, InvitedActivity::class.java)
                    context?.startActivity(intent)
                }
            }
        }
    }
}

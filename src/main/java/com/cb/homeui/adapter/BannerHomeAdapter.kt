/*
 * Shows a list of Banner entries as carousel pages. onCreateHolder inflates the item layout, and
 * BannerHolder binds it once. onBindView then loads each banner's image with Glide into the
 * rounded image view and attaches a click listener. Image loading reads the shared
 * ImageLoader.requestOptions field, which is cleared here before each load. openBannerLink passes
 * the banner's type and jump config, with the source "banner", to openLink.
 */
package com.cb.homeui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cb.homeui.R
import com.cb.homeui.databinding.ItemHomeBannerBinding
import com.makeramen.roundedimageview.RoundedImageView
import com.net.httpworker.entity.yx.Banner
import com.youth.banner.adapter.BannerAdapter
import image.ImageLoader
import ui.listeners.openLink
import app.clicklistener.ChatActivityClickListener

class BannerHomeAdapter(data: List<Banner>) : BannerAdapter<Banner, BannerHomeAdapter.BannerHolder>(data) {

    override fun onBindView(holder: BannerHolder?, data: Banner?, position: Int, size: Int) {
        // Every lookup is null-safe, so a missing holder or view skips the image load instead of
        // throwing.
        val context: Context? = holder?.view?.context
        val img = data?.img
        val rivBanner: RoundedImageView? = holder?.binding?.rivBanner
        // banners are loaded without any shared request options
        ImageLoader.requestOptions = null
        if (context != null && rivBanner != null) {
            // Glide failures are printed and swallowed, so binding still goes on to set the click
            // listener below.
            try {
                if (ImageLoader.requestOptions == null) {
                    Glide.with(context).load(img).into(rivBanner)
                } else {
                    val builder: RequestBuilder<Drawable> = Glide.with(context).load(img)
                    builder.apply(ImageLoader.requestOptions!!).into(rivBanner)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A listener is built only when data is non-null; with null data, null is passed, which
        // removes any listener left on a recycled view.
        holder?.binding?.rivBanner?.setOnClickListener(data?.let { ChatActivityClickListener(4, it, holder) })
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
        // attachToRoot is false because the carousel adds the page view itself.
        return BannerHolder(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_home_banner, parent, false)
        )
    }

    inner class BannerHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is created once per holder and reused on every later bind.
         */
        val binding = ItemHomeBannerBinding.bind(view)
    }

    companion object {
        /** Opens the banner's link (yx_list, yx, native, browser or web). */
        @JvmStatic
        fun openBannerLink(data: Banner, holder: BannerHolder, view: View?) {
            // The !! on type throws a NullPointerException when the banner has no type.
            openLink(holder.view.context, "banner", data.type!!, data.jumpConfig)
        }
    }
}

/*
 * Banner adapter that loads each image URL into its slide's ImageView with Glide, using the
 * CallActivity as context.
 */
package com.cb.videocall.activity

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import image.ImageLoader

class UserInfoBannerAdapter(private val activity: CallActivity,list: MutableList<String>?) :
    BannerImageAdapter<String>(list) {
        override fun onBindView(
            holder: BannerImageHolder?,
            data: String?,
            position: Int,
            size: Int
        ) {
            
            val context: Context = activity
            val currentImageView: ImageView? = holder?.imageView
            // The shared ImageLoader options are cleared before each bind, so this image loads
            // with Glide's default options.
            ImageLoader.requestOptions = null
            if (context != null && currentImageView != null) {
                // A failure while loading is caught, so the banner keeps running and only the
                // stack trace is printed.
                try {
                    if (ImageLoader.requestOptions == null) {
                        Glide.with(context).load(data).into(currentImageView)
                    } else {
                        Glide.with(context).load(data).apply(ImageLoader.requestOptions!!).into(currentImageView)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

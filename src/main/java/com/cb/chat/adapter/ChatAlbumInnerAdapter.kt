/*
 * Binds album entries to grid items: each item shows a play marker unless the entry is a photo,
 * and its url is loaded into a rounded image with Glide using the default avatar as placeholder
 * and error image.
 */
package com.cb.chat.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cb.base.adapter.BaseQuickAdapter
import com.cb.base.adapter.BaseViewHolder
import com.cb.chat.R
import com.library.common.ext.hide
import com.library.common.ext.show
import com.makeramen.roundedimageview.RoundedImageView
import com.net.httpworker.entity.anchor.AnchorProfileAlbum
import app.adapter.OnItemClickListener
import imageoptions.AvatarRequestOptions
import image.ImageLoader

class ChatAlbumInnerAdapter(context: Context) :
    BaseQuickAdapter<AnchorProfileAlbum, BaseViewHolder>(R.layout.layout_item_album_inner) {

    override fun setOnItemClickListener(listener: OnItemClickListener?) {
        super.setOnItemClickListener(listener)
    }

    override fun convert(helper: BaseViewHolder?, item: AnchorProfileAlbum?) {
        helper?.let {
            val rivAlbum = it.getView<RoundedImageView>(R.id.rivAlbum)
            val ivVideoPlay = it.getView<ImageView>(R.id.ivVideoPlay)
            item?.let {
                // The play marker is shown for every entry that is not a photo, and hidden for
                // photos.
                if (it.is_photo()) ivVideoPlay.hide() else ivVideoPlay.show()
                val context = mContext
                val url = it.url
                val defaultAvatar = R.drawable.img_rect_default_avatar
                // The options are stored on the shared ImageLoader on every bind, replacing any
                // options other callers set there; the null check below reads this shared value.
                ImageLoader.requestOptions =
                    AvatarRequestOptions.placeholderOf(defaultAvatar).error(defaultAvatar)
                // Loading is skipped when the adapter has no context or the item layout has no
                // rivAlbum.
                if (context != null && rivAlbum != null) {
                    // Glide errors, such as a request made with a destroyed activity, are printed
                    // and the image view keeps what it showed before.
                    try {
                        if (ImageLoader.requestOptions == null) {
                            Glide.with(context).load(url).into(rivAlbum)
                        } else {
                            val builder: RequestBuilder<Drawable> = Glide.with(context).load(url)
                            builder.apply(ImageLoader.requestOptions!!).into(rivAlbum)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}

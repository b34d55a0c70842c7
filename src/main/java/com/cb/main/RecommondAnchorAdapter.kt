/*
 * Binds a list of AnchorBean items into recommendation rows, setting the online-status icon from
 * each item's levels and loading its avatar through Glide with a round default image. Row clicks
 * first go through the base adapter's handling and then to the optional onClickAction callback.
 */
package com.cb.main

import android.content.Context
import android.widget.ImageView
import imageoptions.AvatarRequestOptions
import com.bumptech.glide.Glide
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.net.httpworker.entity.anchor.AnchorBean
import image.ImageLoader
import ui.listeners.setStatusIcon

class RecommondAnchorAdapter(context: Context) : BaseRVAdapter<AnchorBean>(context) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_recommond_anchor
    }

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {

        // With a null holder both views are null and their binding is skipped, but the item is
        // still read from mList.
        val avatar = holder?.getView(R.id.avatar_img) as RoundedImageView?
        val stateImg = holder?.getView(R.id.iv_online_status) as ImageView?

        val item = mList[position]

        stateImg?.let {
            it.setStatusIcon(item.levels)
        }

        val context = mContext
        val rImage = R.drawable.img_round_default_avatar
        // Overwrites the shared static options on every bind, so the last caller's settings win
        // for all users of ImageLoader.
        ImageLoader.options = AvatarRequestOptions.create(rImage)
            .error(rImage)
        if (context != null && avatar != null) {
            try {
                if (ImageLoader.options == null) {
                    Glide.with(context).load(item.avatar).into(avatar)
                } else {
                    val requestBuilder = Glide.with(context).load(item.avatar)
                    requestBuilder.apply(ImageLoader.options!!).into(avatar)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onItemViewClick(position: Int, bean: AnchorBean?) {
        super.onItemViewClick(position, bean)
        // Nothing extra happens on a click until a caller assigns onClickAction.
        onClickAction?.invoke(bean, position)
    }

    var onClickAction: ((bean: AnchorBean?, position: Int) -> Unit)? = null
}

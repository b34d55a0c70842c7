/*
 * Lists SayHiBean users in the item_new_user layout, showing each nickname and loading the avatar
 * through Glide with the round default avatar as placeholder and error image. Row clicks are
 * passed on to mListener when one is set.
 */
package com.cb.homeui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.homeui.R
import com.net.httpworker.entity.SayHiBean
import imageoptions.AvatarRequestOptions
import image.ImageLoader

open class NewUserAdapter(context: Context) : BaseRVAdapter<SayHiBean?>(context) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_new_user
    }

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        //view
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        val tvName = holder.getView<TextView>(R.id.tv_name)

        //bind data
        val item = mList[position]
        // Each item must be non-null here, even though the list type allows null.
        tvName.text = item!!.nickname
        val c = mContext
        val path = item.avatar
        val placeholder = R.drawable.img_round_default_avatar
        // ImageLoader.options is a shared field that other adapters also set. It is reassigned
        // right before this load so the options branch uses this adapter's placeholder.
        ImageLoader.options = AvatarRequestOptions.placeholderOf(placeholder).error(placeholder)
        if (c != null && ivAvatar != null) {
            try {
                if (ImageLoader.options == null) {
                    Glide.with(c).load(path).into(ivAvatar)
                } else {
                    val builder: RequestBuilder<Drawable> = Glide.with(c).load(path)
                    val options = ImageLoader.options
                    builder.apply(options!!).into(ivAvatar)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onItemViewClick(position: Int, bean: SayHiBean?) {
        if (mListener != null) mListener!!.onItemClick(position, bean)
    }
}

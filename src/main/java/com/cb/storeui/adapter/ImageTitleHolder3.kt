package com.cb.storeui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cb.storeui.databinding.BannerVipMenuBinding

/** A slide of the VIP banner (banner_vip_menu): picture, title and introduction. */
class ImageTitleHolder3(view: View) : RecyclerView.ViewHolder(view) {
    val viewBinding: BannerVipMenuBinding = BannerVipMenuBinding.bind(view)
}

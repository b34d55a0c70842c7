/*
 * Shows a single-selection list of FilterItem countries in the item_home_popup_country layout,
 * each with a name and an icon loaded through Glide. clickPosition stores the selected row, with
 * -1 meaning none. Binding highlights that row, while clicks, updateSelectIndex and
 * clearSelectIndex move it, each followed by notifyDataSetChanged so all rows rebind. The listener
 * set through setOnItemClickListener hears only clicks that change the selection.
 */
package com.cb.homeui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.homeui.R
import com.net.httpworker.entity.FilterItem
import imageoptions.AvatarRequestOptions
import image.ImageLoader

open class PopupCountryAdapter(context: Context) : BaseRVAdapter<FilterItem?>(context) {
    private var clickPosition = -1
    override fun getItemCount(): Int {
        return mList.size
    }

    fun clearSelectIndex() {
        clickPosition = -1
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_popup_country
    }

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        //view
        val layout = holder.getView<LinearLayout>(R.id.country_layout)
        val nameView = holder.getView<TextView>(R.id.tv_country_name)
        val iconView = holder.getView<ImageView>(R.id.iv_country_icon)

        //bind data
        val filterItem = mList[position]
        nameView.text = filterItem!!.name
        val c = mContext
        val path = filterItem.icon
        val placeholder = R.drawable.shape_placeholder
        // Every row loads its icon regardless of item type. ImageLoader.options is shared with
        // other adapters, so it is set just before the load to apply this placeholder for both
        // loading and error.
        ImageLoader.options = AvatarRequestOptions.placeholderOf(placeholder).error(placeholder)
        if (c != null && iconView != null) {
            try {
                if (ImageLoader.options == null) {
                    Glide.with(c).load(path).into(iconView)
                } else {
                    val builder: RequestBuilder<Drawable> = Glide.with(c).load(path)
                    val options = ImageLoader.options
                    builder.apply(options!!).into(iconView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //设置选中效果
        if (clickPosition == position) {
            layout.isSelected = true
            nameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_item_country_text_selected))
        } else {
            nameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_item_country_text))
            layout.isSelected = false
        }
    }

    override fun onItemViewClick(position: Int, bean: FilterItem?) {
        // A second tap on the selected row returns before the listener and refresh, so tapping
        // cannot toggle the selection off.
        if (clickPosition == position) {
            return
        }
        clickPosition = position
        if (mListener != null) {
            mListener!!.onItemClick(position, bean)
        }
        notifyDataSetChanged()
    }

    //item 点击监听
    private var mListener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, item: FilterItem?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    /**
     * Picks the first row whose code matches, so codes [a, b] with b select 1. No match leaves the
     * selection unchanged and skips the refresh, and a null code or item throws at the comparison.
     */
    fun updateSelectIndex(code: String?) {
        var index = -1
        for (item in mList) {
            ++index
            if (code!! == item!!.code) {
                clickPosition = index
                notifyDataSetChanged()
                break
            }
        }
    }
}

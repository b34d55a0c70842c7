/*
 * Shows a list of filter items in which at most one row is highlighted, tracked by clickPosition.
 * A tap goes through onItemViewClick, which moves the selection, tells the listener and redraws
 * every row. updateSelectIndex moves the selection by code without telling the listener. Items of
 * type 1 also show an icon loaded with Glide, using placeholder options written into the shared
 * ImageLoader.requestOptions field.
 */
package com.cb.homeui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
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

open class CountryAdapter(context: Context) : BaseRVAdapter<FilterItem>(context) {

    /**
     * Starts at 0, so the first row is selected before any update; -1 means no row is selected.
     */
    private var clickPosition: Int = 0
    private var mListener: CountryClickListener? = null

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_home_country

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {

        val countryLayout = holder!!.getView<LinearLayout>(R.id.country_layout)
        val countryName = holder.getView<TextView>(R.id.tv_country_name)
        val countryIcon = holder.getView<ImageView>(R.id.iv_country_icon)
        val itemInfo = mList[position]

        countryName.text = itemInfo.name
        // Only type 1 shows an icon; every other type sets it to GONE, so a recycled row cannot
        // keep a stale icon.
        if (itemInfo.type == 1) {
            countryIcon.visibility = View.VISIBLE
            val context: Context? = mContext
            val icon = itemInfo.icon
            val placeholder = R.drawable.shape_placeholder
            // Writes the shared field that BannerHomeAdapter sets to null before its own loads, so
            // each adapter sets the field right before it loads.
            ImageLoader.requestOptions = AvatarRequestOptions.placeholderOf(placeholder).error(placeholder)
            if (context != null) {
                try {
                    if (ImageLoader.requestOptions == null) {
                        Glide.with(context).load(icon).into(countryIcon)
                    } else {
                        val builder: RequestBuilder<Drawable> = Glide.with(context).load(icon)
                        builder.apply(ImageLoader.requestOptions!!).into(countryIcon)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            countryIcon.visibility = View.GONE
        }

        // Both branches set the selected state and the text color, so recycled rows always reset
        // to match clickPosition.
        if (clickPosition == position) {
            countryLayout.isSelected = true
            countryName.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_item_country_text_selected
                )
            )
        } else {
            countryName.setTextColor(ContextCompat.getColor(mContext, R.color.color_item_country_text))
            countryLayout.isSelected = false
        }
    }

    fun setOnItemClickListener(listener: CountryClickListener?) {
        mListener = listener
    }

    /**
     * A non-matching item sets -1 and the first match stops the loop. For codes ["US", "IN"] and
     * "IN", the position goes to -1 and then to 1. An empty list leaves clickPosition unchanged.
     */
    fun updateSelectIndex(countryCode: String) {
        for ((index, item) in mList.withIndex()) {
            if (countryCode == item.code) {
                clickPosition = index
                break
            } else {
                clickPosition = -1
            }
        }
        notifyDataSetChanged()
    }

    override fun onItemViewClick(position: Int, info: FilterItem) {
        // Tapping the row that is already selected does nothing and does not notify the listener.
        if (clickPosition == position) return
        clickPosition = position
        mListener?.onItemSelected(position, info)
        notifyDataSetChanged()
    }

    interface CountryClickListener {
        fun onItemSelected(position: Int, info: FilterItem)
    }
}

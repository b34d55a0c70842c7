/*
 * Shows a single-selection list of FilterItem rows, each with a name and, for type 1 items, an
 * icon. clickPosition holds the selected row, with -1 meaning none. onBindItemView highlights that
 * row, while onItemViewClick, updateSelectIndex and clearSelectIndex change it and call
 * notifyDataSetChanged so every row rebinds and the previous highlight clears. A registered
 * OnItemClickListener hears only clicks that change the selection.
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

open class LanguagePopAdapter(context: Context) : BaseRVAdapter<FilterItem?>(context) {
    private var clickPosition = -1
    override fun getItemCount(): Int {
        return mList.size
    }

    fun clearSelectIndex() {
        clickPosition = -1
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_country
    }

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        //view
        val layout = holder.getView<LinearLayout>(R.id.country_layout)
        val nameView = holder.getView<TextView>(R.id.tv_country_name)
        val iconView = holder.getView<ImageView>(R.id.iv_country_icon)

        //bind data
        val filterItem = mList[position]
        // The list type allows null items, but this bind requires each item to be non-null.
        nameView.text = filterItem!!.name
        if (filterItem.type == 1) {
            iconView.visibility = View.VISIBLE
            val c = mContext
            val path = filterItem.icon
            val placeholder = R.drawable.shape_placeholder
            // The shared ImageLoader.options is set right before loading so the options branch
            // below applies the placeholder and error image. Other adapters overwrite this same
            // field.
            ImageLoader.options = AvatarRequestOptions.placeholderOf(placeholder).error(placeholder)
            if (c != null) {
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
        } else {
            iconView.visibility = View.GONE
        }

        //设置选中效果
        if (clickPosition == position) {
            layout.isSelected = true
            nameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_item_country_text_selected))
        } else {
            layout.isSelected = false
            nameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_item_country_text))
        }
    }

    override fun onItemViewClick(position: Int, bean: FilterItem?) {
        // Tapping the already-selected row returns early, so the listener is not called again and
        // no refresh happens.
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
     * Selects the first item whose code equals the given code, so codes [a, b, c] with b select
     * index 1. If nothing matches, the selection and views stay as they were. A null code or null
     * item throws once the loop reaches a comparison, while an empty list does nothing.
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

/*
 * Lists display languages in the shared choice-row layout, with the description line hidden. The
 * choice is a single index, not a flag on the items. Binding checks the radio button only at
 * checkedPosition, and a tap moves the index and redraws every row so the old choice clears.
 */
package com.cb.mineui.adapter

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.mineui.R
import com.net.httpworker.entity.LanguageBean

/**
 * App display languages; checkedPosition is the chosen row, and a tap moves it to the tapped row.
 */
class LanguageAdapter(context: Context) : BaseRVAdapter<LanguageBean>(context) {

    /**
     * -1 means no row is checked. The field is public and settable from outside, and it is not
     * adjusted when the list changes.
     */
    var checkedPosition = -1

    override fun getLayoutId(viewType: Int): Int = R.layout.item_choice

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        holder.getView<TextView>(R.id.tv_name).text = mList[position].name
        holder.getView<TextView>(R.id.tv_describe).visibility = View.GONE
        holder.getView<RadioButton>(R.id.rb_checked).isChecked = position == checkedPosition
    }

    override fun onItemViewClick(position: Int, item: LanguageBean) {
        checkedPosition = position
        // Rebinds all rows, because the previously checked row also has to change.
        notifyDataSetChanged()
        super.onItemViewClick(position, item)
    }
}

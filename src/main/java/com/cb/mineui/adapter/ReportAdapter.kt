/*
 * Lists report reasons as plain strings, with the single choice held as an index. A tap moves that
 * index and redraws the rows, and content turns the index back into the chosen string.
 */
package com.cb.mineui.adapter

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.mineui.R

/**
 * Report reasons, one of them chosen by a tap; content is the chosen reason ("" until one is).
 */
class ReportAdapter(context: Context?) : BaseRVAdapter<String>(context) {

    /**
     * -1 until the first tap; it is private, so only a tap can change it.
     */
    private var checkedPosition = -1

    val content: String
        get() = mList.getOrNull(checkedPosition) ?: ""

    override fun getLayoutId(viewType: Int): Int = R.layout.item_choice

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        holder.getView<TextView>(R.id.tv_name).text = mList[position]
        holder.getView<TextView>(R.id.tv_describe).visibility = View.GONE
        holder.getView<RadioButton>(R.id.rb_checked).isChecked = position == checkedPosition
    }

    override fun onItemViewClick(position: Int, item: String) {
        checkedPosition = position
        // Rebinds every row so the previous choice's radio button clears.
        notifyDataSetChanged()
        super.onItemViewClick(position, item)
    }
}

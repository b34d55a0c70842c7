package com.cb.mineui.adapter

import android.content.Context
import android.widget.RadioButton
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.mineui.R
import com.net.httpworker.entity.FavLanguage

/**
 * Preferred chat languages, one of them chosen: the chosen row is the first with isChecked, and a
 * tap moves the choice to the tapped row.
 */
class FavLanguageAdapter(context: Context) : BaseRVAdapter<FavLanguage.FavLanguageBean>(context) {

    val selectItem: FavLanguage.FavLanguageBean
        get() = mList.first { it.isChecked }

    val selectCode: String?
        get() = mList.firstOrNull { it.isChecked }?.code

    override fun getLayoutId(viewType: Int): Int = R.layout.item_choice

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val item = mList[position]
        holder.getView<TextView>(R.id.tv_name).text = item.name
        holder.getView<TextView>(R.id.tv_describe).text = item.describe
        holder.getView<RadioButton>(R.id.rb_checked).isChecked = item.isChecked
    }

    override fun onItemViewClick(position: Int, item: FavLanguage.FavLanguageBean) {
        mList.forEachIndexed { index, bean -> bean.isChecked = index == position }
        notifyDataSetChanged()
        super.onItemViewClick(position, item)
    }
}

/*
 * Shows a list of strings in a RecyclerView, binding each one into the single TextView that
 * item_vip_page_data inflates to; setNewData replaces the whole list and redraws every row.
 */
package com.cb.storeui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cb.storeui.R

/** The VIP perks, one line each. */
class VipPageDataAdapter : RecyclerView.Adapter<VipPageDataAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The adapter's own list of rows: setNewData fills it, and getItemCount and onBindViewHolder
     * read it.
     */
    private val perks = mutableListOf<String>()

    /**
     * A null list empties the adapter rather than keeping the old rows.
     */
    fun setNewData(data: List<String>?) {
        perks.clear()
        data?.let { perks.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * The layout's root must itself be a TextView, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_page_data, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = perks[position]
    }

    override fun getItemCount() = perks.size
}

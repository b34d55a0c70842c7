/*
 * Binds each subscription bundle's name and price into a row. Row taps go through onBundleClick to
 * the base adapter's onItemViewClick, which receives the position and bundle captured at bind
 * time.
 */
package com.cb.homeui.adapter

import android.content.Context
import android.view.View
import app.clicklistener.AdapterItemClickListener
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.homeui.R
import com.net.httpworker.entity.anchor.SubscriptBundle

/**
 * The subscription bundles on an anchor's profile; a tap tells the item listener.
 */
class SubscriptBundleAdapter(context: Context) : BaseRVAdapter<SubscriptBundle>(context) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_subscript_bundle

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val bundle = mList[position]
        holder.getView<TextView>(R.id.tv_bundle_name).text = bundle.name
        holder.getView<TextView>(R.id.tv_bundle_price).text = bundle.price.toString()
        // Position and bundle are fixed when the row is bound; each rebind replaces the old
        // listener with a new one.
        holder.itemView.setOnClickListener(AdapterItemClickListener(this, position, bundle, 3))
    }

    companion object {
        @JvmStatic
        fun onBundleClick(adapter: SubscriptBundleAdapter, position: Int, bundle: SubscriptBundle, view: View?) {
            // Hands the tap to whatever item listener the base adapter was given.
            adapter.onItemViewClick(position, bundle)
        }
    }
}

/*
 * Shows the packages of a store pop-up in the same row layout as the VIP list. Each row gets a
 * MixedActionClickListener built from 3, this adapter and the row's product. The static
 * onProductClick hands a product to a given adapter's onProductClick callback; while that callback
 * is null, nothing happens.
 */
package com.cb.storeui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.storeui.R
import com.net.httpworker.entity.Product
import app.clicklistener.MixedActionClickListener

/** The packages a store pop-up sells, one row each (name, bonus, discount, price); a tap buys the row's package. */
class NormalVipPopAdapter(context: Context) : BaseRVAdapter<Product>(context) {

    var onProductClick: ((Product) -> Unit)? = null

    override fun getLayoutId(viewType: Int): Int = R.layout.item_vip_purchase

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val product = mList[position]
        holder.getView<TextView>(R.id.product_name_tv).text = product.name
        holder.getView<TextView>(R.id.give_product_tv).text = product.bonus_describe
        holder.getView<TextView>(R.id.discount_tv).text = product.discount
        holder.getView<TextView>(R.id.price_tv).text = "${product.display_unit} ${product.display_price}"
        // A new listener is set on every bind, so a recycled row acts on the product it now shows,
        // not the one it held before.
        holder.itemView.setOnClickListener(MixedActionClickListener(3, this, product))
    }

    companion object {
        @JvmStatic
        fun onProductClick(adapter: NormalVipPopAdapter, product: Product, v: View?) {
            adapter.onProductClick?.invoke(product)
        }
    }
}

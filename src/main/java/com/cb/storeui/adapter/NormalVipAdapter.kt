/*
 * Lists VIP products in item_vip_purchase rows and remembers the tapped position for
 * getSelectProduct. The first row counts as selected until the user taps one.
 */
package com.cb.storeui.adapter

import android.content.Context
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.storeui.R
import com.net.httpworker.entity.Product

/** The VIP packages of the VIP store, one row each; a tap selects the package and tells the listener. */
class NormalVipAdapter(context: Context) : BaseRVAdapter<Product>(context) {

    private var selectPos = 0
    private var onClick: ((Product) -> Unit)? = null

    fun setOnClickListener(listener: (Product) -> Unit) {
        onClick = listener
    }

    /**
     * getOrNull returns null when the list has become shorter than the saved position.
     */
    fun getSelectProduct(): Product? = mList.getOrNull(selectPos)

    override fun getLayoutId(viewType: Int): Int = R.layout.item_vip_purchase

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val product = mList[position]
        holder.getView<TextView>(R.id.product_name_tv).text = product.name
        holder.getView<TextView>(R.id.give_product_tv).text = product.bonus_describe
        holder.getView<TextView>(R.id.discount_tv).text = product.discount
        // A unit "$" and a price "9.99" show as "$ 9.99".
        holder.getView<TextView>(R.id.price_tv).text = "${product.display_unit} ${product.display_price}"
    }

    override fun onItemViewClick(position: Int, item: Product) {
        // The position is stored before the listener runs, so the listener can already read the
        // new choice through getSelectProduct.
        selectPos = position
        onClick?.invoke(item)
    }
}

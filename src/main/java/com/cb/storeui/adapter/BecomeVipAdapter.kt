/*
 * Lists the products offered for becoming VIP and reports a tapped product to a Kotlin lambda.
 * Each row shows the name, the unit plus price, and an optional bonus line and discount badge.
 * getSelectProduct returns the product at selectPos, or null when the list is empty or the index
 * is out of range.
 */
package com.cb.storeui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.storeui.R
import com.hjq.shape.layout.ShapeConstraintLayout
import com.net.httpworker.entity.Product

class BecomeVipAdapter(context: Context) : BaseRVAdapter<Product>(context) {
    /**
     * Index into mList used by getSelectProduct. It starts at the first item.
     */
    private var selectPos = 0
    public var onClickListener: ((Product) -> Unit)? = null;

    /**
     * The var onClickListener already gets a JVM setter named setOnClickListener with the same
     * parameter type. The rename avoids a platform declaration clash and gives Java callers
     * setOnProductClickListener.
     */
    @JvmName("setOnProductClickListener")
    fun setOnClickListener(listener: (Product) -> Unit) {
        onClickListener = listener
    }

    /**
     * With 3 products, selectPos 0 to 2 returns an item, while 3 or -1 returns null.
     */
    fun getSelectProduct(): Product? {
        return if (mList == null || mList.isEmpty()) {
            null
        } else if (selectPos < 0 || selectPos >= mList.size) {
            null
        } else {
            mList[selectPos]
        }
    }

    override fun onItemViewClick(
        position: Int,
        product: Product?
    ) {
        // The base handling runs first, then the lambda. A null product throws at the !! before
        // the lambda runs.
        super.onItemViewClick(position, product)
        onClickListener?.invoke(product!!)
    }

    override fun onBindItemView(
        holder: SuperViewHolder?,
        position: Int
    ) {
        val root = holder?.getView(R.id.cslRoot) as ShapeConstraintLayout?
        val tvName = holder?.getView(R.id.product_name_tv) as TextView?
        val ivCoin = holder?.getView(R.id.coin_img) as ImageView?
        val tvGive = holder?.getView(R.id.give_product_tv) as TextView?
        val tvPrice = holder?.getView(R.id.price_tv) as TextView?
        val tvDiscount = holder?.getView(R.id.discount_tv) as TextView?

        val product = mList[position]
        tvName?.text = product.name
        // The unit and price are joined with no separator, so "$" and "9.99" give "$9.99".
        tvPrice?.text = product.display_unit + product.display_price
        tvGive?.text = product.bonus_describe
        // The coin icon and the bonus text are hidden or shown together, depending on whether
        // there is a bonus description.
        if (product.bonus_describe.isNullOrEmpty()) {
            ivCoin?.visibility = View.GONE
            tvGive?.visibility = View.GONE
        } else {
            ivCoin?.visibility = View.VISIBLE
            tvGive?.visibility = View.VISIBLE
        }
        // The discount badge uses GONE, so a row with no discount gives up the badge's space.
        if (product.discount.isNullOrEmpty()) {
            tvDiscount?.visibility = View.GONE
        } else {
            tvDiscount?.visibility = View.VISIBLE
            tvDiscount?.text = product.discount
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_become_vip
    }
}

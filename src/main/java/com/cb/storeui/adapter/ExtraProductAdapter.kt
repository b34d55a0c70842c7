/*
 * Binds the top product rows of the diamonds store. Each row gets an icon loaded by Glide with a
 * placeholder, the name, a price whose text size depends on its length, a bonus line, and an
 * optional discount badge. Clicks go to mListener.
 */
package com.cb.storeui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.storeui.R
import com.net.httpworker.entity.Product
import image.ImageLoader
import imageoptions.AvatarRequestOptions
import app.density.DensityUtils

/**
 * 头部几个item的adapter。
 */
open class ExtraProductAdapter(mContext: Context?) :
    BaseRVAdapter<Product>(mContext) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_diamonds_top
    }

    /**
     * Each view is looked up and cast to a non-null type except the icon. A missing text view
     * throws here.
     */
    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val productIcon = holder.getView(R.id.iv_diamonds_logo) as ImageView?
        val productNumber = holder.getView(R.id.tv_diamonds_num) as TextView
        val productDiscountPrice = holder.getView(R.id.tv_diamonds_price) as TextView
        val productExtra = holder.getView(R.id.tv_extra_vip) as TextView
        val discount = holder.getView(R.id.tv_diamonds_discount) as TextView

        val product = mList[position]
        val context = mContext

        val cover = product.cover
        val placeholder = R.drawable.shape_placeholder
        // Every bind overwrites the shared ImageLoader.requestOptions with placeholder and error
        // options. Any other code reading it afterwards sees these options.
        ImageLoader.requestOptions = AvatarRequestOptions.withPlaceholder(placeholder).error(placeholder)
        // The icon load is skipped when there is no context or no icon view.
        if (context != null && productIcon != null) {
            try {
                if (ImageLoader.requestOptions == null) {
                    Glide.with(context).load(cover).into(productIcon)
                } else {
                    val builder: RequestBuilder<Drawable> = Glide.with(context).load(cover)
                    builder.apply(ImageLoader.requestOptions!!).into(productIcon)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        productNumber.text = product.name
        // For example, "US$" with "19.99" gives "US$19.99", 8 characters, shown at 16 dp.
        // "US$1,999.99" is 11 characters and drops to 14 dp so it fits.
        val price = java.lang.String.format(
            "%s%s", product.display_unit,
            product.display_price
        )
        if (price.length >= 11) {
            productDiscountPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        } else {
            productDiscountPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }
        productDiscountPrice.text = price
        productExtra.text = product.bonus_describe

        // INVISIBLE keeps the badge's space, so rows with and without a discount keep the same
        // layout.
        if (TextUtils.isEmpty(product.discount)) {
            discount.visibility = View.INVISIBLE
        } else {
            discount.visibility = View.VISIBLE
            discount.text = product.discount
        }

        // Colors are set again on every bind, so a recycled view always gets these values.
        productExtra.setTextColor(
            DensityUtils.getColor(
                mContext,
                R.color.color_product_desc_text
            )
        )
        productNumber.setTextColor(
            DensityUtils.getColor(
                mContext,
                R.color.app_main_text_color
            )
        )
    }

    /**
     * The click is forwarded only when a listener is set. Otherwise it is ignored.
     */
    override fun onItemViewClick(position: Int, product: Product?) {
        if (mListener != null) {
            mListener!!.onItemClick(position, product)
        }
    }
}

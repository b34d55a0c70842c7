/*
 * Binds the regular diamond product rows in one layout with a single view type. Each row loads its
 * icon through Glide with a shared placeholder, sets the name and a price sized by its length,
 * shows the bonus text, and shows a discount badge only when there is a discount. Price, name and
 * bonus colors are reapplied on every bind. Clicks are passed to mListener when one is set.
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
import com.hjq.shape.layout.ShapeFrameLayout
import com.net.httpworker.entity.Product
import com.ui.view.CountDownView
import image.ImageLoader
import imageoptions.AvatarRequestOptions
import app.density.DensityUtils

open class NormalDiamondsAdapter(mContext: Context?) :
    BaseRVAdapter<Product>(mContext) {
    /**
     * The only view type this adapter reports.
     */
    private val TYPE_NORMAL = 1

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_diamonds_list
    }

    /**
     * Each view except the icon is cast to a non-null type, so the layout must contain every
     * listed id or binding throws.
     */
    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val productIcon = holder.getView(R.id.iv_diamonds_logo) as ImageView?
        val productNumber = holder.getView(R.id.tv_diamonds_num) as TextView
        val productDiscountPrice = holder.getView(R.id.tv_diamonds_price) as TextView
        val productExtra = holder.getView(R.id.tv_extra_vip) as TextView
        val discount = holder.getView(R.id.tv_diamonds_discount) as TextView
        val FlCountDown = holder.getView(R.id.FlCountDown) as ShapeFrameLayout
        val tvCountDown = holder.getView(R.id.tvCountDown) as CountDownView

        val product = mList.get(position)
        val context = mContext
        val cover = product.cover
        val placeholder = R.drawable.shape_placeholder
        // The shared ImageLoader.requestOptions is replaced with placeholder and error options on
        // each bind. The same global is read just below and by any other user of ImageLoader.
        ImageLoader.requestOptions = AvatarRequestOptions.withPlaceholder(placeholder).error(placeholder)
        // The image load is skipped when either the context or the icon view is null. The text
        // fields are still filled.
        if (context != null && productIcon != null) {
            try {
                if (ImageLoader.requestOptions == null) {
                    Glide.with(context).load(cover).into(productIcon)
                } else {
                    val builder: RequestBuilder<Drawable> = Glide.with(context).load(cover)
                    builder.apply(ImageLoader.requestOptions!!).into(productIcon)
                }
            } catch (e: Exception) {
                // An exception thrown by the Glide calls is printed, and binding goes on.
                e.printStackTrace()
            }
        }
        productNumber.text = product.name
        // The unit and price are joined with no separator. A result of 11 or more characters, such
        // as "US$1,999.99", is shown at 14 dp, and shorter text such as "$9.99" at 16 dp.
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
        // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not they
        // have a discount.
        if (TextUtils.isEmpty(product.discount)) {
            discount.visibility = View.INVISIBLE
        } else {
            discount.visibility = View.VISIBLE
            discount.text = product.discount
        }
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
        // Unlike the top rows, the price here gets its own price text color.
        productDiscountPrice.setTextColor(
            DensityUtils.getColor(
                mContext,
                R.color.color_product_price_text
            )
        )
    }

    override fun onItemViewClick(position: Int, product: Product?) {
        if (mListener != null) {
            mListener!!.onItemClick(position, product)
        }
    }

    /**
     * Every position returns TYPE_NORMAL, so all rows use item_diamonds_list.
     */
    override fun getItemViewType(i: Int): Int {
        return TYPE_NORMAL
    }
}

/*
 * Binds exchange offers into item_exchange rows: each row gets the award and cost description
 * texts and loads the cost and award icons through ImageLoader.
 */
package com.cb.mineui.adapter

import android.widget.ImageView
import com.cb.base.adapter.BaseQuickAdapter
import com.cb.base.adapter.BaseViewHolder
import com.cb.mineui.R
import com.net.httpworker.entity.Exchange
import image.ImageLoader

class ExchangeAdapter : BaseQuickAdapter<Exchange, BaseViewHolder>(R.layout.item_exchange) {
    /**
     * Each call sets both texts and both images, so a recycled row shows nothing from its previous
     * item.
     */
    override fun convert(helper: BaseViewHolder, item: Exchange) {
        helper.setText(R.id.tv_diamonds_num, item.getAward_desc())
        helper.setText(R.id.tv_diamonds_price, item.getCost_desc())
        val rIvDiamondsPrice = helper.getView<ImageView>(R.id.ivCost)
        ImageLoader.loadImage(mContext, item.getCost_icon(), rIvDiamondsPrice)
        val rIvDiamondsLogo = helper.getView<ImageView>(R.id.iv_diamonds_logo)
        ImageLoader.loadImage(mContext, item.getAward_icon(), rIvDiamondsLogo)
    }
}

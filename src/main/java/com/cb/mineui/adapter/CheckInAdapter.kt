/*
 * Binds a list of check-in tasks into rows. Each row shows the task's reward image and amount, and
 * the task status chooses the row's background, opacity, badge and day label. Statuses 1 and 3
 * share one background color and 2 uses another. Status 1 also fades the row to half opacity and
 * clears the label, while 2 and 3 show the task title at full opacity. Any other status leaves
 * those views as the recycled holder last had them.
 */
package com.cb.mineui.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.mineui.R
import com.hjq.shape.layout.ShapeConstraintLayout
import com.net.httpworker.entity.checkin.CheckInTask
import image.ImageLoader
import app.density.DensityUtils

class CheckInAdapter(val context: Context) : BaseRVAdapter<CheckInTask>(context) {

    /**
     * The corner radius is 8dp in pixels, computed once on first bind and reused for every row.
     */
    private val radius by lazy { DensityUtils.dp2px(context, 8f) }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_check_in
    }

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        val rootView = holder?.getView<ShapeConstraintLayout>(R.id.rootView)
        val statusImg = holder?.getView<ImageView>(R.id.iv_sign_status)
        val tvDay = holder?.getView<TextView>(R.id.tv_checkin_day)
        val giftImg = holder?.getView<ImageView>(R.id.iv_checkin_img)
        val giftNum = holder?.getView<TextView>(R.id.tv_checkin_num)

        // Reads the task from the base adapter's mList at the bound position.
        val bean = mList[position]

        // 加载奖励图片
        val imageUrl = bean.getImg()
        // The Glide load is skipped when the layout lacks the image view. Exceptions while
        // starting the load are printed instead of stopping the bind.
        if (giftImg != null) {
            try {
                Glide.with(context).load(imageUrl).into(giftImg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        giftNum?.text = bean.getReward()
        when (bean.getStatus()) {
            1 -> {//已完成
                rootView?.shapeDrawableBuilder?.run {
                    e(this@CheckInAdapter.radius.toFloat())
                    e = Color.parseColor("#F2F2F4")
                    o = null
                    c()
                }
                // Every handled status sets alpha explicitly, so a faded row does not stay faded
                // after it is recycled for another status.
                rootView?.alpha = 0.5f
                statusImg?.setImageResource(R.drawable.ic_checkin_badge_finish)
                // A completed task shows no day text, only the finished badge.
                tvDay?.setText("")
            }
            2 ->{ //待完成
                rootView?.shapeDrawableBuilder?.run {
                    e(this@CheckInAdapter.radius.toFloat())
                    e = Color.parseColor("#27DA99")
                    o = null
                    c()
                }
                rootView?.alpha = 1f
                statusImg?.setImageResource(R.drawable.ic_checkin_badge_unsel)
                tvDay?.setText(bean.getTitle())
            }
            3 ->{ //还未开始
                rootView?.shapeDrawableBuilder?.run {
                    e(this@CheckInAdapter.radius.toFloat())
                    e = Color.parseColor("#F2F2F4")
                    o = null
                    c()
                }
                rootView?.alpha = 1f
                statusImg?.setImageResource(R.drawable.ic_checkin_badge_sel)
                tvDay?.setText(bean.getTitle())
            }
        }
    }
}

/*
 * A horizontal, vertically centred row built in code. loadData replaces all children with up to
 * three avatars, each 28dp square, followed by a text label, and stop removes them all. Each
 * loadData call starts from an empty row, so repeated calls never stack views.
 */
package com.cb.homeui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.density.DensityUtils
import com.net.httpworker.entity.anchor.WaitMatchGirlResponse
import image.ImageLoader

/**
 * The home strip of girls waiting for a match: their avatars and a label; a tap starts a match.
 */
class WaitMatchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun loadData(data: WaitMatchGirlResponse) {
        removeAllViews()
        // 28dp converted to pixels for this device's density.
        val size = DensityUtils.dp2px(context, 28f)
        // Null avatars give an empty list, which leaves only the label; more than three URLs are
        // cut to the first three.
        data.avatars.orEmpty().take(3).forEach {
            val avatar = ImageView(context)
            addView(avatar, LayoutParams(size, size))
            ImageLoader.load(context, it, avatar, R.drawable.img_round_default_avatar)
        }
        val label = TextView(context)
        label.setText(R.string.str_girls_waiting)
        label.setTextColor(ContextCompat.getColor(context, R.color.app_main_color))
        addView(label)
    }

    fun stop() {
        removeAllViews()
    }
}

/*
 * Supplies the tab strip for MessageFragment: the tab count comes from the titles array, and one
 * rounded line indicator is drawn in the main color. Each tab is a ScaleTitleView that switches
 * between bold main text color and normal secondary color. It gets a PagerClickListener bound to
 * the fragment and its own index.
 */
package com.cb.chat.ui

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.cb.chat.R
import com.ui.view.ScaleTitleView
import app.density.DensityUtils
import fe.a_2
import fe.c_2
import fe.d_2
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import app.ui.click2.PagerClickListener

class MessageTabAdapter(
    private val titles: Array<String?>,
    private val fragment: MessageFragment,
) : a_2() {
    /**
     * Tab count equals the titles length (3 from MessageFragment), which must match the number of
     * pager pages.
     */
    override fun a(): Int {
        return titles.size
    }

    override fun b(context: Context?): c_2 {
        val indicator = LinePagerIndicator(context)
        // Needs a non-null context; the sizes below are converted from dp, so the 2 dp radius, 8
        // dp width and 4 dp height scale with screen density.
        indicator.setColors(ContextCompat.getColor(context!!, R.color.app_main_color))
        indicator.setRoundRadius(DensityUtils.dp(context, 2f).toFloat())
        indicator.mode = 2
        indicator.setLineWidth(DensityUtils.dp(context, 8f).toFloat())
        indicator.setLineHeight(DensityUtils.dp(context, 4f).toFloat())
        return indicator
    }

    override fun c(context: Context?, index: Int): d_2 {
        val title = ScaleTitleView(context)
        // index indexes titles directly, so it must stay within the array's bounds.
        title.text = titles[index]
        title.setSelectedColor(ContextCompat.getColor(context!!, R.color.app_main_text_color))
        title.setNormalColor(ContextCompat.getColor(context, R.color.app_main_secondary_text_color))
        title.selectTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
        title.normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        // Size stays fixed at 20 while selection swaps the colors and typefaces set above.
        title.textSize = 20f
        title.setOnClickListener(PagerClickListener(fragment, index, 1))
        return title
    }
}

package indicator

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Hands a ViewPager2's page changes to a MagicIndicator, so its tabs follow the pages.
 */
class PagerChangeCallback(private val indicator: MagicIndicator) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)

    override fun onPageSelected(position: Int) = indicator.onPageSelected(position)

    override fun onPageScrollStateChanged(state: Int) = indicator.onPageScrollStateChanged(state)
}

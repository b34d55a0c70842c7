// Part of the MagicIndicator replacement (net.lucode.hackware.magicindicator, not served here): the short names some
// callers use for its navigator adapter (a_2: a = getCount, b = getIndicator, c = getTitleView), indicator (c_2) and
// title view (d_2).
package fe

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

typealias c_2 = IPagerIndicator

typealias d_2 = IPagerTitleView

abstract class a_2 : CommonNavigatorAdapter() {
    abstract fun a(): Int

    abstract fun b(context: Context?): c_2?

    abstract fun c(context: Context?, index: Int): d_2

    override fun getCount(): Int = a()

    override fun getIndicator(context: Context?): IPagerIndicator? = b(context)

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView = c(context, index)
}

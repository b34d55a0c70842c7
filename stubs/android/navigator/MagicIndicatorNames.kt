// Part of the MagicIndicator replacement (net.lucode.hackware.magicindicator, not served here): other names some
// callers use for its navigator adapter, title view and indicator.
package navigator

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

typealias NavigatorAdapter = CommonNavigatorAdapter

typealias PagerTitleView = IPagerTitleView

typealias PagerIndicator = IPagerIndicator

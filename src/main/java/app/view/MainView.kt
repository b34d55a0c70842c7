/*
 * Callbacks through which a main screen receives loaded data: check-in tasks, banners, anchor feed
 * pages, its role, language lists, the VIP daily reward, ad coin config and filter config. Most of
 * the lists may be null.
 */
package app.view

import app.base.BaseView
import com.net.httpworker.entity.CountryBean
import com.net.httpworker.entity.FilterConfigData
import com.net.httpworker.entity.VipAwardData
import com.net.httpworker.entity.checkin.CheckInTask
import com.net.httpworker.entity.yx.Banner
import com.net.httpworker.response.ad.LookAdConfig
import com.net.httpworker.response.feed.Feed

interface MainView : BaseView {
    fun checkInList(success: Boolean, list: MutableList<CheckInTask>?)
    fun onBannerListLoaded(list: MutableList<Banner>?)
    /**
     * hasNextPage tells the receiver whether more feed pages exist. Network failure arrives
     * separately through onAnchorNetError.
     */
    fun onAnchorList(success: Boolean, list: MutableList<Feed>?, hasNextPage: Boolean)
    fun onAnchorNetError()
    fun onMyRole(role: Int)
    fun onLanguageList(type: String, userList: MutableList<CountryBean>?, otherList: MutableList<CountryBean>?)
    fun onVipDailyReward(vipAwardData: VipAwardData)
    fun onAdFreeCoin(success: Boolean, adFreeCoin: LookAdConfig)
    fun onFilterConfig(filterConfigData: FilterConfigData?)
}

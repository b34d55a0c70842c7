/*
 * Callbacks through which results reach the view: one error message, or user profile, list,
 * notify-list and banner responses, any of which may be null.
 */
package app.home

import app.base.BaseView
import com.net.httpworker.entity.UserData
import com.net.httpworker.entity.yx.BannerResponse
import com.net.httpworker.entity.yx.YxNotifyResponse
import com.net.httpworker.entity.yx.YxResponse

interface HomeView : BaseView {
    fun onRequestError(errorMsg: String)
    fun onProfileInfo(userData: UserData?)
    fun onYxList(yxResponse: YxResponse?)
    fun onYxNotifyList(yxNotifyResponse: YxNotifyResponse?)
    fun onYxBanner(bannerResponse: BannerResponse?)

}

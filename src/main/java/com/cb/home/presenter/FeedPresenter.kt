/*
 * Loads the data for the home discovery screen and hands each result to the attached MainView.
 * Each public method builds a RequestParams and sends one request through one of several models,
 * which are created lazily and all share the presenter's lifecycle; the matching observer then
 * calls back into the view. Because every callback goes through view?., a result that arrives with
 * no view attached is dropped. start() fetches the ad config. Every onResume reloads the user
 * info, and the first onResume only also checks the account's reward status through
 * RewardStatusObserver. The presenter keeps two pieces of state of its own: the isInit flag and
 * languageCodeP.
 */
package com.cb.home.presenter

import androidx.lifecycle.LifecycleOwner

import app.network.RequestParams
import app.network.ResponseObserver
import app.api.FeedApi
import app.view.MainView

import com.cb.base.framework.BaseUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.ActivityModel
import com.cb.http.model.AdModel
import com.cb.http.model.CommonModel
import com.cb.http.model.HomeModel
import com.cb.http.model.NewUserModel
import com.cb.http.model.UserModel
import com.net.httpworker.entity.CountryData
import com.net.httpworker.entity.FilterConfigData
import com.net.httpworker.entity.UserData
import com.net.httpworker.entity.VipAwardData
import com.net.httpworker.entity.checkin.CheckInTaskListResponse
import com.net.httpworker.entity.yx.BannerResponse
import com.net.httpworker.response.ad.LookAdConfig
import app.reward.AdManager
import com.net.httpworker.response.feed.Feed
import com.net.httpworker.response.feed.FeedResponse

/**
 * 发现
 */
class FeedPresenter : BaseUIPresenter<MainView>() {

    /**
     * Becomes true on the first onResume, so haveReward runs once per presenter instance and not
     * on every resume.
     */
    private var isInit = false

    /**
     * Each model is built on first use and is given the presenter's lifecycle; homeModel serves
     * the anchor-list, filter and language requests.
     */
    private val homeModel by lazy { HomeModel(lifecycle) }

    private val userModel by lazy { UserModel(lifecycle) }
    private val activityModel by lazy { ActivityModel(lifecycle) }
    private val newUserModel by lazy { NewUserModel(lifecycle) }
    private val commonModel by lazy { CommonModel(lifecycle) }

    private val adModel by lazy { AdModel(lifecycle) }

    /**
     * The first ad-config request passes isFree = false.
     */
    override fun start() {
        adFreeCoin(false)
    }
    /**
     * The config is stored in AdManager.config before the view is told, so the view can read it
     * from there. Errors and a null data payload do nothing at all; isFree is only passed through
     * to the view.
     */
    fun adFreeCoin(isFree: Boolean) {
        adModel.requestLookAdConfig(object : ResponseObserver<LookAdConfig>(null) {
            override fun handleError(throwable: Throwable?) {

            }
            override fun handleResponse(response: BaseResponse<LookAdConfig>?) {
                response?.data?.let {
                    AdManager.config = it
                    view?.onAdFreeCoin(isFree, it)
                }
            }
        })
    }

    /**
     * 首页礼物包
     */
    fun requestGiftPackage() {
        // Sends an empty code; nothing from this call reaches the view here.
        commonModel.sendCode("")
    }

    /**
     * Holds the country code of the last getAnchorList call that got any response; it is null
     * until then, and it can also be null if that call passed null.
     */
    var languageCodeP: String? = null

    /**
     * 获取主播列表数据
     */
    fun getAnchorList(page: Int, countryCode: String?, isRefresh: Boolean, labelId: Int) {
        val params = RequestParams()
        params.add(page, "page")
        params.add(1, "category")
        // A null country code is sent as an empty string rather than left out.
        params.add(countryCode ?: "", "user_country_code")
        params.add(labelId as Int?, "label_id")
        homeModel.execute(
            homeModel.feedApi().getAnchorListByCategory(params.body()), homeModel.lifecycle,
            object : ResponseObserver<FeedResponse>(null) {

                override fun handleError(throwable: Throwable?) {
                    view?.onAnchorNetError()
                }

                override fun handleResponse(response: BaseResponse<FeedResponse>?) {
                    // This is set before the data check, so a response with null data still
                    // records the code.
                    languageCodeP = countryCode
                    response?.data?.apply {
                        // A total of zero or less means no anchors matched, so the recommended
                        // list is shown instead and isEmpty marks it as such. For example, total 0
                        // gives recommendList with isEmpty true, and total 25 gives list with
                        // isEmpty false.
                        val list: MutableList<Feed>? = if (total <= 0) {
                            response.data?.recommendList
                        } else {
                            response.data?.list
                        }
                        val isEmpty = total <= 0
                        // The view is only called when data is non-null; a response without data
                        // produces no callback at all.
                        view?.onAnchorList(isRefresh, list, isEmpty)
                    }
                }
            })
    }

    /**
     * 首页获取筛选条件
     */
    fun getHomeFilterConfig() {
        val params = RequestParams()
        homeModel.execute(
            homeModel.feedApi().getFilterConfig(params.body()), homeModel.lifecycle,
            object : ResponseObserver<FilterConfigData>(null) {
                override fun handleError(throwable: Throwable?) {
                    // An error reports null, the same as a success without data.
                    view?.onFilterConfig(null)
                }

                override fun handleResponse(response: BaseResponse<FilterConfigData>?) {
                    view?.onFilterConfig(response?.data)
                }
            })
    }

    /**
     * 首页筛选 -- 获取主播数据
     * page: 页码数
     * filterType: 筛选类型
     * filterCode: 筛选编码
     */
    fun getAnchorListByFilters(
        page: Int, filterType: Int, filterCode: String, isRefresh: Boolean
    ) {
        val params = RequestParams()
        params.add(page, "page")
        params.add(1, "category")
        params.add(filterType, "filter_type")
        params.add(filterCode, "filter_code")
        homeModel.execute(
            homeModel.feedApi().getAnchorListByFilters(params.body()), homeModel.lifecycle,
            object : ResponseObserver<FeedResponse>(null) {

                override fun handleError(throwable: Throwable?) {
                    view?.onAnchorNetError()
                }

                override fun handleResponse(response: BaseResponse<FeedResponse>?) {
                    response?.data?.apply {
                        // Uses the same list-or-recommendations choice as getAnchorList.
                        val list: MutableList<Feed>? = if (total <= 0) {
                            response.data?.recommendList
                        } else {
                            response.data?.list
                        }
                        val isEmpty = total <= 0

                        // When games are present, one synthetic card is inserted at index 2, the
                        // third position (or at the end of a shorter page). It takes its image, URL
                        // and redirect type from the first game and carries the whole game list.
                        val games = this.game
                        // The card is also added when list is the recommendList fallback. On an
                        // empty page minOf(2, 0) is 0, so the game card becomes the only item.
                        if (!games.isNullOrEmpty() && list != null) {
                            // The response's own list is changed in place before it is handed to
                            // the view.
                            list.add(
                                minOf(2, list.size), Feed(
                                    id = 0,
                                    avatar = games[0].img,
                                    bannerImg = games,
                                    countryIcon = "",
                                    nickname = "",
                                    online = 1,
                                    levels = 0,
                                    subItem = 0,
                                    isGame = true,
                                    gameUrl = games[0].url,
                                    birthday = null,
                                    location = null,
                                    redirectType = games[0].redirectType
                                )
                            )
                        }

                        view?.onAnchorList(isRefresh, list, isEmpty)
                    }
                }
            })
    }


    /**
     * 首页获取主播列表 新用户
     */
    fun getAnchorListForNew(page: Int) {
        val params = RequestParams()
        params.add(page, "page")
        homeModel.execute(
            homeModel.feedApi().getAnchorListForNew(params.body()), homeModel.lifecycle,
            object : ResponseObserver<FeedResponse>(null) {
                override fun handleError(throwable: Throwable?) {
                    view?.onAnchorNetError()
                }

                override fun handleResponse(response: BaseResponse<FeedResponse>?) {
                    // Always reports isRefresh true and isEmpty false, even when the recommended
                    // list is used. Null data falls through to the elvis branch and reports a null
                    // list.
                    response?.data?.run {
                        if (total <= 0) {
                            view?.onAnchorList(true, response.data?.recommendList, false)
                        } else {
                            view?.onAnchorList(true, response.data?.list, false)
                        }
                    } ?: view?.onAnchorList(true, null, false)
                }
            })
    }

    /**
     * Reads the API through newUserModel.userApi.value; errors and null data are ignored.
     */
    fun getVipDailyReward() {
        val params = RequestParams()
        newUserModel.execute(
            newUserModel.userApi.value.getVipDailyReward(params.body()), newUserModel.lifecycle,
            object : ResponseObserver<VipAwardData>(null) {
                override fun handleError(throwable: Throwable?) {}

                override fun handleResponse(response: BaseResponse<VipAwardData>?) {
                    response?.data?.apply {
                        view?.onVipDailyReward(this)
                    }
                }
            })
    }

    /**
     * 首页轮播列表
     */
    fun getBannerList() {
        val params = RequestParams()
        userModel.execute(
            userModel.userApi().getBannerList(params.body()), userModel.lifecycle,
            object : ResponseObserver<BannerResponse>(null) {
                override fun handleError(throwable: Throwable?) {}

                override fun handleResponse(response: BaseResponse<BannerResponse>?) {
                    // A success without data passes a null list; an error gives no callback.
                    view?.onBannerListLoaded(response?.data?.list)
                }

            })
    }

    /**
     * 首页 - 签到任务列表
     */
    fun getCheckInDayList() {
        activityModel.requestCheckInTasks(object : ResponseObserver<CheckInTaskListResponse>(null) {
            override fun handleResponse(response: BaseResponse<CheckInTaskListResponse>?) {
                response?.data?.apply {
                    // The view is only called when the feature is on and the user has not signed
                    // in yet, so the first argument is always false here.
                    if (funcOpen == 1 && hasSignIn == 0) {
                        view?.checkInList(hasSignIn == 1, taskList)
                    }
                }
            }

            override fun handleError(throwable: Throwable?) {
            }
        })
    }

    /**
     * 首页语言列表
     */
    fun getHomeLanguage() {
        val params = RequestParams()
        homeModel.execute(
            homeModel.feedApi().getCountryLanguages(params.body()), homeModel.lifecycle,
            object : ResponseObserver<CountryData>(null) {
                override fun handleError(throwable: Throwable?) {
                    // On an error the view still gets "ALL" as the selection, with no language
                    // lists.
                    view?.onLanguageList("ALL", null, null)
                }

                override fun handleResponse(response: BaseResponse<CountryData>?) {
                    // "ALL" is used whenever the server sends no default language.
                    view?.onLanguageList(response?.data?.defaultSelectLanguage ?: "ALL",
                        response?.data?.languages, response?.data?.new_languages)
                }
            })
    }

    /**
     * Only runs the reward check the first time, because isInit is never reset.
     */
    private fun doOnResume() {
        if (!isInit) {
            isInit = true
            haveReward()
        }
    }

    /**
     * The view is not notified; RewardStatusObserver only updates the stored reward flag.
     */
    private fun haveReward() {
        val params = RequestParams()
        userModel.execute(
            userModel.accountApi.value.getAccount(params.body()), userModel.lifecycle,
            RewardStatusObserver()
        )
    }

    override fun onDetach() {}

    /**
     * 获取用户信息用于判断角色
     */
    fun getUserInfoData() {
        // Only a non-null result reaches the view, and the role is reported before the user is
        // saved.
        userModel.getUserData(object : UserModel.ResultCallback<UserData> {
            override fun onResult(result: UserData?) {
                val data = result
                if (data != null) {
                    view?.onMyRole(data.user.role)
                    UserData.saveUser(data)
                }
            }
        })
    }

    /**
     * The base onResume runs first; after it the user info is reloaded on every resume, and the
     * one-time reward check follows.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        getUserInfoData()
        doOnResume()
    }

}

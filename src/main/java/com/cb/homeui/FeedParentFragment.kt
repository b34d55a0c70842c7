/*
 * Hosts two feed pages in a ViewPager2 under a tab strip and places promotion and matching entry
 * points around them. initView wires the click handlers, and initData builds the tabs and pager
 * and sends the first presenter requests. Results come back through MainView callbacks such as
 * checkInList, onAdFreeCoin and onVipDailyReward, which show dialogs or ads. Each onResume queries
 * the waiting-match state again through discoverModel and rechecks the gift package. The
 * waitMatchHidden flag keeps the last waiting-match reply so that the tab click handler can
 * restore that view.
 */
package com.cb.homeui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import app.api.DiscoverApi
import app.event.EventMessage
import app.network.RequestParams
import app.network.ResponseObserver
import app.tracking.Analytics
import app.tracking.ClubTracker
import app.view.MainView

import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.advert.AdvertFactory
import com.cb.base.adapter.FragmentPagerAdapter
import com.cb.base.framework.BaseFragment2
import com.cb.basics.AwardDialog
import com.cb.home.presenter.FeedPresenter
import com.cb.homeui.databinding.FragmentFeedParentBinding
import com.cb.http.BaseResponse
import com.cb.http.model.DiscoverModel
import com.cb.router.provider.AccountServiceProvider
import com.cb.router.provider.ConstellationServiceProvider
import com.cb.router.provider.StoreServiceProvider
import com.gyf.immersionbar.ImmersionBar
import com.library.common.ext.click
import com.library.common.ext.gone
import com.library.common.ext.visible
import com.net.httpworker.entity.CountryBean
import com.net.httpworker.entity.FilterConfigData
import com.net.httpworker.entity.SayHiData
import com.net.httpworker.entity.VipAwardData
import com.net.httpworker.entity.anchor.WaitMatchGirlResponse
import com.net.httpworker.entity.checkin.CheckInTask
import com.net.httpworker.entity.yx.Banner
import com.net.httpworker.response.ad.LookAdConfig
import com.net.httpworker.response.feed.Feed
import com.ui.view.ScaleTitleView

import app.density.DensityUtils

import indicator.PagerChangeCallback

import ui.listeners.showDialog

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import app.util.ToastUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.listeners.ClickDispatcher
import com.applovin.impl.a.a.b_2

@Route(path = "/feed/fragment")
class FeedParentFragment : BaseFragment2<FeedPresenter, MainView>(), MainView {

    /**
     * Assigned in initViewBinding; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: FragmentFeedParentBinding

    /**
     * Built on first use with the fragment's lifecycle, and that same lifecycle is passed to every
     * subscribeWithCallback call below.
     */
    private val discoverModel: DiscoverModel by lazy { DiscoverModel(lifecycle) }

    // True until a waiting-match reply says the view should show, and while the last one said not.
    private var waitMatchHidden = true

    override fun getLayoutResId(): Int = R.layout.fragment_feed_parent

    override fun initViewBinding(view: View?) {
        // The !! makes a null view throw NullPointerException here instead of leaving viewBinding
        // unset.
        viewBinding = FragmentFeedParentBinding.bind(view!!)
    }

    override fun initView(bundle: Bundle?) {
        this.needEventBus = true
        // Pads the top bar by the status bar height so that its content starts below the status
        // bar.
        viewBinding.topLayout.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
        viewBinding.rankBtn.setOnClickListener(ClickDispatcher(this, 8))
        // A tap first asks the server whether a match is being processed; the match screen opens
        // only after a successful reply.
        viewBinding.waitMatchView.click {
            hasProcessMatch()
        }
        // The button's visibility is handled separately by bindGiftPackage; this only sends the
        // request.
        viewBinding.lavGiftPackage.click {
            presenter?.requestGiftPackage()
        }
        viewBinding.ivFreeCoin.setOnClickListener(b_2(this, 6))
    }

    override fun initData() {
        // Both titles are read through context, so they are null if the fragment is detached.
        // Their order must match the fragments list, because tab index i selects page i.
        val titleArray = arrayOf(context?.getString(R.string.popular), context?.getString(R.string.str_new))
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = TabNavigatorAdapter(titleArray) {
            // A tab click makes the waiting-match view visible again only when the last reply from
            // getWaitMatchGirls, which runs from onResume, showed it.
            if (!waitMatchHidden) viewBinding.waitMatchView.setVisibility(View.VISIBLE)
            viewBinding.viewPager.setCurrentItem(it)
        }
        viewBinding.magicIndicator.navigator = commonNavigator
        viewBinding.viewPager.registerOnPageChangeCallback(PagerChangeCallback(viewBinding.magicIndicator))
        val fragments = mutableListOf<Fragment>(FeedFragment(), FeedNewFragment())
        val fragmentAdapter = FragmentPagerAdapter(this, fragments)
        viewBinding.viewPager.adapter = fragmentAdapter
        // Swiping is turned off, so the page changes only through tab clicks.
        viewBinding.viewPager.isUserInputEnabled = false
        // With the limit equal to the page count (2), both feed pages stay created once loaded.
        viewBinding.viewPager.offscreenPageLimit = fragments.size

        // PagerChangeCallback is also registered above, so every page change reaches both
        // callbacks, and this one forwards the selected position to the indicator.
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewBinding.magicIndicator.onPageSelected(position)
            }
        })

        //刷新用户信息
        presenter?.getUserInfoData()
        //拉取签到礼物数据
        presenter?.getCheckInDayList()
        presenter?.getVipDailyReward()
    }

    /**
     * Builds one ScaleTitleView for each entry in titles plus a rounded line indicator. A click on
     * title i passes i to callback, which here selects pager page i.
     */
    private class TabNavigatorAdapter(private val titles: Array<String?>, private val callback: (Int) -> Unit) : CommonNavigatorAdapter() {

        override fun getCount(): Int = titles.size

        override fun getIndicator(context: Context?): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            // context!! throws if the navigator passes a null context.
            indicator.setColors(ContextCompat.getColor(context!!, R.color.app_main_color))
            indicator.roundRadius = DensityUtils.dp2px(context, 2f).toFloat()
            indicator.mode = 2
            // Sizes are set in dp and converted to pixels: an 8 dp wide, 4 dp high line with a 2
            // dp corner radius.
            indicator.lineWidth = DensityUtils.dp2px(context, 8f).toFloat()
            indicator.lineHeight = DensityUtils.dp2px(context, 4f).toFloat()
            return indicator
        }

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            val titleView = ScaleTitleView(context)
            titleView.text = titles[index]
            titleView.setSelectedColor(ContextCompat.getColor(context!!, R.color.app_main_text_color))
            titleView.setNormalColor(ContextCompat.getColor(context, R.color.app_main_secondary_text_color))
            titleView.setSelectTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            titleView.setNormalTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            titleView.textSize = 20F
            titleView.setOnClickListener { callback.invoke(index) }
            return titleView
        }
    }

    /**
     * Shows the gift-package button only while StoreServiceProvider holds a first-charge product.
     * It runs on each resume and 1500 ms after event 9001.
     */
    private fun bindGiftPackage() {
        if (StoreServiceProvider.firstChargeProduct == null) {
            viewBinding.lavGiftPackage.gone()
        } else {
            viewBinding.lavGiftPackage.visible()
        }
    }

    private fun getWaitMatchGirls() {
        // The reply's isShow flag sets waitMatchHidden and the view together. INVISIBLE keeps the
        // view's space in the layout. A null response or null data changes nothing, and errors are
        // ignored, so the view keeps its previous state.
        discoverModel.subscribeWithCallback(discoverModel.api.getWaitMatchInfo(RequestParams().body()), discoverModel.lifecycle, object : ResponseObserver<WaitMatchGirlResponse>(null) {
            override fun handleResponse(response: BaseResponse<WaitMatchGirlResponse>?) {
                response?.let {
                    it.data?.let {
                        if (it.isShow) {
                            waitMatchHidden = false
                            viewBinding.waitMatchView.visibility = View.VISIBLE
                            // loadData receives the whole reply data object, not only the flag.
                            viewBinding.waitMatchView.loadData(it)
                        } else {
                            waitMatchHidden = true
                            viewBinding.waitMatchView.visibility = View.INVISIBLE
                            viewBinding.waitMatchView.stop()
                        }
                    }
                }
            }

            override fun handleError(throwable: Throwable?) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        //获取关注等待匹配聊天的女孩
        getWaitMatchGirls()
        //优惠礼物包显示隐藏
        bindGiftPackage()
        //记录停留此页面的关键路径位置
        ClubTracker.currentKeyPath = "anchor_list"
    }

    /**
     * 检查匹配是否正在处理中
     */
    private fun hasProcessMatch() {
        // Needs both a successful reply and an attached fragment to open the match screen; a
        // failed reply or an error does nothing.
        discoverModel.subscribeWithCallback(discoverModel.api.isProcessMatch(RequestParams().body()), discoverModel.lifecycle, object : ResponseObserver<Any>(null) {
            override fun handleResponse(response: BaseResponse<Any>?) {
                if (context != null && response != null && response.isSuccess) {
                    ConstellationServiceProvider.openMatchActivity(context!!)
                }
            }

            override fun handleError(throwable: Throwable?) {
            }
        })
    }

    /**
     * A null or empty list, or a detached fragment, shows no check-in dialog.
     */
    override fun checkInList(isRemind: Boolean, list: MutableList<CheckInTask>?) {
        //签到礼物数据
        if (context != null && list != null && list.isNotEmpty()) {
            AccountServiceProvider.showCheckInDayDialog(context!!, isRemind, list)
        }
    }

    fun onSayHi(sayHiData: SayHiData?, isSayHi: Boolean) {
        if (activity != null) {
            // The dialog is shown only while an activity is attached.
            showDialog("8603", null)
        }
    }

    override fun onAdFreeCoin(type: Boolean, config: LookAdConfig) {
        // The free-coin button's visibility follows config.hasShowFreeCoin on every call, whether
        // or not an ad is played.
        viewBinding.ivFreeCoin.visibility = if (config.hasShowFreeCoin) View.VISIBLE else View.GONE
        // An ad plays only when type is true. A freeCoinType of "reward", in any letter case,
        // picks a rewarded ad and any other value picks an interstitial. In both branches the
        // lambda shows play_reward_ad_failure_tip.
        if (type) {
            if (config.freeCoinType.equals("reward", true)) {
                AdvertFactory.playRewardedAd("free_coin") {
                    ToastUtil.getInstance().show(R.string.play_reward_ad_failure_tip)
                }
            } else {
                AdvertFactory.loadInterstitialAd("ad_call", "free_coin", {
                    ToastUtil.getInstance().show(R.string.play_reward_ad_failure_tip)
                }, null)
            }
        }
    }

    override fun onVipDailyReward(vipAwardData: VipAwardData) {
        //显示vip每日会员奖励领取提示
        AwardDialog().showDialog(context, Bundle().apply {
            putString("award_count", vipAwardData.vip_coin)
            putString("award_desc", vipAwardData.vip_coin_desc)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        StoreServiceProvider.delete()
    }

    override fun createPresenter(): FeedPresenter? {
        return initPresenter(FeedPresenter::class.java)
    }


    override fun onPause() {
        super.onPause()
    }

    private fun testInter() {
        AdvertFactory.loadInterstitialAd("test", "ddd", null, null)
    }


    /**
     * Runs on the main thread. Event 9001 reruns bindGiftPackage after 1500 ms through a post on
     * the root view, and any other event code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventMessage) {
        when (event.what) {
            9001 -> {
                viewBinding.root.postDelayed({
                    bindGiftPackage()
                }, 1500)
            }
        }
    }

    override fun onLanguageList(countrySelect: String, countryListAll: MutableList<CountryBean>?, countryListHistory: MutableList<CountryBean>?) {
    }

    override fun onAnchorList(isEnd: Boolean, anchorList: MutableList<Feed>?, isFirstPage: Boolean) {
    }

    override fun onAnchorNetError() {
    }

    override fun onMyRole(role: Int) {
    }

    override fun onFilterConfig(config: FilterConfigData?) {
    }

    override fun onBannerListLoaded(it: MutableList<Banner>?) {
    }


    /**
     * These static functions take the fragment as a parameter, so code outside the instance can
     * act on it.
     */
    companion object {
        @JvmStatic
        fun onRankClick(fragment: FeedParentFragment, view: View?) {
            // requireContext throws if the fragment is detached. Both analytics calls use safe
            // calls, so a null client is skipped while the other still logs click_rang.
            val intent = Intent(fragment.requireContext(), RankActivity::class.java)
            fragment.startActivity(intent)
            Analytics.thinkingSdk?.track("click_rang", null)
            Analytics.firebaseAnalytics?.logEvent("click_rang", null)
        }

        @JvmStatic
        fun onFreeCoinClick(fragment: FeedParentFragment, view: View?) {
            // Sends the free-coin request with true; nothing happens if presenter is null.
            fragment.presenter?.adFreeCoin(true)
        }
    }
}

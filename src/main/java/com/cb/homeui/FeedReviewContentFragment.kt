package com.cb.homeui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.ActivityClickDispatcher
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.framework.BaseFragment2
import com.cb.home.presenter.FeedPresenter
import com.cb.review.R
import com.cb.review.databinding.FragmentFeedReviewContentBinding
import com.gyf.immersionbar.ImmersionBar
import com.net.httpworker.entity.CountryBean
import com.net.httpworker.entity.FilterConfigData
import com.net.httpworker.entity.SayHiData
import com.net.httpworker.entity.VipAwardData
import com.net.httpworker.entity.checkin.CheckInTask
import com.net.httpworker.entity.yx.Banner
import com.net.httpworker.response.ad.LookAdConfig
import com.net.httpworker.response.feed.Feed
import com.ui.view.cardstack.CardStackLayoutManager
import com.ui.view.cardstack.Direction
import com.ui.view.cardstack.StackFrom
import com.ui.view.cardstack.SwipeableMethod
import app.event.EventMessage
import app.view.MainView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rb.a_2
import app.tracking.Analytics
import app.clicklistener.DialogClickDispatcher

/**
 * This route is the path MainContentReviewLayout builds for its first tab, so both must change
 * together.
 */
@Route(path = "/review/feed/review")
class FeedReviewContentFragment : BaseFragment2<FeedPresenter, MainView>(), MainView {
    lateinit var viewBinding: FragmentFeedReviewContentBinding
    private var page = 1
    /**
     * "ALL" is sent with every request until onLanguageList stores the selected language.
     */
    private var country_code: String? = "ALL"
    /**
     * Ids of anchors shown since the last report. They build up across scroll stops and are sent
     * and emptied once ten or more are held.
     */
    private val showData: ArrayList<String> by lazy {
        ArrayList()
    }
    private var adapter: FeedReviewDataAdapter? = null
    override fun getLayoutResId(): Int {
        return R.layout.fragment_feed_review_content
    }

    override fun initData() {
        requestData(true, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.topLayout.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
        setNeedEventBus(true)
        val manager = CardStackLayoutManager(context, object : a_2 {
            override fun a() {
            }

            override fun b() {
            }

            override fun c() {
            }

            override fun e() {
            }

            override fun f() {
            }

            // Called with a card position. When fewer than ten cards remain past it, the next page
            // is requested: with 20 cards at position 11, 9 remain, so it loads more.
            override fun d(position: Int) {
                if (adapter != null && adapter!!.itemCount - position < 10) {
                    requestData(false, true)
                }
            }
        })
        manager.setStackFrom(StackFrom.Bottom)
        manager.setVisibleCount(3)
        manager.setScaleInterval(0.9f)
        manager.setSwipeThreshold(0.3f)
        manager.setMaxDegree(15f)
        manager.setDirections(Direction.horizontal)
        manager.setCanScrollHorizontal(true)
        manager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
        viewBinding.recyclerView.layoutManager = manager
        adapter = FeedReviewDataAdapter(context)
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 惯性滑动速度很小时直接停止
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING && dy > -3 && dy < 3) {
                    recyclerView.stopScroll()
                }
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is counted only when scrolling stops, so each stop is counted once
                // rather than once per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    countShowData(recyclerView)
                }
            }
        })
    }

    private fun countShowData(recyclerView: RecyclerView) {
        val feedsLocal = adapter?.list
        val showFeed = feedsLocal?.let {
            Analytics.getVisibleItems(
                recyclerView, it.toMutableList<Any?>()
            )
        }
        val showAnchor = showFeed?.map { (it as Feed).id.toString() }?.toMutableList()
        if (!showAnchor.isNullOrEmpty()) {
            showData.addAll(showAnchor)
        }
        // 累计满10个主播曝光后上报
        if (showData.size >= 10) {
            Analytics.trackEvent("anchor_list_page_show", mutableMapOf("anchor_id_show" to showData))
            showData.clear()
        }
    }

    override fun initViewBinding(view: View?) {
        viewBinding = FragmentFeedReviewContentBinding.bind(view!!)
    }

    override fun createPresenter(): FeedPresenter? {
        return initPresenter(FeedPresenter::class.java)
    }


    override fun onBannerListLoaded(banners: MutableList<Banner>?) {
    }

    override fun onAnchorList(refresh: Boolean, tagFeeds: MutableList<Feed>?, more: Boolean) {
        // The first argument is the request's showLoading (getAnchorList's isRefresh): false for a
        // first page, whose response replaces the list, true for a later page, which is appended.
        setAnchorListData(if (refresh) maxOf(page, 2) else 1, tagFeeds)
        if (adapter != null) {
            if (adapter!!.itemCount <= 0) {
                onEmptyView()
            } else {
                viewBinding.stateLayout.showContent()
            }
        }
    }

    /**
     * Only a failed first page swaps the list for the error view. A failed later page keeps the
     * cards already loaded.
     */
    override fun onAnchorNetError() {
        if (page == 1) {
            onNetError()
        } else {
            page--
        }
    }

    override fun onMyRole(role: Int) {
    }

    override fun onFilterConfig(tagFeedConfig: FilterConfigData?) {
    }


    fun onSayHi(sayHiData: SayHiData?, success: Boolean) {
    }

    override fun checkInList(success: Boolean, result: MutableList<CheckInTask>?) {
    }

    override fun onVipDailyReward(vipAwardData: VipAwardData) {
    }

    override fun onAdFreeCoin(success: Boolean, config: LookAdConfig) {
    }


    override fun onLanguageList(
        selectLanguage: String, countryList: MutableList<CountryBean>?, supportLanguageLists: MutableList<CountryBean>?
    ) {
        // With no supported languages the stored country code is kept, and the list still reloads
        // from page 1.
        if (supportLanguageLists.isNullOrEmpty()) {
            requestData(true, false)
            return
        }
        country_code = selectLanguage
        requestData(true, false)
    }

    private fun onEmptyViewRefresh(view: View) {
        requestData(true, false)
        viewBinding.stateLayout.showContent()
    }

    private fun onEmptyView() {
        if (adapter != null) {
            adapter!!.clear()
        }

        viewBinding.stateLayout.showEmpty()
        val emptyView = viewBinding.stateLayout.noContentView
        if (emptyView != null) {
            val textView = emptyView.findViewById<TextView>(R.id.tv_refresh)
            textView?.setOnClickListener(ActivityClickDispatcher(this, 6))
        }
    }

    private fun onNetErrorRefresh(view: View?) {
        requestData(true, false)
        viewBinding.stateLayout.showContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onNetError() {
        if (adapter != null) {
            adapter!!.clear()
        }
        viewBinding.stateLayout.showNetError()
        val errView = viewBinding.stateLayout.noContentView
        if (errView != null) {
            val textView = errView.findViewById<TextView>(R.id.tv_refresh)
            textView?.setOnClickListener(DialogClickDispatcher(this, 5))
        }
    }

    private fun requestData(initPage: Boolean, showLoading: Boolean) {
        // The page number changes inside the posted block, on the main thread, right before the
        // request that uses it. A refresh resets it to 1 and a load-more adds one.
        viewBinding.root.post {
            if (initPage) {
                page = 1
            } else {
                page++
            }
            presenter?.getAnchorList(page, country_code, showLoading, 0)
        }
    }

    private fun setAnchorListData(page: Int, feeds: List<Feed>?) {
        // A null or empty later page leaves the adapter untouched; an empty first page clears it.
        // onAnchorList then picks the empty view or the content from the item count.
        if (feeds.isNullOrEmpty()) {
            if (page == 1) adapter?.clear()
            return
        }
        if (page == 1) {
            adapter?.clear()
            adapter?.addAll(feeds)
            // A new first page jumps back to the top card. No scroll-idle event follows, so
            // exposure is counted after a 300 ms delay.
            viewBinding.recyclerView.scrollToPosition(0)
            viewBinding.recyclerView.postDelayed({
                countShowData(viewBinding.recyclerView)
            }, 300)
        } else {
            adapter?.addAll(feeds)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveZEvent(event: EventMessage?) {
        if (event == null) return
        when (event.code) {
            // Event code 9015 reloads the list from page 1.
            9015 -> {
                requestData(true, false)
            }
        }
    }

    private fun trackEnterEvent(countryCode: String?) {
        // A null country code is sent as an empty list name.
        val params = mutableMapOf<String, Any>("list_name" to (countryCode ?: ""))
        Analytics.trackEvent("anchor_list_page", params)
    }

    private fun trackLeaveEvent(countryCode: String?) {
        val params =
            mutableMapOf<String, Any>("stay_duration" to getStayDuration(), "list_name" to (countryCode ?: ""))
        Analytics.trackEvent("left_anchor_list_page", params)
    }

    override fun onResume() {
        super.onResume()

        trackEnterEvent(country_code)
        Analytics.thinkingSdk?.track("anchor_list_page", null)
        Analytics.firebaseAnalytics?.logEvent("anchor_list_page", null)
    }

    override fun onPause() {
        super.onPause()
        trackLeaveEvent(country_code)
    }

    companion object {
        @JvmStatic
        fun delegateEmptyViewRefresh(fragment: FeedReviewContentFragment, v: View) = fragment.onEmptyViewRefresh(v)

        @JvmStatic
        fun delegateNetErrorRefresh(fragment: FeedReviewContentFragment, v: View?) = fragment.onNetErrorRefresh(v)
    }
}

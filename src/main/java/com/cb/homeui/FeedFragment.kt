/*
 * Shows a two-column grid of feed entries with a horizontal filter strip, a filter popup and a
 * banner, and pages the grid through FeedPresenter. Pull-to-refresh, load-more, a strip tap or
 * popup pick, an event-bus message and the retry views all end in requestData, which posts a page
 * request to the presenter. The presenter answers through MainView callbacks such as onAnchorList
 * and onAnchorNetError, which settle the refresh layout and the state view. The page, filterType
 * and filterCode fields are the shared request state, so a new filter must be written into them
 * before requestData runs. Visible entry ids are buffered and sent to Analytics in batches, and
 * page enter and leave events follow onResume and onPause.
 */
package com.cb.homeui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cb.home.presenter.FeedPresenter
import com.cb.homeui.adapter.BannerHomeAdapter
import com.cb.homeui.adapter.CountryAdapter
import com.cb.homeui.adapter.FeedDataAdapter
import com.cb.homeui.databinding.FragmentFeedBinding
import com.cb.homeui.dialog.CountryFilterPopupA
import com.cb.base.framework.BaseFragment2
import com.net.httpworker.entity.CountryBean
import com.net.httpworker.entity.FilterConfigData
import com.net.httpworker.entity.FilterItem
import com.net.httpworker.entity.SayHiData
import com.net.httpworker.entity.VipAwardData
import com.net.httpworker.entity.checkin.CheckInTask
import com.net.httpworker.entity.yx.Banner
import com.net.httpworker.response.ad.LookAdConfig
import com.net.httpworker.response.feed.Feed

import app.event.EventMessage
import app.tracking.Analytics
import app.view.MainView

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

import com.scwang.smart.refresh.layout.api.RefreshLayout

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.dispatch.FragmentClickDispatcher
import app.dispatch.DialogFragmentClickDispatcher

class FeedFragment : BaseFragment2<FeedPresenter, MainView>(), MainView, OnRefreshLoadMoreListener {

    /**
     * Assigned in initViewBinding; any view access before that throws for an uninitialised
     * lateinit property.
     */
    lateinit var viewBinding: FragmentFeedBinding

    private var adapter: FeedDataAdapter? = null
    /**
     * Page last requested, where 1 is the first page. requestData sets or advances it, and
     * onAnchorNetError steps it back after a failed later page.
     */
    private var page = 1
    private var filterType = 0
    /**
     * Sent with every request until a strip tap, a popup pick or onLanguageList replaces it;
     * filterType is written alongside it from the chosen FilterItem.
     */
    private var filterCode = "ALL"
    private var countryAdapter: CountryAdapter? = null
    private var popup: CountryFilterPopupA? = null
    private val bannerAdapter: BannerHomeAdapter by lazy { BannerHomeAdapter(ArrayList()) }
    /**
     * Feed ids seen on screen but not yet reported; countShowData flushes it once it holds 10 or
     * more.
     */
    private val showData:MutableList<String> by lazy { ArrayList() }

    /**
     * Collects the ids of the entries visible now and reports them in batches. With 6 entries
     * visible at one stop and 6 at the next, the buffer reaches 12, all 12 go out in one
     * anchor_list_page_show event, and the buffer empties. An entry still on screen at two stops
     * is added twice.
     */
    private fun countShowData(recyclerView: RecyclerView) {
        val list = adapter?.takeIf { it.list != null }?.let { Analytics.getVisibleItems(recyclerView, it.list.toMutableList<Any?>()) }
        ?.map { (it as Feed).id.toString() }?.toMutableList()
        if(list != null && list.isNotEmpty())
            showData.addAll(list)
        if(showData.size >= 10) {
            val map = mutableMapOf<String, Any>()
            map["anchor_id_show"] = showData
            Analytics.trackEvent("anchor_list_page_show", map)
            showData.clear()
        }
    }

    /**
     * Clears the grid so old entries don't sit behind the empty view, and wires its retry button
     * each time the view is shown.
     */
    private fun onEmptyView() {
        adapter?.clear()
        viewBinding.stateLayout.showEmpty()
        viewBinding.stateLayout.noContentView?.findViewById<TextView>(R.id.tv_refresh)
            ?.setOnClickListener(FragmentClickDispatcher(this, 4))
    }

    /**
     * Same steps as onEmptyView, but for the no-network view and with a different click
     * dispatcher.
     */
    private fun onNetError() {
        adapter?.clear()
        viewBinding.stateLayout.showError()
        viewBinding.stateLayout.noNetworkView?.findViewById<TextView>(R.id.tv_refresh)
            ?.setOnClickListener(DialogFragmentClickDispatcher(this, 5))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveZEvent(event: EventMessage?) {
        event?.apply {
            // A message whose what equals 9015 runs a full pull-to-refresh, which calls onRefresh
            // and reloads page 1 and the banners.
            if (this.what == 9015) {
                viewBinding.refreshLayout.autoRefresh()
            }
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.fragment_feed
    }

    /**
     * Asks for the filter config and the first page together, so the first page uses the default
     * ALL filter; the strip and popup fill in later through onFilterConfig.
     */
    override fun initData() {
        presenter?.apply {
            getHomeFilterConfig()
        }
        requestData(true, false)
    }

    override fun initViewBinding(contentView: View?) {
        viewBinding = FragmentFeedBinding.bind(contentView!!)
    }

    override fun createPresenter(): FeedPresenter? {
        return initPresenter(FeedPresenter::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        needEventBus = true
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(this)
        viewBinding.countryRecyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL,false)
        countryAdapter = CountryAdapter(requireContext())

        viewBinding.countryRecyclerview.adapter = countryAdapter
        adapter = FeedDataAdapter(context)
        val layoutManager = GridLayoutManager(context, 2)
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.adapter = adapter
        // The grid has 2 columns. An entry whose isGame is true takes both, so it sits alone on
        // its row; other entries, and any position when the adapter has no list, take one.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter?.takeIf { it.list != null}?.let {
                    it.list[position]
                }
                item?.let {
                    return if (it.isGame){
                        2
                    }else{
                        1
                    }
                }
                return 1
            }
        }
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    countShowData(recyclerView)
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While a fling is settling, a step of less than 3 pixels either way stops it.
                // This ends the slow tail of a fling at once, so the idle state, and with it
                // countShowData, arrives sooner.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING && dy > -3 && dy < 3) {
                    recyclerView.stopScroll()
                }
            }
        })

        viewBinding.ivFilter.setOnClickListener { v ->
            showCountryFilter(v)
        }

        // The new filter is written before requestData, because the posted request reads
        // filterCode and filterType when it runs. autoRefreshAnimationOnly plays the header
        // without calling onRefresh, so no second request is sent, and onAnchorList closes the
        // animation.
        countryAdapter?.setOnItemClickListener(object : CountryAdapter.CountryClickListener { override fun onItemSelected(i: Int, data: FilterItem) {
            run {
                this@FeedFragment.filterCode = data.code
                this@FeedFragment.filterType = data.type
                trackEnterEvent(filterCode)
                requestData(true, true)
                viewBinding.refreshLayout.autoRefreshAnimationOnly()
            }
        } })

        viewBinding.banner.apply {
            setAdapter(bannerAdapter)
            addBannerLifecycleObserver(this@FeedFragment)
        }

    }

    /**
     * Does nothing until onFilterConfig has created the popup. A pick moves the strip's selection
     * to the same code so strip and popup agree, then reloads page 1 as a strip tap does and
     * dismisses the popup.
     */
    private fun showCountryFilter(view: View) {
        popup?.showFilterPopup(
            countryCode = filterCode,
            dropView = view,
            listener = object : CountryFilterPopupA.FilterSelectListener{
                override fun onItemSelected(filterItem: FilterItem) {
                    countryAdapter?.updateSelectIndex(filterItem.code)
                    filterCode = filterItem.code
                    filterType = filterItem.type
                    trackEnterEvent(filterCode)
                    requestData(true, true)
                    popup?.dismissDialog()
                    viewBinding.refreshLayout.autoRefreshAnimationOnly()
                }
            }
        )
    }

    private fun trackEnterEvent(listName:String?) {

        val eventData = mutableMapOf<String, Any>()

        eventData["list_name"] = listName ?: ""

        Analytics.trackEvent("anchor_list_page", eventData)
    }

    /**
     * Sent from onPause with the filter current at that moment; stay_duration comes from
     * getStayDuration in the base class.
     */
    private fun trackLeaveEvent(listName: String?) {

        val eventData = mutableMapOf <String, Any>()

        eventData["stay_duration"] = getStayDuration()
        eventData["list_name"] = listName ?: ""

        Analytics.trackEvent("left_anchor_list_page", eventData)
    }

    /**
     * Handles a finished page request. Both refresh and load-more are finished, whichever one
     * started it. The empty or content state follows the adapter's item count after the merge, so
     * an empty later page still shows the items already loaded.
     */
    override fun onAnchorList(success: Boolean, result: MutableList<Feed>?, noAnchor: Boolean) {
        viewBinding.refreshLayout.finishRefresh()
        viewBinding.refreshLayout.finishLoadMore()

        if(noAnchor){
            viewBinding.noUserTv.visibility = (View.VISIBLE)
        }else{
            viewBinding.noUserTv.visibility = (View.GONE)
        }
        setAnchorListData(page,result)
        // An empty later page is the end of the list: load-more stops until the next refresh.
        viewBinding.refreshLayout.setNoMoreData(page > 1 && result.isNullOrEmpty())
        adapter?.let {
            if(it.itemCount <= 0){
                onEmptyView()
            }else{
                viewBinding.stateLayout.showContent()
            }
        }
    }

    /**
     * On page 1 the grid is replaced by the error view. On a later page the increment made by
     * requestData is undone, so the next load-more asks for the same page again: page 3 fails,
     * page drops back to 2, and the next load-more requests 3.
     */
    override fun onAnchorNetError() {
        viewBinding.refreshLayout.finishRefresh()
        viewBinding.refreshLayout.finishLoadMore()
        if (page == 1){
            onNetError()
        } else {
            page--
        }
    }

    override fun checkInList(success: Boolean, result: MutableList<CheckInTask>?) {

    }

    /**
     * A null or empty list hides the banner instead of leaving a blank slot.
     */
    override fun onBannerListLoaded(banners: MutableList<Banner>?) {
        if (banners.isNullOrEmpty()){
            viewBinding.banner.visibility = View.GONE
        }else {
            viewBinding.banner.visibility = View.VISIBLE
            bannerAdapter.setDatas(banners)
            bannerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Fills the strip with outList and creates the popup only while the fragment has a context;
     * until then, taps on the filter icon are ignored.
     */
    override fun onFilterConfig(savedData: FilterConfigData?) {
        countryAdapter?.addAll(savedData?.outList)
        popup = context?.let { CountryFilterPopupA() }
        popup?.setData(savedData)
    }

    /**
     * Both branches reload page 1. A non-empty country list first makes selectLanguage the active
     * filter code and selects it in the strip.
     */
    override fun onLanguageList(selectLanguage: String, languageList: MutableList<CountryBean>?, countryList: MutableList<CountryBean>?) {
        if (countryList.isNullOrEmpty()){
            requestData(true, false)
        }else{
                countryAdapter?.updateSelectIndex(selectLanguage)
                this.filterCode = selectLanguage
                requestData(true, false)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestData(false, true)
    }


    /**
     * Reloads page 1 and the banners, and switches the state view back to content so the list area
     * shows while the request runs.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestData(true, true)
        presenter?.getBannerList()
        viewBinding.stateLayout.showContent()
    }

    private fun setAnchorListData(page: Int, anchor: MutableList<Feed>?) {
        // A null or empty later page leaves the current items untouched; an empty page 1 clears
        // the old list.
        if (anchor.isNullOrEmpty()) {
            if (page == 1) adapter?.clear()
            return
        }
        // A first page replaces the grid and scrolls to the top; a later page is appended.
        if (page == 1) {
            adapter?.clear()
            adapter?.addAll(anchor)
            viewBinding.recyclerView.scrollToPosition(0)


            val recyclerView = viewBinding.recyclerView
            // The 300 ms delay gives the grid time to lay out the new items before the visible
            // entries are counted.
            recyclerView.postDelayed({
                countShowData(recyclerView)
            }, 300)

        } else {
            adapter?.addAll(anchor)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        popup?.dismissDialog()
    }

    override fun onAdFreeCoin(success: Boolean, config: LookAdConfig) {
    }

    fun onSayHi(data: SayHiData?, isSuccess: Boolean) {

    }

    override fun onVipDailyReward(vipAwardData: VipAwardData) {

    }

    /**
     * Each resume sends anchor_list_page three ways: through trackEvent with the current filter,
     * and through Analytics.thinkingSdk and Analytics.firebaseAnalytics without parameters.
     */
    override fun onResume() {
        super.onResume()
        trackEnterEvent(filterCode)
        presenter?.getBannerList()
        Analytics.thinkingSdk?.track("anchor_list_page", null)
        Analytics.firebaseAnalytics?.logEvent("anchor_list_page",null)
    }

    override fun onMyRole(role: Int) {
    }

    override fun onPause() {
        super.onPause()
        trackLeaveEvent(filterCode)
    }
    /**
     * The page number is set inside the posted block, so it changes only when the request is
     * actually sent. Refresh resets it to 1; otherwise it advances by one. isLoad is passed to the
     * presenter unchanged.
     */
    fun requestData(refresh: Boolean, isLoad: Boolean) {
        viewBinding.root.post {
            this.page = if (refresh) 1 else this.page + 1
            presenter?.getAnchorListByFilters(page, filterType,filterCode, isLoad)
        }
    }

    companion object {
        /** Retry from the network-error view: refresh the first page. */
        @JvmStatic
        fun retryNetErrorClick(fragment: FeedFragment, v: View?) = delegateNetErrorRefresh(fragment, v)

        /** Retry from the empty view: refresh the first page. */
        @JvmStatic
        fun delegateNetErrorRefresh(fragment: FeedFragment, v: View?) {
            // autoRefresh runs onRefresh, which reloads page 1 and the banners; the state view
            // switches to content at once so the retry view goes away.
            fragment.viewBinding.refreshLayout.autoRefresh()
            fragment.viewBinding.stateLayout.showContent()
        }
    }
}

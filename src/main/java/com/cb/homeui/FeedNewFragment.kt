/*
 * Shows a two-column grid of feed items that the presenter loads a page at a time through
 * getAnchorListForNew, with pull-to-refresh and load-more. request stores the page being asked for
 * in the shared page field before calling the presenter. onAnchorList and onAnchorNetError read
 * that field to decide whether to replace the grid or append to it, and which state view to show.
 * A failed later page moves the counter back, so the next load-more asks for the same page again.
 */
package com.cb.homeui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.MainView
import com.cb.base.framework.BaseFragment2
import com.cb.home.presenter.FeedPresenter
import com.cb.homeui.adapter.FeedDataAdapter
import com.net.httpworker.entity.CountryBean
import com.net.httpworker.entity.FilterConfigData
import com.net.httpworker.entity.VipAwardData
import com.net.httpworker.entity.checkin.CheckInTask
import com.net.httpworker.entity.yx.Banner
import com.net.httpworker.response.ad.LookAdConfig
import com.net.httpworker.response.feed.Feed
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ui.view.StateLayout
import app.ui.click.ClickRouter
import ui.listeners.DialogClickListener

/**
 * The "New" tab of the home feed: the newest anchors, a page at a time.
 */
class FeedNewFragment : BaseFragment2<FeedPresenter, MainView>(), MainView, OnRefreshLoadMoreListener {

    private lateinit var stateLayout: StateLayout
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var adapter: FeedDataAdapter
    /**
     * The page most recently requested, starting at 1. request sets it before the call, so it
     * already holds the right page when onAnchorList or onAnchorNetError runs.
     */
    private var page = 1

    override fun getLayoutResId(): Int = R.layout.fragment_feed_new

    override fun createPresenter(): FeedPresenter? = initPresenter(FeedPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        val root = requireView()
        // The fragment's root view must itself be the StateLayout, or this cast throws
        // ClassCastException.
        stateLayout = root as StateLayout
        refreshLayout = root.requireViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshLoadMoreListener(this)
        adapter = FeedDataAdapter(context)
        val list = root.requireViewById<RecyclerView>(R.id.recycler_view)
        // Two items per grid row.
        list.layoutManager = GridLayoutManager(context, 2)
        list.adapter = adapter
        stateLayout.noNetworkView?.findViewById<View>(R.id.tv_refresh)?.setOnClickListener(ClickRouter(this, 2))
        stateLayout.noContentView?.findViewById<View>(R.id.tv_refresh)?.setOnClickListener(DialogClickListener(this, 4))
    }

    /**
     * Loads the first page when the fragment's data is first set up.
     */
    override fun initData() {
        request(1)
    }

    private fun request(page: Int) {
        // Stored before the request so the callbacks know which page this answer belongs to.
        this.page = page
        presenter?.getAnchorListForNew(page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) = request(1)

    /**
     * Example: after page 2 has loaded, load-more asks for page 3, and page becomes 3 at once.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) = request(page + 1)

    override fun onAnchorList(success: Boolean, list: MutableList<Feed>?, hasNextPage: Boolean) {
        // Both spinners are stopped whichever gesture started the request, since a single page
        // field tracks both kinds.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // Page 1 replaces the grid; later pages append to it.
        if (page == 1) adapter.clear()
        if (!list.isNullOrEmpty()) adapter.addAll(list)
        // The new-user list's third argument is always false; an empty later page is the end.
        refreshLayout.setNoMoreData(page > 1 && list.isNullOrEmpty())
        // Chosen by what the adapter holds after this page, so an empty later page still shows the
        // items that were already loaded.
        if (adapter.itemCount > 0) stateLayout.showContent() else stateLayout.showEmpty()
    }

    /**
     * Example: if page 3 fails, page drops back to 2, the loaded items stay, and the next
     * load-more requests page 3 again. A failed page 1 empties the grid and shows the error view
     * instead.
     */
    override fun onAnchorNetError() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (page == 1) {
            adapter.clear()
            stateLayout.showError()
        } else {
            // Undoes the increment made by onLoadMore.
            page--
        }
    }

    /**
     * MainView callbacks that this tab ignores.
     */
    override fun checkInList(success: Boolean, list: MutableList<CheckInTask>?) {}
    override fun onBannerListLoaded(list: MutableList<Banner>?) {}
    override fun onMyRole(role: Int) {}
    override fun onLanguageList(type: String, userList: MutableList<CountryBean>?, otherList: MutableList<CountryBean>?) {}
    override fun onVipDailyReward(vipAwardData: VipAwardData) {}
    override fun onAdFreeCoin(success: Boolean, adFreeCoin: LookAdConfig) {}
    override fun onFilterConfig(filterConfigData: FilterConfigData?) {}

    companion object {
        /** The retry button of the empty and network-error views: the first page again. */
        @JvmStatic
        fun onViewClick(fragment: FeedNewFragment, v: View?) {
            // Hides the empty or error view while the first page is fetched again; the result
            // callback then chooses the state to show.
            fragment.stateLayout.showContent()
            fragment.request(1)
        }
    }
}

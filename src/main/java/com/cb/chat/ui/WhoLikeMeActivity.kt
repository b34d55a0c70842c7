/*
 * Shows a paged two-column grid of users who liked the current user. page holds the number of the
 * latest request: refresh resets it to 1, load-more increments it, and an event with code 9001
 * also reloads from page 1. LikeMePresenter answers through onLikeMeData. On page 1 that call
 * resets the lock state, the dialog code and the rows; later pages append their rows. Opening the
 * page reports the "like_me" scene and tracks an entry event, and onDestroy tracks the stay
 * duration.
 */
package com.cb.chat.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.dispatch.ActivityClickDispatcher
import com.cb.base.basics.BaseActivity
import com.cb.chat.R
import com.cb.chat.adapter.LikeMeAdapter
import com.cb.chat.databinding.ActivityLikemeBinding
import com.cb.http.repository.ReportRepo
import com.cb.im.presenter.LikeMePresenter
import com.net.httpworker.entity.anchor.LikeMeAnchor
import app.chat.view.LikeMeView
import ui.listeners.showDialog
import app.event.EventMessage
import java.util.LinkedHashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.tracking.Analytics as AnalyticsTracker
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class WhoLikeMeActivity : BaseActivity<LikeMePresenter, LikeMeView>(), LikeMeView {

    /**
     * Number of the latest requested page, starting at 1.
     */
    private var page = 1
    /**
     * Stays "0" until the first page's answer sets it.
     */
    private var dialogCode = "0"
    private lateinit var adapter: LikeMeAdapter
    private lateinit var binding: ActivityLikemeBinding

    override fun getLayoutResId(): Int {
        return R.layout.activity_likeme
    }

    override fun initData() {
        presenter?.requestLikeMeData(page)
        // Each tracker is nullable, so a missing one skips its event without failing.
        AnalyticsTracker.thinkingSdk?.track("like_me_page", null)
        AnalyticsTracker.firebaseAnalytics?.logEvent("like_me_page", null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        isNeedEventBus = true
        toolBarTitle.text = getString(R.string.str_like_me)
        toolBarBackLayout.setOnClickListener(ActivityClickDispatcher(this, 3))
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        adapter = LikeMeAdapter(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request so that onLikeMeData can compare the answer's
                // pageNo with page.
                page++
                presenter?.requestLikeMeData(page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh goes back to page 1, and onLikeMeData then clears the old rows.
                page = 1
                presenter?.requestLikeMeData(page)
            }

        })
        //设置点击
        adapter.setLikeMeClickListener { onViewClick(this, null) }
        ReportRepo.reportScenes("like_me")

    }

    override fun initViewBinding(view: View?) {
        // The view must be non-null, and this must run before initView, which reads binding.
        binding = ActivityLikemeBinding.bind(view!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        //退出页面统计
        val params: MutableMap<String, Any> = LinkedHashMap()
        // pageExistTime comes from the base activity and is sent as the stay duration.
        params["stay_duration"] = pageExistTime
        AnalyticsTracker.trackEvent("left_like_me_page", params)
    }

    override fun createPresenter(): LikeMePresenter? {
        return initPresenter(LikeMePresenter::class.java)
    }

    override fun onLikeMeData(pageNo: Int, total: String, isLock: Boolean, dialogCode: String, data: MutableList<LikeMeAnchor>?) {
        // Only the first page resets the lock flag, the dialog code and the rows; later pages
        // append.
        if (pageNo == 1) {
            adapter.isLock(isLock)
            this.dialogCode = dialogCode
            adapter.clear()
        }
        adapter.addAll(data)
        // Both refresh and load-more are finished, whichever gesture started the request.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        // A null later page that matches the current page rolls page back. For example, if page 3
        // comes back null, page becomes 2 and the next load-more asks for 3 again. A stale answer
        // for an older page leaves page unchanged.
        if (data == null && pageNo > 1 && pageNo == page) page--
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveZEvent(messageEvent: EventMessage?) {
        // A null event is ignored.
        if (messageEvent == null) return
        // event code that asks for the list to be reloaded from the first page
        if (messageEvent.code == 9001) {
            // Resets paging so that the answer, arriving as page 1, clears and refills the grid.
            page = 1
            presenter?.requestLikeMeData(page)

        }
    }

    companion object {
        /** A tap on a liker opens the pop-up the list's dialog code names. */
        @JvmStatic
        fun onViewClick(activity: WhoLikeMeActivity, v: View?) = showDialog(activity.dialogCode, null)

        /** The same liker's tap under the name d_2 (kind 5) calls. */
        @JvmStatic
        fun handleClick(activity: WhoLikeMeActivity, v: View?) = onViewClick(activity, v)

        @JvmStatic
        fun onCloseClick(activity: WhoLikeMeActivity, v: View?) = activity.finish()

        /** The back button under the name DialogClickDispatcher (kind 3) calls. */
        @JvmStatic
        fun onBackClick(activity: WhoLikeMeActivity, v: View?) = onCloseClick(activity, v)
    }
}

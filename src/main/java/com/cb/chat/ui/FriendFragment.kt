/*
 * Shows the user's intimate-friend list with pull-to-refresh and a badge for new friend requests,
 * acting as the view for FriendPresenter. initView builds the recycler and adapter and then
 * auto-refreshes. A refresh, or a tap on the empty-state retry, asks the presenter for the list,
 * which comes back through onIntimateFriendData. Each resume asks for the new-friend list, and
 * onNewFriendsList compares its first id with the max_id kept in the user session store to decide
 * the badge. Tapping a friend opens that anchor's profile, and resume and pause send page
 * analytics.
 */
package com.cb.chat.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import router.RouterHolder

import com.cb.base.framework.BaseFragment2
import com.cb.chat.R
import com.cb.chat.adapter.FriendAdapter
import com.cb.chat.databinding.FragmentFriendBinding
import com.cb.im.presenter.FriendPresenter
import com.library.common.ext.hide
import com.library.common.ext.show
import com.net.httpworker.entity.IntimateFriend
import com.net.httpworker.entity.NewFriendBean

import app.chat.view.FriendListView

import app.tracking.Analytics
import app.tracking.ClubTracker

import app.session.UserSession
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.applovin.impl.a.a.b.a.d_2

class FriendFragment :
    BaseFragment2<FriendPresenter?, FriendListView?>(),
    FriendListView {

    private var viewBinding: FragmentFriendBinding? = null
    private var adapter: FriendAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_friend
    }

    /**
     * Attaches the item listener only if the adapter already exists; it is created in initView, so
     * a null adapter here means no item clicks are handled.
     */
    override fun initData() {
        adapter?.setOnItemClickListener(::onFriendItemClick)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding?.friendNewLayout?.setOnClickListener(m_2(this, 3))

        viewBinding?.refreshLayout
            ?.setOnRefreshListener { onRefreshRequested() }

        viewBinding?.stateLayout?.noContentView?.findViewById<TextView>(R.id.tv_refresh)
            ?.setOnClickListener(d_2(this, 4))

        // Load-more is off because each response replaces the whole list.
        viewBinding?.refreshLayout?.setEnableLoadMore(false)

        val layoutManager = LinearLayoutManager(context)
        viewBinding?.recyclerView?.layoutManager = layoutManager
        // Stays null while the fragment has no context, and every adapter call below is then
        // skipped.
        adapter = context?.let { FriendAdapter(it) }
        viewBinding?.recyclerView?.adapter = adapter

        // Starts the first load through the refresh listener set above.
        viewBinding?.refreshLayout?.autoRefresh()
    }

    override fun initViewBinding(rootView: View?) {
        viewBinding = rootView?.let {
            FragmentFriendBinding.bind(
                it
            )
        }
    }

    override fun onIntimateFriendData(data: MutableList<IntimateFriend>?) {
        viewBinding?.refreshLayout?.finishRefresh()
        // Clearing first makes each response replace the list instead of appending to it.
        adapter?.clear()

        adapter?.addAll(data)
    }

    override fun onDeleteList(isSuccess: Boolean) {

    }

    override fun onNewFriendsList(dialogCode: String, dataList: MutableList<NewFriendBean>?) {
        if (dataList.isNullOrEmpty()) {
            viewBinding?.tvNewCount?.hide()

            return
        }

        // The first entry's id is taken as the newest.
        val maxId: Int = dataList.first().id

        // Show the badge only when the newest friend is newer than the last one seen
        val saveMaxId = UserSession.getInstance().store.getInt("max_id", 0)
        // E.g. stored 10 and first id 12: the badge shows and 12 is saved; a later list starting
        // at 12 hides it.
        if (maxId > saveMaxId) {
            viewBinding?.tvNewCount?.show()
            UserSession.getInstance().store.putInt("max_id", maxId)
        } else {
            viewBinding?.tvNewCount?.hide()
        }
    }

    override fun onPause() {
        super.onPause()
        val properties: MutableMap<String, Any> = LinkedHashMap()
        properties["stay_duration"] = stayDuration
        Analytics.trackEvent("left_friend_list_page", properties)
    }

    override fun onResume() {
        // Asked on every resume so the badge reflects requests that arrived while the page was
        // away.
        presenter?.getNewFriendList()
        super.onResume()
        ClubTracker.trackPageView("friend_list")
        Analytics.thinkingSdk?.track("friend_list_page", null)
        Analytics.firebaseAnalytics?.logEvent("friend_list_page", null)
    }

    override fun createPresenter(): FriendPresenter? {
        return initPresenter(FriendPresenter::class.java)
    }

    private fun onNewFriendLayoutClick(clickedView: View) {
        val intent = Intent(context, FriendLogActivity::class.java)
        context?.startActivity(intent)
    }

    companion object {
        /** The new-friends row opens the friends log. */
        @JvmStatic
        fun onNewFriendLayoutClick(fragment: FriendFragment, v: View?) {
            // A null view is ignored.
            if (v != null) fragment.onNewFriendLayoutClick(v)
        }

        /** The empty list's retry (d_2 kind 4): loads the list again. */
        @JvmStatic
        fun onRetryClick(fragment: FriendFragment, v: View) = fragment.onRetryClick(v)
    }

    private fun onRefreshRequested() {
        presenter?.getInitmateFriend()
    }

    private fun onRetryClick(clickedView: View) {
        viewBinding?.refreshLayout?.autoRefresh()
    }

}

/**
 * Opens the tapped friend's anchor profile with source friend and isFromChatting false, unlike the
 * chat screen's own profile action.
 */
private fun onFriendItemClick(position: Int, item: IntimateFriend) {
    val anchorId = item.anchor_id
    RouterHolder.getInstance()
        .build("/home/anchor/activity")
        .withInt("anchorId", anchorId)
        .withString("source", "friend")
        .withBoolean("isFromChatting", false)
        .navigation()
}

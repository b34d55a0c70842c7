/*
 * Shows the user's new-friends log and routes taps on its entries. initData asks FriendPresenter
 * for the list, and the presenter answers through onNewFriendsList, which stores the answer's
 * limit type in dialogCode and replaces the adapter's rows. Tapping a row checks is_lock: a locked
 * row goes to onViewClick, which shows the dialog named by dialogCode, and an open row routes to
 * the anchor page. The companion functions take the activity as an argument, so they can be called
 * without an instance.
 */
package com.cb.chat.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.view.FriendListView
import app.date.DateUtils
import app.dispatch.ActivityClickDispatcher
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.base.basics.BaseActivity
import com.cb.chat.R
import com.cb.im.presenter.FriendPresenter
import com.net.httpworker.entity.IntimateFriend
import com.net.httpworker.entity.NewFriendBean
import image.ImageLoader
import router.RouterHolder
import ui.listeners.showDialog

/** The new-friends log: who became the user's friend, newest first. A locked entry opens the log's pop-up. */
class FriendLogActivity : BaseActivity<FriendPresenter, FriendListView>(), FriendListView {

    /**
     * Stays "0" until the first list answer arrives, so a locked tap before then passes "0" to
     * showDialog.
     */
    private var dialogCode = "0"
    /**
     * Built on first access, which is in initView, and reused for every later list answer.
     */
    private val adapter by lazy { LogAdapter() }

    override fun getLayoutResId(): Int = R.layout.activity_friend_log

    override fun createPresenter(): FriendPresenter? = initPresenter(FriendPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.text = getString(R.string.str_new_friends)
        // The back bar goes through ActivityClickDispatcher with kind 2.
        toolBarBackLayout.setOnClickListener(ActivityClickDispatcher(this, 2))
        val list = requireViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, item ->
            if (item.is_lock) {
                // The view argument is null because the handler reads only the activity's
                // dialogCode.
                onViewClick(this, null)
            } else {
                // The anchor id goes as "anchorId", and the source is tagged "friend".
                RouterHolder.getInstance().build("/home/anchor/activity").withInt("anchorId", item.anchor_id)
                    .withString("source", "friend").navigation()
            }
        }
    }

    override fun initData() {
        presenter?.getNewFriendList()
    }

    override fun onNewFriendsList(limitType: String, list: MutableList<NewFriendBean>?) {
        // Each answer overwrites the code, so locked taps use the code from the latest list.
        dialogCode = limitType
        // Clearing before adding makes each answer replace the rows instead of appending to them.
        adapter.clear()
        adapter.addAll(list)
    }

    /**
     * Deletion and intimate-friend answers are part of FriendListView but are not used on this
     * page.
     */
    override fun onDeleteList(isSuccess: Boolean) {}

    override fun onIntimateFriendData(data: MutableList<IntimateFriend>?) {}

    private inner class LogAdapter : BaseRVAdapter<NewFriendBean>(this) {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_call_record

        override fun onBindItemView(holder: SuperViewHolder, position: Int) {
            val item = mList[position]
            ImageLoader.load(mContext, item.avatar, holder.getView<ImageView>(R.id.iv_call_record_avatar),
                R.drawable.img_round_default_avatar)
            holder.getView<TextView>(R.id.tv_call_record_name).text = item.nickname
            // created_time is multiplied by 1000 before formatting, so a value of 1,700,000,000
            // becomes 1,700,000,000,000 milliseconds.
            holder.getView<TextView>(R.id.tv_call_record_time).text = DateUtils.formatDate(item.created_time * 1000)
            // The row reuses the call-record layout, and its duration slot shows the entry's
            // content text.
            holder.getView<TextView>(R.id.tv_call_record_duration).text = item.content
        }
    }

    companion object {
        /** A locked entry's tap: the pop-up the log's dialog code names. */
        @JvmStatic
        fun onViewClick(activity: FriendLogActivity, v: View?) = showDialog(activity.dialogCode, null)

        @JvmStatic
        fun onBackClick(activity: FriendLogActivity, v: View?) = activity.finish()
    }
}

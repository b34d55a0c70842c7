/*
 * Shows the blocked users held by BlackListPresenter in a RecyclerView, and each row's button asks
 * the presenter to unblock that user. The list is rebuilt in full whenever blackListData changes,
 * and scrolling down to the bottom asks the presenter for more. A block-state event arriving on
 * the main thread removes the matching row by rewriting blackListData, and the change reaches the
 * screen through the same observer. initView must run before initData, because the observer uses
 * the adapter created in initView.
 */
package com.cb.mineui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseView
import app.event.EventMessage
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.base.basics.BaseActivity
import com.cb.mine.ugc.BlackListPresenter
import com.cb.mineui.R
import com.net.httpworker.entity.Block
import com.net.httpworker.entity.anchor.AnchorBean
import image.ImageLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Blocked users: the list the server keeps (paged, more on reaching the end) with an unblock
 * button per row; a row leaves the list once the server reports the user no longer blocked.
 */
@Route(path = "/black/list/activity")
class BlackListActivity : BaseActivity<BlackListPresenter, BaseView>() {

    /**
     * Set in initView; the observer registered in initData would throw if it ran before that.
     */
    private lateinit var adapter: BlackListAdapter

    override fun getLayoutResId(): Int = R.layout.activity_black_list

    override fun createPresenter(): BlackListPresenter? = initPresenter(BlackListPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        isNeedEventBus = true
        toolBarTitle.setText(R.string.mine_black_list)
        adapter = BlackListAdapter(this)
        val list = requireViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the last row is showing. Every further scroll event at the end calls
                // loadMore again.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) presenter?.loadMore()
            }
        })
    }

    override fun initData() {
        presenter?.blackListData?.observe(this) {
            // Clear followed by addAll replaces the rows instead of appending, so each posted
            // value must be the whole list.
            adapter.clear()
            adapter.addAll(it)
            // Checked after the replace, so an empty list shows the empty label.
            requireViewById<View>(R.id.tv_empty).visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        // Asks for the first page; the result arrives through the observer above.
        presenter?.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        // Only events whose first argument is a Block are handled; any other event returns here.
        val block = event.args.firstOrNull() as? Block ?: return
        // Only code 9015 with block false removes a row. Rows match by comparing the row id as
        // text with block.uid, so id 42 matches uid "42".
        if (event.code == 9015 && !block.block) {
            // Writing back to the LiveData triggers the observer, which redraws the rows and the
            // empty label. If the current value is null, null is written.
            presenter?.blackListData?.value = presenter?.blackListData?.value?.filter { it.id.toString() != block.uid }?.toMutableList()
        }
    }

    class BlackListAdapter(private val activity: BlackListActivity) : BaseRVAdapter<AnchorBean>(activity as Context) {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_black_list

        override fun onBindItemView(holder: SuperViewHolder, position: Int) {
            val item = mList[position]
            holder.getView<TextView>(R.id.tv_name).text = item.nickname
            ImageLoader.loadImage(mContext, item.avatar, holder.getView<ImageView>(R.id.iv_avatar))
            holder.getView<View>(R.id.btn_unblock).setOnClickListener {
                // The id is sent as text, and the row stays until the event in onEvent removes it.
                activity.presenter?.removeBlackList(item.id.toString())
            }
        }
    }
}

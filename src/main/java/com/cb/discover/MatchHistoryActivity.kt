/*
 * Shows the anchors from the user's match history, or the empty text when there are none. initData
 * first observes MatchingPresenter's matchHistoryData and then calls matchHistory. Each value the
 * observer receives replaces the adapter's rows and sets the empty text's visibility. Back goes
 * through ClickDispatcher with kind 7.
 */
package com.cb.discover

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.base.basics.BaseActivity
import com.cb.match.MatchingPresenter
import com.net.httpworker.entity.anchor.AnchorBean
import image.ImageLoader
import ui.listeners.ClickDispatcher

/**
 * The anchors the user was matched with (MatchingPresenter.matchHistory); an empty history shows
 * the empty text.
 */
@Route(path = "/match/history/activity")
class MatchHistoryActivity : BaseActivity<MatchingPresenter, BaseView>() {
    /**
     * Assigned in initView; initData's observer uses it, so initView must run first.
     */
    private lateinit var adapter: HistoryAdapter

    override fun getLayoutResId(): Int = R.layout.activity_match_history

    override fun createPresenter(): MatchingPresenter? = initPresenter(MatchingPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        // The back icon's click goes through ClickDispatcher with kind 7.
        requireViewById<View>(R.id.iv_back).setOnClickListener(ClickDispatcher(this, 7))
        adapter = HistoryAdapter(this)
        val list = requireViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    override fun initData() {
        // Observed with the activity as lifecycle owner, so updates reach it only while the
        // activity is active. With no presenter, nothing is observed or requested.
        presenter?.matchHistoryData?.observe(this) {
            adapter.clear()
            // orEmpty turns a null answer into an empty list before it is added.
            adapter.addAll(it.orEmpty())
            // A null or empty history shows tv_empty, and any other history hides it.
            requireViewById<View>(R.id.tv_empty).visibility =
                if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        presenter?.matchHistory()
    }

    /**
     * A nested, not inner, class: it reaches the activity only through its constructor argument,
     * which it uses as the context.
     */
    class HistoryAdapter(activity: MatchHistoryActivity) : BaseRVAdapter<AnchorBean>(activity) {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_match_history

        override fun onBindItemView(holder: SuperViewHolder, position: Int) {
            val anchor = mList[position]
            holder.getView<TextView>(R.id.tv_name).text = anchor.nickname
            // Falls back to the round default avatar.
            ImageLoader.load(mContext, anchor.avatar, holder.getView<ImageView>(R.id.iv_avatar), R.drawable.img_round_default_avatar)
        }
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: MatchHistoryActivity, view: View) {
            activity.finish()
        }
    }
}

package com.cb.videocall.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseView
import app.status.Status2
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.call.presenter.CallRecordPresenter
import com.cb.chat.adapter.HistoryRecordAdapter
import com.cb.videocall.R
import com.net.httpworker.response.CallRecord
import app.ui.click.ClickDispatcher

/**
 * The call history (route /call/activity/record, opened from the messages page): CallRecordPresenter
 * loads page 1 on open and the next page when the list is scrolled to its end. The state line under
 * the list says when there is nothing or the request failed; a tap on it loads page 1 again.
 */
@Route(path = "/call/activity/record")
class CallRecordActivity : BaseActivity<CallRecordPresenter, BaseView>() {

    private val records = ArrayList<CallRecord>()
    private lateinit var list: RecyclerView
    private lateinit var stateText: TextView

    override fun getLayoutResId(): Int = R.layout.activity_call_record

    override fun createPresenter(): CallRecordPresenter? = initPresenter(CallRecordPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle?.setText(R.string.call_record_title)
        list = requireViewById(R.id.rv_call_record)
        stateText = requireViewById(R.id.tv_call_record_state)
        stateText.setOnClickListener(ClickDispatcher(this, 14))
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = HistoryRecordAdapter(records)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) presenter?.processIntent(Status2.Idle)
            }
        })
    }

    override fun initData() {
        presenter!!.state.observe(this) { state ->
            if (state.success) {
                if (state.isRefresh) records.clear()
                state.data?.let { records.addAll(it) }
                list.adapter?.notifyDataSetChanged()
            }
            stateText.visibility = if (state.empty || state.netError) View.VISIBLE else View.GONE
            stateText.setText(if (state.netError) R.string.call_record_error else R.string.call_record_empty)
        }
        presenter!!.processIntent(Status2.Ready)
    }

    companion object {
        /** The state line's tap (also app.ui.click.ClickDispatcher kind 14): load the first page again. */
        @JvmStatic
        fun onViewClick(activity: CallRecordActivity, v: View?) {
            activity.presenter?.processIntent(Status2.Ready)
        }
    }
}

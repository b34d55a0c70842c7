/*
 * Shows a points-exchange screen: a two-column grid of exchange items loaded through the
 * presenter, with the user's balance above it. Three presenter observers drive the UI. The list
 * data fills the grid and balance. A successful exchange result replaces the balance and opens a
 * reward dialog. An error message shows a toast. Both outcomes are tracked. Tapping an item opens
 * a confirm dialog whose action stores the item's award in a field and then calls doExchange, so
 * the success observer can show the right award later.
 */
package com.cb.mineui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.cb.base.adapter.BaseQuickAdapter
import com.cb.base.basics.BaseActivity
import com.cb.basics.databinding.CommonToolBarLayoutBinding
import com.cb.mine.InvitePresenter
import com.cb.mineui.R
import com.cb.mineui.adapter.ExchangeAdapter
import com.cb.mineui.databinding.ActivityExchangeBinding
import com.cb.mineui.dialog.ExchangeConfirmDialog
import com.cb.mineui.dialog.TaskRewardDialog
import com.library.common.ext.initGridRecyclerViewWithoutEmpty
import com.net.httpworker.entity.Exchange
import app.base.BaseView
import app.util.ToastUtil
import app.tracking.Analytics
import app.dispatch.DialogFragmentClickDispatcher

/**
 * 类描述：积分兑换中心
 */
class ExchangeActivity: BaseActivity<InvitePresenter, BaseView>() {

    private lateinit var binding: ActivityExchangeBinding
    private lateinit var titleBarBinding: CommonToolBarLayoutBinding
    /**
     * Award count of the item most recently confirmed in the exchange dialog, set before
     * doExchange runs; it stays 0 until the first confirmation.
     */
    private var award = 0

    /**
     * Lazy, so initView (grid setup) and initData (click listener, data) share one instance
     * whatever order they run in.
     */
    private val adapter: ExchangeAdapter by lazy { ExchangeAdapter() }

    override fun createPresenter(): InvitePresenter? = initPresenter(InvitePresenter::class.java)

    override fun getLayoutResId(): Int = R.layout.activity_exchange

    override fun initViewBinding(view: View) {
        binding = ActivityExchangeBinding.bind(view)
        // The toolbar views are looked up inside this activity's own root layout rather than
        // inflated separately.
        titleBarBinding = CommonToolBarLayoutBinding.bind(binding.root)
    }

    override fun initData() {

        // The request is sent before the observers are attached; each observer is bound to this
        // activity and receives values only while it is active.
        presenter?.getExchangeList()
        presenter?.exchangeData?.observe(this) {
            //更新积分数
            adapter.setNewData(it?.list)
            binding.tvMyPoints.text = it?.balance.toString()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onExchangeItemClick(adapter, view, position)
        }

        //兑换结果
        presenter?.exchangeResult?.observe(this){
            // The result value is treated as the new point balance.
            binding.tvMyPoints.text = it.toString()
            TaskRewardDialog().apply {
                showDialog(this@ExchangeActivity,Bundle().apply {
                    @Suppress("all")
                    putInt("award",this@ExchangeActivity.award)
                    putInt("type",2)
                })
            }
            Analytics.trackEvent("exchange_coin_result",
                HashMap<String, Any>().apply {
                    //成功还是失败
                    put("result","success")
                })
        }

        //兑换失败
        presenter?.exchangeErrorMsg?.observe(this){
            ToastUtil.getInstance()
            // The same error text goes to the toast and to the "reason" field of the failure
            // event.
            ToastUtil.showToast(0, it)
            Analytics.trackEvent("exchange_coin_result",
                HashMap<String, Any>().apply {
                    //成功还是失败
                    put("result","failed")

                    put("reason",it)
                })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBarBinding.toolbarBackLayout.setOnClickListener(DialogFragmentClickDispatcher(this, 9))
        titleBarBinding.toolBarTitle.text = getString(R.string.str_exchange_title)
        // Two columns per row; the grid shares the lazily created adapter with the item-click
        // listener.
        binding.rvExchange.initGridRecyclerViewWithoutEmpty(GridLayoutManager(this, 2), adapter, true)
    }


    /**
     * Reads the tapped item as Exchange and passes its award_num, cost_num and elem_id to the
     * confirm dialog; the dialog hands award and id back through setOnExchangeAction.
     */
    private fun onExchangeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        ExchangeConfirmDialog().apply {
            // Order matters: the award is saved before doExchange so the success observer reads
            // this item's award, not a previous one.
            setOnExchangeAction { award, id ->
                this@ExchangeActivity.award = award
                this@ExchangeActivity.presenter?.doExchange(id)
            }
            showDialog(this@ExchangeActivity, Bundle().apply {
                @Suppress("all")
                val data = adapter.getItem(position) as Exchange
                putInt("award", data.award_num)
                putInt("cost", data.cost_num)
                putInt("id", data.elem_id)
            })
        }
        //统计
        @Suppress("all")
        val data = adapter.getItem(position) as Exchange
        Analytics.trackEvent("exchange_coin_click", HashMap<String, Any>())
    }

    /**
     * Static entry point that finishes the given activity.
     */
    companion object {
        @JvmStatic
        fun onToolbarBackClick(activity: ExchangeActivity, view: View?) = activity.finish()
    }
}

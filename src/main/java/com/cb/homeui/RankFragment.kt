/*
 * Shows one ranking list, chosen by the fragment's type argument and a week/month toggle. request
 * recolours the two toggle labels and asks the presenter for one of four rankings. The week and
 * month callbacks each show their data only while the toggle still matches, so a late answer for
 * the other period is dropped. show fills the adapter and picks the content, empty or error state.
 * A tap on a toggle label sets month and then calls request through onRefreshClick.
 */
package com.cb.homeui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.RankView
import com.cb.base.framework.BaseFragment2
import com.cb.home.presenter.RankPresenter
import com.cb.homeui.adapter.RankHeaderAdapter
import com.net.httpworker.entity.RankData
import com.ui.view.StateLayout
import app.dispatch.FragmentClickDispatcher

/**
 * One ranking (charge or income, from the "type" argument), this week's or this month's.
 */
class RankFragment : BaseFragment2<RankPresenter, RankView>(), RankView {

    private lateinit var stateLayout: StateLayout
    private lateinit var tvWeek: TextView
    private lateinit var tvMonth: TextView
    private lateinit var adapter: RankHeaderAdapter
    /**
     * False means the weekly ranking. request and both result callbacks read it.
     */
    private var month = false

    /**
     * Falls back to TYPE_CHARGE when there are no arguments; a missing key in existing arguments
     * also reads as 0, which is the same value.
     */
    private val type: Int get() = arguments?.getInt("type") ?: TYPE_CHARGE

    override fun getLayoutResId(): Int = R.layout.fragment_rank

    override fun createPresenter(): RankPresenter? = initPresenter(RankPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        val root = requireView()
        stateLayout = root.requireViewById(R.id.state_layout)
        tvWeek = root.requireViewById(R.id.tv_week)
        tvMonth = root.requireViewById(R.id.tv_month)
        adapter = RankHeaderAdapter(requireContext())
        // Row taps open profiles only in the income ranking.
        adapter.anchors = type == TYPE_INCOME
        val list = root.requireViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        tvWeek.setOnClickListener { month = false; onRefreshClick(this, it) }
        tvMonth.setOnClickListener { month = true; onRefreshClick(this, it) }
        stateLayout.noNetworkView?.findViewById<View>(R.id.tv_refresh)?.setOnClickListener(FragmentClickDispatcher(this, 5))
        stateLayout.noContentView?.findViewById<View>(R.id.tv_refresh)?.setOnClickListener(FragmentClickDispatcher(this, 5))
    }

    override fun initData() {
        request()
    }

    private fun request() {
        // The labels are recoloured first, so they show the choice before the answer arrives.
        val selected = ContextCompat.getColor(requireContext(), R.color.app_main_text_color)
        val normal = ContextCompat.getColor(requireContext(), R.color.app_main_secondary_text_color)
        tvWeek.setTextColor(if (month) normal else selected)
        tvMonth.setTextColor(if (month) selected else normal)
        // Any type other than TYPE_CHARGE takes the income branches. Example: type 1 with month
        // true calls getMonthIncomeRank.
        when {
            type == TYPE_CHARGE && !month -> presenter?.getWeekChargeRank()
            type == TYPE_CHARGE -> presenter?.getMonthChargeRank()
            !month -> presenter?.getWeekIncomeRank()
            else -> presenter?.getMonthIncomeRank()
        }
    }

    override fun onWeekRankData(list: MutableList<RankData>?) {
        // Example: the user taps month while a week request is still pending. month is true when
        // the week answer arrives, so that answer is ignored.
        if (!month) show(list)
    }

    override fun onMonthRankData(list: MutableList<RankData>?) {
        if (month) show(list)
    }

    /** null is a failed request (network view); an empty list the empty view. */
    private fun show(list: MutableList<RankData>?) {
        // A result that arrives after the fragment is detached is dropped.
        if (!isAdded) return
        // Cleared before every outcome, so an error or an empty answer does not leave the previous
        // period's rows on screen.
        adapter.clear()
        when {
            list == null -> stateLayout.showError()
            list.isEmpty() -> stateLayout.showEmpty()
            else -> {
                adapter.addAll(list)
                stateLayout.showContent()
            }
        }
    }

    companion object {
        const val TYPE_CHARGE = 0
        const val TYPE_INCOME = 1

        /**
         * Stores type under the key that the type property reads.
         */
        fun newInstance(type: Int) = RankFragment().apply { arguments = Bundle().apply { putInt("type", type) } }

        /** Asks for the shown ranking again. */
        @JvmStatic
        fun onRefreshClick(fragment: RankFragment, v: View?) {
            // Uses whatever month and type hold now; the toggle listeners set month before they
            // call this.
            fragment.request()
        }
    }
}

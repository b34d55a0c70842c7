/*
 * Hosts the two ranking pages in a ViewPager2, charge at index 0 and income at index 1, with a
 * text tab for each. initViewBinding sets the binding, and initView and handleClick read it. A tap
 * on a tab moves the pager, and every page change recolours both tabs so that the current one uses
 * the main text colour.
 */
package com.cb.homeui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseView
import com.cb.base.adapter.FragmentPagerAdapter
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.homeui.databinding.ActivityRankBinding
import app.ui.click2.PagerClickListener

/**
 * Rankings: the charge ranking (users) and the income ranking (anchors), each by week or month.
 */
class RankActivity : BaseActivity<BaseNoUIPresenter?, BaseView?>() {

    /**
     * Null until initViewBinding runs; initView and handleClick do nothing while it is still null.
     */
    var viewBinding: ActivityRankBinding? = null

    override fun getLayoutResId(): Int = R.layout.activity_rank

    override fun initViewBinding(view: View) {
        viewBinding = ActivityRankBinding.bind(view)
    }

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle?.setText(R.string.str_rank)
        // Without a binding, only the title is set.
        val binding = viewBinding ?: return
        binding.viewPager.adapter = FragmentPagerAdapter(this, listOf(RankFragment.newInstance(RankFragment.TYPE_CHARGE), RankFragment.newInstance(RankFragment.TYPE_INCOME)))
        binding.tvCharge.setOnClickListener(PagerClickListener(this, 0, 2))
        binding.tvIncome.setOnClickListener(PagerClickListener(this, 1, 2))
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Example: selecting position 1 gives tvIncome the main colour and tvCharge the
            // secondary one.
            override fun onPageSelected(position: Int) {
                val selected = ContextCompat.getColor(this@RankActivity, R.color.app_main_text_color)
                val normal = ContextCompat.getColor(this@RankActivity, R.color.app_main_secondary_text_color)
                binding.tvCharge.setTextColor(if (position == 0) selected else normal)
                binding.tvIncome.setTextColor(if (position == 1) selected else normal)
            }
        })
    }

    override fun initData() {
    }

    companion object {
        /** A tab tap shows its ranking page. */
        @JvmStatic
        fun handleClick(activity: RankActivity, v: View?) {
            // Any view other than tv_income, including a null view, selects the charge page at
            // index 0.
            val page = if (v?.id == R.id.tv_income) 1 else 0
            activity.viewBinding?.viewPager?.setCurrentItem(page)
        }
    }
}

package com.cb.homeui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.cb.base.adapter.FragmentPagerAdapter
import com.cb.review.R
import com.cb.review.databinding.MainContentReviewLayoutBinding
import web.WebLauncher
import card.CardCallback
import card.CardView
import app.ui.click.ClickDispatcher

/**
 * Bottom-tab host for three pages: feed, IM and mine. Tab index i selects page i.
 */
class MainContentReviewLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), CardView {
    private val binding = MainContentReviewLayoutBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.main_content_review_layout, this)
    )
    private val tabViews = ArrayList<View>()
    @JvmField
    var callback: CardCallback? = null

    init {
        tabViews.addAll(
            arrayListOf(
                binding.lottieViewHome, binding.lottieViewMessage, binding.lottieViewMine
            )
        )
        binding.lottieViewHome.setOnClickListener(ClickDispatcher(this, 4))
        binding.lottieViewMessage.setOnClickListener { selectTab(1) }
        binding.lottieViewMine.setOnClickListener { selectTab(2) }
        // The pager has no adapter yet at this point, so this call only marks the tab views as
        // selected.
        selectTab(initialTab)
    }

    override fun selectTab(index: Int) {

        // Exactly the tab at index is marked selected, and every other tab is cleared.
        tabViews.forEachIndexed { i, view -> view.isSelected = i == index }
        val pagerAdapter = binding.viewPager.adapter as? com.cb.base.adapter.FragmentPagerAdapter
        // The page does not change until setupPages has attached a FragmentPagerAdapter.
        pagerAdapter?.let {
            if (index in 0..pagerAdapter.itemCount) {
                binding.viewPager.setCurrentItem(index, false)
            }
        }
    }

    override fun showAnchorAvatar(avatar: String) {
        TODO("Not yet implemented")
    }

    override fun getFreeCoinVisibleStatus(): Int {
        return GONE
    }

    override fun initTabs(activity: FragmentActivity) {
        val fragments = mutableListOf(
            WebLauncher.fragmentFor("/review/feed/review"),
            WebLauncher.fragmentFor("/review/im/fragment"),
            WebLauncher.fragmentFor("/review/mine/fragment")
        )
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // With the limit equal to the page count, all three fragments stay alive when switching
        // tabs.
        binding.viewPager.offscreenPageLimit = fragments.size
        // Swiping is disabled, so pages change only through tab clicks.
        binding.viewPager.isUserInputEnabled = false
        val adapter = com.cb.base.adapter.FragmentPagerAdapter(activity, fragments)
        binding.viewPager.adapter = adapter
    }

    override fun setCallback(callback: CardCallback) {
        this.callback = callback

    }

    override fun updateImUnReadNum(num: Int, result: Int) {
        // A count of 99 or more shows "99+". Zero or a negative count hides the badge. For
        // example, 150 gives "99+" and 5 gives "5".
        val newNum = if (num >= 99) {
            binding.tvNewMessageCount.visibility = View.VISIBLE
            "99+"
        } else if (num > 0) {
            binding.tvNewMessageCount.visibility = View.VISIBLE
            num.toString()
        } else {
            binding.tvNewMessageCount.visibility = View.GONE
            ""
        }
        binding.tvNewMessageCount.text = newNum
    }

    companion object {
        const val initialTab = 0
    }
}

/*
 * Hosts a five-tab main screen: a bottom bar of tab icons drives a ViewPager2 whose pages are
 * fragments fetched by route. initTabs must run first, because it installs the pager adapter and
 * restores the saved tab; selectTab does nothing to the pager while the adapter is null. Tab
 * icons, the pager pages and the index posted on the EventBus all share one order: home, card,
 * match, message, mine. The class also shows an anchor avatar through Glide and turns unread
 * counts into a badge or a stranger marker.
 */
package com.cb.main

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import imageoptions.AvatarRequestOptions
import card.CardCallback
import card.CardView
import app.ui.click.ClickRouter
import com.applovin.impl.mediation.debugger.ui.a.l
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.bumptech.glide.Glide
import com.cb.base.adapter.FragmentPagerAdapter
import com.cb.main.databinding.MainContentLayoutBinding
import com.library.common.ext.hide
import com.library.common.ext.show
import com.library.common.user.ConfigCenter
import com.makeramen.roundedimageview.RoundedImageView
import app.event.EventMessage
import image.ImageLoader
import ui.listeners.ClickDispatcher
import org.greenrobot.eventbus.EventBus
import app.density.DensityUtils
import web.WebLauncher

class MainContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), CardView {

    /**
     * Inflating with this as the parent attaches the layout directly to this RelativeLayout, so
     * the binding's views are children of this view.
     */
    val binding = MainContentLayoutBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.main_content_layout, this)
    )
    @JvmField
    var callback: CardCallback? = null

    /**
     * Kept in tab order, so a view's position in this list is the tab index used by selectTab and
     * the pager.
     */
    private val tabViews = ArrayList<View>()

    init {
        tabViews.addAll(mutableListOf(binding.lottieViewHome, binding.lottieViewCard, binding.lottieViewMatch, binding.lottieViewMessage, binding.lottieViewMine))
        binding.lottieViewHome.setOnClickListener(ClickRouter(this, 3))
        binding.lottieViewCard.setOnClickListener(ClickDispatcher(this, 11))
        binding.lottieViewMatch.setOnClickListener(com.applovin.impl.a.a.b_2(this, 8))
        binding.lottieViewMessage.setOnClickListener(l(this, 9))
        binding.lottieViewMine.setOnClickListener(m_2(this, 8))
    }

    companion object {

        const val DEFAULT_TAB = 0

    }

    /**
     * Tab 1 swaps every icon to fixed drawables in which only the card icon is the selected one;
     * any other index uses selector drawables that follow each view's isSelected flag.
     */
    override fun selectTab(tabIndex: Int) {
        if (tabIndex == 1) {
            binding.lottieViewHome.setImageResource(R.drawable.ic_tab_video_home_def)
            binding.lottieViewCard.setImageResource(R.drawable.ic_tab_video_card_sel)
            binding.lottieViewMatch.setImageResource(R.drawable.ic_tab_video_match_def)
            binding.lottieViewMessage.setImageResource(R.drawable.ic_tab_video_msg_def)
            binding.lottieViewMine.setImageResource(R.drawable.ic_tab_video_my_def)
        } else {
            binding.lottieViewHome.setImageResource(R.drawable.selector_tab_home)
            binding.lottieViewCard.setImageResource(R.drawable.selector_tab_card)
            binding.lottieViewMatch.setImageResource(R.drawable.selector_tab_match)
            binding.lottieViewMessage.setImageResource(R.drawable.selector_tab_message)
            binding.lottieViewMine.setImageResource(R.drawable.selector_tab_mine)
        }

        // Marks only the view whose position equals tabIndex as selected; an index outside 0..4
        // leaves every tab unselected.
        var index = 0
        tabViews.forEach {
            val isSelected = index == tabIndex
            it.isSelected = isSelected
            index++
        }
        // Before initTabs has set an adapter this is null, so the pager is not moved and no event
        // is posted.
        val adapter = binding.viewPager.adapter as FragmentPagerAdapter?
        if (adapter != null) {
            val count = adapter.itemCount
            if (tabIndex >= 0 && tabIndex <= count) {
                // Jumps without animation, then posts event 6225 carrying the new index so
                // listeners learn the current tab.
                binding.viewPager.setCurrentItem(tabIndex, false)
                EventBus.getDefault().post(EventMessage(6225, arrayOf(tabIndex)))
            }
        }
    }

    override fun showAnchorAvatar(url: String) {
        Log.d("TAG","showAnchorAvatar:111"+url+" ")
        binding.rivAnchorAvatar.show()
        val context = binding.rivAnchorAvatar.context
        val imageView: RoundedImageView = binding.rivAnchorAvatar
        val rImage = R.drawable.img_round_default_avatar
        // This writes the shared static ImageLoader.options, which other loaders, such as
        // RecommondAnchorAdapter, also overwrite. The round default avatar serves as placeholder
        // and as error image.
        ImageLoader.options = AvatarRequestOptions.create(rImage)
            .error(rImage)
        if (context != null && imageView != null) {
            try {
                if (ImageLoader.options == null) {
                    Glide.with(context).load(url).into(imageView)
                } else {
                    Glide.with(context).load(url).apply(ImageLoader.options!!).into(imageView)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }

    override fun initTabs(activity: FragmentActivity) {
        // Restores the last tab from preferences, falling back to tab 0 when no value was stored.
        val tabIndex = ConfigCenter.instance.preference.getInt("tab_index", DEFAULT_TAB)
        val fragmentList = mutableListOf(
            WebLauncher.fragmentFor("/feed/fragment"),
            WebLauncher.fragmentFor("/feed/fragment/card"),
            WebLauncher.fragmentFor("/match/fragment"),
            WebLauncher.fragmentFor("/im/chat/fragment"),
            WebLauncher.fragmentFor("/mine/fragment")

        )
        binding.viewPager.let {
            it.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            // Using the page count as the offscreen limit keeps all five fragments alive while
            // switching tabs.
            it.setOffscreenPageLimit(fragmentList.size)
            // Swiping is disabled, so pages change only through selectTab.
            it.setUserInputEnabled(false)
            it.adapter = FragmentPagerAdapter(activity, fragmentList)
        }
        layoutViewPager()
        // Must come after the adapter is set, or selectTab would skip the pager move and the
        // event.
        selectTab(tabIndex)
    }

    fun layoutViewPager() {
        binding.bottomCardView.setBackgroundColor(DensityUtils.getColor(context, R.color.white))
        val layoutParams = binding.viewPager.layoutParams.apply {
            // The cast relies on the pager's parent being this RelativeLayout; the ABOVE rule
            // makes the pager end at the top edge of the bottom bar.
            this as RelativeLayout.LayoutParams
            addRule(RelativeLayout.ABOVE, R.id.bottom_card_view)
        }
        binding.viewPager.layoutParams = layoutParams
    }

    override fun getFreeCoinVisibleStatus(): Int {
        return 0
    }

    override fun setCallback(callback: CardCallback) {
        this.callback = callback
    }

    /**
     * Example: 150 unread gives "99+" (99 does as well), 5 gives "5"; 0 unread with 3 strangers
     * shows only the stranger marker; 0 and 0 hide both.
     */
    override fun updateImUnReadNum(imUnReadNum: Int, unReadStrangerNum: Int) {
        var unreadMsgText = ""
        if (imUnReadNum >= 99) {
            unreadMsgText = "99+"
            binding.tvStrangerMessageView.hide()
            binding.tvNewMessageCount.visibility = View.VISIBLE
            binding.tvNewMessageCount.text = "99+"
        } else if (imUnReadNum > 0) {
            unreadMsgText = imUnReadNum.toString()
            binding.tvStrangerMessageView.hide()
            binding.tvNewMessageCount.visibility = View.VISIBLE
            binding.tvNewMessageCount.text = unreadMsgText
        } else if (unReadStrangerNum > 0) {
            binding.tvStrangerMessageView.show()
            binding.tvNewMessageCount.hide()
        } else {
            binding.tvStrangerMessageView.hide()
            binding.tvNewMessageCount.visibility = View.GONE
        }
        // This writes the badge text again; in the stranger and empty branches it clears the text
        // to "".
        binding.tvNewMessageCount.text = unreadMsgText
    }
}

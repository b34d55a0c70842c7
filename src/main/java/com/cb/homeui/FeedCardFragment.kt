/*
 * Runs the card tab. load(page) fetches one page of anchors in a coroutine tied to the view, turns
 * the result into a CardState and passes it to render, which fills the adapter and switches the
 * state layout. Turning to a page plays its video and, near the end, asks for the next page. A
 * successful like posts event 9016, which onReceiveEvent passes back to the adapter while
 * registered on EventBus between initView and onDestroyView.
 */
package com.cb.homeui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.event.EventMessage
import app.net.card.CardState
import app.network.ResponseObserver
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.adapter.SuperViewHolder
import com.cb.base.framework.BaseFragment3
import com.cb.homeui.adapter.CardAnchorAdapter
import com.cb.homeui.databinding.FragmentFeedCardBinding
import com.cb.http.ApiResult
import com.cb.http.BaseResponse
import com.cb.http.model.UserModel
import com.cb.http.repository.CardRepository
import com.net.httpworker.response.CardAnchor
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.GuidePrefs
import app.ui.click.ClickDispatcher

/**
 * The video-card tab: one anchor video per page, swiped vertically; the next page of cards is
 * fetched when the last two are reached.
 */
@Route(path = "/feed/fragment/card")
class FeedCardFragment : BaseFragment3<FragmentFeedCardBinding>() {

    private val repository = CardRepository()
    private val userModel by lazy { UserModel(lifecycle) }
    private lateinit var adapter: CardAnchorAdapter
    var state = CardState()
        private set

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?): FragmentFeedCardBinding =
        FragmentFeedCardBinding.inflate(inflater, container, false)

    override fun initView() {
        adapter = CardAnchorAdapter(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                play(position)
                // With 10 cards, selecting position 8 or 9 requests requestPage + 1; isLoading
                // keeps a second request from starting while one is pending.
                if (position >= adapter.itemCount - 2 && !state.isLoading) load(state.requestPage + 1)
            }
        })
        adapter.setCardAnchorListener(object : CardAnchorAdapter.CardAnchorClickListener {
            override fun onAnchorClick(cardAnchor: CardAnchor) = follow(cardAnchor)
        })
        binding.cardGuide.setOnClickListener(ClickDispatcher(this, 3))
        // The guide shows until a tap on it stores the flag.
        if (!GuidePrefs.getBoolean(GUIDE_KEY, false)) binding.cardGuide.visibility = View.VISIBLE
        // Both retry views reload from page 1, which clears the list on success.
        binding.stateLayout.noNetworkView?.findViewById<View>(R.id.tv_refresh)?.setOnClickListener { load(1) }
        binding.stateLayout.noContentView?.findViewById<View>(R.id.tv_refresh)?.setOnClickListener { load(1) }
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        load(1)
    }

    private fun load(page: Int) {
        state = state.copy(isLoading = true, requestPage = page)
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repository.getCardAnchor(page)
            // On failure requestPage drops back one page, but not below 1. If page 3 fails it
            // stores 2, so the next prefetch asks for page 3 again.
            state = when (result) {
                is ApiResult.HttpSuccess -> CardState(true, result.data?.list, result.data?.list.isNullOrEmpty(), false, false, page)
                is ApiResult.Failure -> CardState(false, null, false, true, false, (page - 1).coerceAtLeast(1))
            }
            render(state)
        }
    }

    private fun render(state: CardState) {
        if (state.success) {
            // Page 1 replaces the cards; later pages append.
            if (state.requestPage == 1) adapter.clear()
            state.data?.let { adapter.addAll(it) }
        }
        when {
            // Cards already shown stay visible even when a later page fails; the error or empty
            // view appears only when there are no cards.
            adapter.itemCount > 0 -> binding.stateLayout.showContent()
            state.netError -> binding.stateLayout.showError()
            else -> binding.stateLayout.showEmpty()
        }
        if (state.success && state.requestPage == 1 && adapter.itemCount > 0) {
            // Posting waits until the pager has laid out the new pages, so play can find the
            // holder for the current item.
            binding.recyclerView.post { play(binding.recyclerView.currentItem) }
        }
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView as its first child; this cast depends
     * on that.
     */
    private fun pageList(): RecyclerView = binding.recyclerView.getChildAt(0) as RecyclerView

    private fun play(position: Int) {
        adapter.stopPlayerForPlaying(pageList())
        // If the page has no holder yet, the old video is still stopped and nothing new starts.
        val holder = pageList().findViewHolderForAdapterPosition(position) as SuperViewHolder? ?: return
        adapter.startPlayer(position, holder)
    }

    private fun follow(cardAnchor: CardAnchor) {
        userModel.likeUser(cardAnchor.id.toString(), "card_anchor", object : ResponseObserver<Any>(null) {
            override fun handleResponse(response: BaseResponse<Any>?) {
                // Only a confirmed like posts the event; errors are dropped.
                if (response?.isSuccess == true) EventBus.getDefault().post(EventMessage(9016, cardAnchor.id.toInt()))
            }

            override fun handleError(throwable: Throwable?) {
            }
        })
    }

    /** A like made here or on the profile (9016, the anchor's id) flips her follow icon. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventMessage) {
        // The first argument is turned into a string id; with no arguments it becomes the text
        // null.
        if (event.what == 9016) adapter.updateLikeStatus(event.args.firstOrNull().toString())
    }

    override fun onPause() {
        super.onPause()
        // onPause can come before the adapter exists, so playback is stopped only when the adapter
        // is initialised.
        if (::adapter.isInitialized) adapter.stopPlayerForPlaying(pageList())
    }

    override fun onDestroyView() {
        // Undone here because initView registers again each time the view is rebuilt, and EventBus
        // rejects a second registration of the same subscriber.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    companion object {
        private const val GUIDE_KEY = "card_feed_guide"

        /** The swipe guide goes away on a tap and is not shown again. */
        @JvmStatic
        fun onViewClick(fragment: FeedCardFragment, v: View?) {
            fragment.binding.cardGuide.visibility = View.GONE
            // The value comes before the key here, unlike in getBoolean.
            GuidePrefs.putBoolean(true, GUIDE_KEY)
        }
    }
}

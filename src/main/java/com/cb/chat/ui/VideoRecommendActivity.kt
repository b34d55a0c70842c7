/*
 * Plays a vertical pager of an anchor's videos, taken from the intent's "urlList" and "anchorId"
 * extras. initData tracks the visit, asks the presenter for the profile, and fetches the call
 * price. CallPriceCallback then sets each item's price and fills the adapter, on error as well as
 * on success. Selecting a page that is not free calls presenter.cardOder. onCardEnough unlocks and
 * plays the current page, and onCardNotEnough pauses playback. Players are found through the
 * ViewPager2's inner RecyclerView. onDestroy reports how far the current video played and how long
 * the page was open.
 */
package com.cb.chat.ui

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.shuyu.gsyvideoplayer.GSYVideoManager

import com.cb.base.basics.BaseActivity
import com.cb.chat.R
import com.cb.chat.adapter.VideoRecommendAdapter
import com.cb.chat.databinding.ActivityVideoRecommendBinding
import com.cb.chat.holder.VideoRecommendHolder
import com.cb.http.repository.CallRepo
import com.cb.im.presenter.VideoRecommendPresenter
import com.cb.router.provider.AccountServiceProvider
import com.cb.router.provider.CallingServiceProvider
import com.gyf.immersionbar.ImmersionBar
import com.library.common.ext.gone
import com.library.common.ext.visible
import com.net.httpworker.entity.BlurMsgVideoEntity
import com.net.httpworker.entity.anchor.AnchorData
import com.ui.view.video.SampleCoverVideo

import app.chat.view.AnchorCardView
import app.event.CloseEvent
import app.tracking.Analytics

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

import com.scwang.smart.refresh.layout.api.RefreshLayout

import app.util.ToastUtil

import prefs.GuidePrefs
import ui.listeners.ClickDispatcher
import com.applovin.impl.a.a.b_2
import com.applovin.impl.mediation.debugger.ui.a.l

class VideoRecommendActivity : BaseActivity<VideoRecommendPresenter, AnchorCardView>(),AnchorCardView, OnLoadMoreListener{

    private var binding: ActivityVideoRecommendBinding? = null

    /**
     * Public because CallPriceCallback adds the loaded list to it.
     */
    val adapter: VideoRecommendAdapter by lazy {
        VideoRecommendAdapter(this)
    }

    private var anchorId :String? = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_video_recommend
    }

    override fun initData() {
        // Is null when the extra is missing. CallPriceCallback then skips the pricing step and
        // passes null to addAll.
        val list = intent.getSerializableExtra("urlList") as ArrayList<BlurMsgVideoEntity>?
        anchorId = intent.getStringExtra("anchorId")
        // With a null anchorId nothing is tracked or loaded, so the pager gets no items. A
        // non-numeric id makes toInt() throw NumberFormatException.
        anchorId?.let {
            val map = java.util.LinkedHashMap<String, Any>()
            map["anchor_id"] = anchorId!!
            Analytics.trackEvent("video_content_page",map)
            presenter?.getUserProfile(anchorId!!.toInt())
            getCallPrice(list,it)
        }
    }
    private fun getCallPrice(list: ArrayList<BlurMsgVideoEntity>?,anchorId: String) {
        CallRepo.instance.fetchCallPrice(anchorId.toInt(), lifecycle, CallPriceCallback(list, this@VideoRecommendActivity))
    }

    override fun initViewBinding(view: View?) {
        super.initViewBinding(view)
        binding = if (view != null) ActivityVideoRecommendBinding.bind(view) else null
    }

    override fun initView(savedInstanceState: Bundle?) {
        isNeedEventBus = true
        binding?.let {
            it.ivBack.setOnClickListener(ClickDispatcher(this, 6))
            it.refreshLayout.setOnLoadMoreListener(this)
            val guidePrefs = GuidePrefs.instance
            // The flag defaults to false and is set to true at once, so the guide and its
            // animation appear only on the first visit.
            if (!guidePrefs.getBoolean("video_recommend_show",false)){
                guidePrefs.putBoolean(true, "video_recommend_show")
                it.llNewGuide.visible()
                it.lottieView.playAnimation()
            }
            it.llNewGuide.setOnClickListener(b_2(it, 5))
            it.ivMore.setOnClickListener(l(this, 5))
            it.viewPager2.orientation = ViewPager2.ORIENTATION_VERTICAL
            // ViewPager2 keeps up to three pages laid out on each side of the current one, so
            // getPlayer can still find their holders.
            it.viewPager2.offscreenPageLimit = 3
            it.viewPager2.adapter = adapter
            it.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(pos: Int) {
                    super.onPageSelected(pos)
                    val item = adapter.mList[pos]
                    // Locked items order a card with this activity's anchorId instead of playing.
                    // Free items start at once.
                    if (!item.isFree) {
                        presenter?.cardOder(anchorId, item.id, "video")
                    } else {
                        startCurrentPlay(pos)
                    }
                }
            })
            adapter.setVideoRecommendListener(object : VideoRecommendAdapter.VideoRecommendListener {
                override fun onPlay(pos: Int) {
                    startCurrentPlay(pos)
                }

                override fun onUnlock(item: BlurMsgVideoEntity) {
                    // Uses the item's own anchorId, unlike onPageSelected, which uses the field.
                    presenter?.cardOder(item.anchorId, item.id, "video")
                }

                override fun onCall(item: BlurMsgVideoEntity) {
                    CallingServiceProvider.call("video_content_page",item.anchorId)
                }
            })
        }
    }

    override fun onCardEnough(data: ArrayList<BlurMsgVideoEntity>?) {
        // Unlocks whichever page is showing now. For example, with currentItem 2, mList[2].isFree
        // becomes true and page 2 starts playing, so selecting it again plays it without another
        // order.
        val position: Int = binding!!.viewPager2.currentItem
        adapter.mList[position].isFree = true
        startCurrentPlay(position)
    }

    override fun onCardNotEnough() {
        // Pauses the shared player, so a locked page does not keep playing audio from before.
        GSYVideoManager.onPause()
    }

    fun showEmpty() {
        ToastUtil.getInstance().showResource(R.string.no_content)
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()

    }
    override fun onDestroy() {
        super.onDestroy()
        // Runs before releaseAllVideos because it reads the current position and the player's
        // duration.
        trackPlayEvent()
        GSYVideoManager.releaseAllVideos()
        val map = java.util.LinkedHashMap<String, Any>()
        // A null anchorId is sent as 0 here, but as -1 in video_play_end.
        map["anchor_id"] = anchorId?: 0
        map["stay_duration"] = getPageExistTime()
        Analytics.trackEvent("left_video_content_page",map)
    }

    private fun trackPlayEvent() {
        // An out-of-range index or a failed lookup is caught and printed, so onDestroy still
        // releases the players and sends its event.
        try {
            val map = java.util.LinkedHashMap<String, Any>()
            // Milliseconds become whole seconds. For example, 65400 / 1000 gives 65.
            val position: Long = (GSYVideoManager.instance().getCurrentPosition() / 1000).toLong()
            val currentItem = binding?.viewPager2?.currentItem ?: 0
            val item = adapter.mList?.get(currentItem)
            map["anchor_id"] = anchorId?: -1
            map["video_id"] = item?.id ?: -1
            // Reported as 0 when the current page's holder is not bound.
            map["video_duration"] = getPlayer(currentItem)?.duration ?: 0L
            map["play_duration"] = position
            Analytics.trackEvent("video_play_end",map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRemoteInfo(data: AnchorData?) {
    }

    override fun createPresenter(): VideoRecommendPresenter? {
        return initPresenter(VideoRecommendPresenter::class.java)
    }

    override fun updateLikeCount(likeCount: Int, isFollowed: Int) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(closeEvent: CloseEvent) {
        val eventName = closeEvent.eventName
        // Closes only for "video_recommend". Other CloseEvents are ignored.
        if (eventName == "video_recommend") {
            finish()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Nothing is paged in. Each pull-up only shows a toast and ends the load-more state.
        ToastUtil.getInstance().show(0, getString(R.string.str_no_more_videos))
        refreshLayout.finishLoadMore()
    }

    override fun setImmersionStatusBar() {
        ImmersionBar.with(this).init()
    }

    private fun makeData() : List<String> {
        val urls = ArrayList<String>()
        urls.add("https://vt1.doubanio.com/202102020903/722442386dcd5076fd70c4ac2bf093bb/view/movie/M/402710160.mp4")
        urls.add("https://bitdash-a.akamaihd.net/content/sintel/hls/playlist.m3u8")
        urls.add("https://vt1.doubanio.com/202102011621/94e560ba4d88c562e0768f6339822d99/view/movie/M/402690624.mp4")
        urls.add("https://vt1.doubanio.com/202101120940/a3e7ae32c21341710eaceba2d2e56039/view/movie/M/402680931.mp4")
        urls.add("https://vt1.doubanio.com/202101120938/d05ce0af6cefa6b88dd699e1f8150f2f/view/movie/M/402690672.mp4")
        urls.add("https://vt1.doubanio.com/202102051113/07846ae6e7dd67089ff46a4d070b5f5d/view/movie/M/402690752.mp4")
        return urls
    }

    private fun startCurrentPlay(pos: Int) {
        getPlayer(pos)?.startPlayLogic()
    }

    private fun getPlayer(position: Int):SampleCoverVideo? {
        // Child 0 of a ViewPager2 is its internal RecyclerView, and pages map to adapter positions
        // there.
        val rv = binding?.viewPager2?.getChildAt(0) as RecyclerView
        // Returns a player only while the holder at that position is bound. Otherwise the result
        // is null and startCurrentPlay does nothing.
        if (rv.findViewHolderForAdapterPosition(position) is VideoRecommendHolder) {
            return (rv.findViewHolderForAdapterPosition(position) as VideoRecommendHolder).player
        }
        return null
    }

    /**
     * These handlers take the activity or binding as a parameter, so they hold no instance of
     * their own.
     */
    companion object {
        @JvmStatic
        fun onBackClick(activity: VideoRecommendActivity, v: View?) = activity.finish()

        /** The more button: report the anchor (ivMore). A null anchorId is passed as the text "null". */
        @JvmStatic
        fun showReportDialog(activity: VideoRecommendActivity, v: View?) =
            AccountServiceProvider.showPreReportDia(activity, 4, activity.anchorId.toString())

        /** A tap on the first-visit guide hides it. */
        @JvmStatic
        fun hideNewGuide(binding: ActivityVideoRecommendBinding, v: View?) {
            binding.llNewGuide.gone()
            binding.lottieView.cancelAnimation()
        }
    }

}

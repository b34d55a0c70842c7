/*
 * Shows anchors' private photos or videos in a vertical pager, one full-screen item per swipe, for
 * the channel picked by the intent's "type" extra. initData connects the adapter's callbacks to
 * analytics, calls and presenter actions, then asks the presenter for page 1. The presenter
 * answers through onPrivateMediaData, which appends the rows and may show a guide once per
 * channel. Reaching the end raises page and requests again. Unlock events from the event bus
 * update single items in the adapter, and the shared video player is paused, resumed and released
 * with the activity's lifecycle.
 */
package com.cb.chat.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.chat.R
import com.cb.chat.adapter.PrivateMediaAdapter
import com.cb.chat.databinding.ActivityPrivateMediaBinding
import com.cb.im.presenter.PrivateMediaPresenter
import com.cb.router.provider.AccountServiceProvider
import com.cb.router.provider.CallingServiceProvider
import app.chat.view.PrivateMediaView
import app.event.EventMessage
import app.tracking.Analytics
import app.tracking.ClubTracker
import prefs.GuidePrefs
import com.gyf.immersionbar.ImmersionBar
import com.library.common.ext.gone
import com.library.common.ext.visible
import com.net.httpworker.entity.anchor.PrivateMedia
import com.net.httpworker.entity.anchor.PrivateMediaAnchor
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.listeners.DialogClickListener
import ui.listeners.ClickListener

@Route(path = "/im/chat/private/media/activity")
class PrivateMediaActivity : BaseActivity<PrivateMediaPresenter, PrivateMediaView>(),
    PrivateMediaView {
    companion object {
        /** The report button: the current anchor's report. */
        @JvmStatic
        fun onReportClick(activity: PrivateMediaActivity, v: View?) {
            // With no current anchor the tap does nothing; otherwise the report dialog opens for
            // that anchor's id.
            activity.adapter.currentAnchor?.let { anchor ->
                AccountServiceProvider.showPreReportDia(
                    activity,
                    1,
                    anchor.anchor_id.toString()
                )
            }
        }

        @JvmStatic
        fun onBackClick(activity: PrivateMediaActivity, v: View?) = activity.finish()
    }

    private lateinit var viewBinding: ActivityPrivateMediaBinding
    /**
     * 1 is the photo channel. Requests, tracking and the source field treat every other value as
     * video, while the unlock event handler and the guide check for exactly 2.
     */
    private var type = 1
    /**
     * Page to load, starting at 1. It is raised before each load-more and lowered again when that
     * load returns null.
     */
    private var page = 1
    override fun getLayoutResId(): Int {
        return R.layout.activity_private_media
    }

    override fun initView(savedInstanceState: Bundle?) {
        isNeedEventBus = true
        type = intent.getIntExtra("type", 1)
        // A PagerSnapHelper with a vertical LinearLayoutManager makes each fling settle on exactly
        // one item, like a pager.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(viewBinding.recyclerView)
        val layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.layoutManager = layoutManager
        adapter = PrivateMediaAdapter(this@PrivateMediaActivity, viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = adapter
        viewBinding.backBtn.setOnClickListener(DialogClickListener(this, 2))
        viewBinding.reportBtn.setOnClickListener(ClickListener(this, 3))
        // The guide overlay that showGuide reveals is dismissed by tapping anywhere on it.
        viewBinding.guideLayout.setOnClickListener {
            it.visibility = View.GONE
        }

        // Records the page view once per creation, under the names of the chosen channel.
        if (type == 1) {
            ClubTracker.record("photo_club")
            Analytics.thinkingSdk?.track("picture_channel_page", null)
            Analytics.firebaseAnalytics?.logEvent("picture_channel_page", null)
        } else {
            ClubTracker.record("video_club")
            Analytics.thinkingSdk?.track("video_channel_page", null)
            Analytics.firebaseAnalytics?.logEvent("video_channel_page", null)
        }
    }

    override fun initData() {
        adapter.setPrivateMediaListener(object : PrivateMediaAdapter.PrivateMediaListener{
            override fun onUnlockClick(privateMedia: PrivateMedia, anchor: PrivateMediaAnchor) {
                val paramsMap: MutableMap<String, Any?> = LinkedHashMap()
                paramsMap["anchor_id"] = anchor.anchor_id.toString()
                paramsMap["url"] = privateMedia.url.toString()
                paramsMap["source"] = if (type == 1) "picture_channel" else "video_channel"
                Analytics.trackEvent("private_channel_unlocked_click", paramsMap)
            }

            override fun onCallClick(anchor: PrivateMediaAnchor) {
                CallingServiceProvider.call(if (type == 1) "picture_channel" else "video_channel", anchor.anchor_id.toString())
            }

            // Both the like or unlike call and the event name follow is_like as it stands when the
            // adapter reports the click.
            override fun onLikeClick(privateMedia: PrivateMedia, anchor: PrivateMediaAnchor) {
                if(privateMedia.is_like){
                    presenter?.likePrivateMedia(privateMedia)
                }else{
                    presenter?.unLikePrivateMedia(privateMedia)
                }
                var event = if(privateMedia.is_like) "private_channel_lick_click" else "private_channel_dislick_click"
                val paramsMap: MutableMap<String, Any?> = LinkedHashMap()
                paramsMap["anchor_id"] = anchor.anchor_id.toString()
                paramsMap["url"] = privateMedia.url.toString()
                paramsMap["source"] = if (type == 1) "picture_channel" else "video_channel"
                Analytics.trackEvent(event, paramsMap)
            }

            // Page is raised before the request. If the reply is null, onPrivateMediaData lowers
            // it again, so the next scroll retries the same page.
            override fun onLoadMore() {
                page++
                requestData()
            }

            override fun onContentShow(anchor: PrivateMediaAnchor) {
                val paramsMap: MutableMap<String, Any?> = LinkedHashMap()
                paramsMap["anchor_id"] = anchor.anchor_id.toString()
                // Only the first meta entry is logged. With meta null or empty, the url becomes the
                // text "null" and the status stays "locked".
                paramsMap["url"] = anchor.meta?.firstOrNull().toString()
                var unlockState = "locked"
                anchor.meta?.firstOrNull()?.let {
                    unlockState = if(it.is_lock) "locked" else "unlocked"
                }
                paramsMap["status"] = unlockState
                paramsMap["source"] = if (type == 1) "picture_channel" else "video_channel"
                Analytics.trackEvent("private_channel_content_show", paramsMap)
            }

            override fun onMediaClick(privateMedia: PrivateMedia) {
                presenter?.viewPrivateMedia(privateMedia)
            }
        })

        // First request, for page 1.
        requestData()
    }

    /**
     * Sends the current page to the presenter's photo or video loader. Results come back through
     * onPrivateMediaData.
     */
    private fun requestData() {
        if (type == 1) {
            presenter?.getPrivatePhotoAnchor(page)
        } else {
            presenter?.getPrivateVideoAnchor(page)
        }
    }

    /**
     * Runs for the first page and every later one. Example: a load-more raises page from 2 to 3,
     * and a null reply sets it back to 2. An empty list is not null, so page stays raised, and
     * page 1 is never lowered.
     */
    override fun onPrivateMediaData(data: MutableList<PrivateMediaAnchor>?) {
        adapter.addAll(data)
        if (data == null && page > 1) page--
        showGuide()
    }

    override fun onLockSuccess(position: Int) {

    }

    override fun initViewBinding(view: View?) {
        viewBinding = ActivityPrivateMediaBinding.bind(view!!)
    }

    override fun createPresenter(): PrivateMediaPresenter? {
        return initPresenter(PrivateMediaPresenter::class.java)
    }

    /**
     * Releases every video the player holds, then reports how long the page stayed open under the
     * channel's leave event.
     */
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()

        if (type == 1) {
            val paramsMap: MutableMap<String, Any?> = LinkedHashMap()
            paramsMap["stay_duration"] = pageExistTime
            Analytics.trackEvent("left_picture_channel_page", paramsMap)
        } else {
            val paramsMap: MutableMap<String, Any?> = LinkedHashMap()
            paramsMap["stay_duration"] = pageExistTime
            Analytics.trackEvent("left_video_channel_page", paramsMap)
        }

    }

    /**
     * Pauses the shared player with the activity, and onResume resumes it, so videos stop while
     * the screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveZEvent(event: EventMessage?) {
        if (event == null) {
            return
        }
        // 6213 unlocks an item on the photo channel, 6214 on the video channel
        when (event.type) {
            6213 -> {
                // Events meant for the other channel are ignored.
                if (type != 1) {
                    return
                }
                // Both args must be Ints or the cast throws. They are passed on as the position
                // and index for unLockData.
                val position = event.args[0] as Int
                val index = event.args[1] as Int
                adapter.unLockData(position, index)
            }
            6214 -> {
                if (type != 2) {
                    return
                }
                val position = event.args[0] as Int
                val index = event.args[1] as Int
                adapter.unLockData(position, index)
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    /**
     * Draws content under a transparent status bar with light icons, and has ImmersionBar offset
     * titleBar so the status bar does not cover it.
     */
    override fun setImmersionStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .fitsSystemWindows(false)
            .titleBar(viewBinding.titleBar)
            .keyboardEnable(true)
            .transparentStatusBar()
            .init()
    }

    /**
     * Created in initView. Any access before that, by initData or the callbacks, would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PrivateMediaAdapter

    /**
     * Reads the channel's flag, default true, and writes it false on that first read, so the guide
     * shows once per channel. Later calls, including each load-more, find it false.
     */
    private fun  showGuide(){
        val show: Boolean = if (type == 1) {
            val res = GuidePrefs.getBoolean("private_photo", true)
            if(res){
                GuidePrefs.put(false, "private_photo")
            }
            res
        } else {
            val res = GuidePrefs.getBoolean("private_video", true)
            if(res){
                GuidePrefs.put(false, "private_video")
            }
            res
        }

        if(show){
            Analytics.thinkingSdk?.track("private_channel_guide_show", null)
            Analytics.firebaseAnalytics?.logEvent("private_channel_guide_show", null)
            viewBinding.guideLayout.visible()
            // The photo channel keeps every guide part, while the video channel hides the first
            // image and its text.
            if(type != 2)return

            viewBinding.guideImg1.gone()
            viewBinding.guideTv1.gone()
        }
    }
}

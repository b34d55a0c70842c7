/*
 * Drives the video call screen: on creation it reads the call's channel, callee and state from the
 * CommonCallManager singleton, registers itself as that manager's callView, and shows either the
 * dial layout held by MakeCallHolder or the in-call layout held by CallingHolder, each added as a
 * full-size child of the binding's root. The manager and CallPresenter report back through the
 * overridden callback methods, and many of these wrap their work in runOnUiThread so they can be
 * called from any thread. startCall, or a fake video that becomes prepared in prepareVideo, swaps
 * the dial layout for a freshly inflated in-call layout, and building a CallingHolder itself joins
 * the chat room and wires the call controls. Countdowns run as RxJava intervals on the
 * AppExecutors pool, observed on the main thread, and end when their own condition is met, when
 * the DESTROY event arrives, or in onDestroy, which also tears down the gift animator and the
 * video player.
 */
package com.cb.videocall.activity

import age.AgeFormatter
import app.tracking.Analytics
import android.Manifest
import android.animation.ObjectAnimator
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.AppContextHolder
import app.util.ToastUtil
import app.call.CallViewCallback
import callinfo.CallProcess as CallProcessState
import app.message.ChatMessage2
import com.bumptech.glide.Glide
import com.cb.base.basics.BaseActivity
import com.cb.call.bean.CallProcessEnum
import com.cb.call.presenter.CallPresenter
import com.cb.router.provider.GiftServiceProvider
import com.cb.router.provider.HomeServiceProvider
import com.cb.router.provider.IN_CALLING
import com.cb.router.provider.ProgramProvider
import com.cb.router.service.gift.IGiftServiceCallback
import com.cb.rtc.RtcManager
import com.cb.rtm.im.entity.custom.GiftMessage
import com.cb.rtm.im.entity.custom.LikeMessage
import com.cb.rtm.im.entity.custom.ProgramMessage
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.entity.custom.ToastMessage
import com.cb.http.ApiResult
import com.cb.videocall.CommonCallManager
import com.cb.videocall.R
import com.cb.videocall.adapter.VideoChatAdapter
import app.dispatch.CallPayClickListener
import com.cb.videocall.databinding.ActivityCallBinding
import com.cb.videocall.databinding.LayoutCallingBinding
import com.cb.videocall.databinding.LayoutMakeCallBinding
import com.gyf.immersionbar.ImmersionBar
import com.library.common.ext.gone
import com.library.common.ext.invisible
import com.library.common.ext.visible
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.BroadcastInfo
import com.net.httpworker.entity.CallPayInfo
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.entity.MatchTips
import com.net.httpworker.entity.ProgramList
import com.net.httpworker.entity.payEventValue
import com.net.httpworker.response.AnchorProfileForCall
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.trello.rxlifecycle3.android.ActivityEvent
import com.ui.view.video.EmptyControlVideo
import com.vanniktech.emoji.EmojiPopup
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import app.date.DateUtils
import app.event.CloseEvent
import executor.AppExecutors
import giftadapter.GiftAnimAdapter
import giftanim.GiftAnimationItem
import ui.listeners.loadImage
import ui.listeners.showDialog
import ui.listeners.CallClickListener
import app.dispatch.DialogFragmentClickDispatcher
import app.clicklistener.MixedClickListener
import image.ImageLoader
import io.agora.rtc.video.VideoCanvas
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.density.DensityUtils
import app.reward.ClickRouter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import chat.view.LiveRoomView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions
import config.AppConfig
import app.session.UserSession
import ui.listeners.DialogClickListener
import app.clicklistener.RecordActionClickListener
import app.rx.SwitchingActivityConsumer
import ui.listeners.ClickListener
import com.applovin.impl.adview.activity.b.h_2
import call.ui.MessageSendClickListener

/**
 * Serves as both the CallViewCallback the call manager talks to and the LiveRoomView of its
 * CallPresenter, which createPresenter builds through initPresenter.
 */
class CallActivity : BaseActivity<CallPresenter, LiveRoomView>(), CallViewCallback, LiveRoomView {

    companion object {

        private const val TAG = "[ CallManager ]"

        /** The match tips countdown's tick, through app.rx.SwitchingActivityConsumer: hands the value to its handler. */
        @JvmStatic
        fun runShowMatchTipsTick(value: Any?, function: Function1<Any?, Any?>) {
            function.invoke(value)
        }

        /** The charge icon's tap, through app.clicklistener.RecordActionClickListener: the pop-up of the pay info's code. */
        @JvmStatic
        fun runCallCheckTime(payInfo: CallPayInfo, activity: CallActivity, v: View?) = activity.chatNumOverDialog(payInfo.code)
    }

    /**
     * Stays null until initViewBinding receives a view; the dial and in-call layouts are added to
     * and removed from its root at runtime.
     */
    private var viewBinding: ActivityCallBinding? = null

    /**
     * Set in initView unless the call is already in state 2. startCall and updateCallingLayout
     * remove its view but keep the holder, so the null checks in connecWait,
     * updateCallProcessState and updateUserInfo still pass after the swap.
     */
    private var makeCallHolder : MakeCallHolder? = null

    /**
     * Replaced each time layout_calling is inflated (initView, startCall, prepareVideo); every
     * replacement runs CallingHolder's init again, with its chat-room join and click wiring.
     */
    var callingHolder : CallingHolder? = null

    /**
     * Set only by the fake video's onPrepared; the 20-second check in prepareVideo hangs up when
     * it is still false.
     */
    private var isVideoPrepared = false

    /**
     * Only ever disposed in onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * The fake video's start-up timeout. It is not bound to the lifecycle, so onDestroy and the
     * player callbacks dispose it.
     */
    private var prepareDisposable: Disposable? = null

    /**
     * Becomes true once updateUserInfo receives a profile while the dial layout exists, and is
     * handed out through isLoadUserInfo().
     */
    private var isLoadUserInfo: Boolean = false

    private var deductionType: Int = 0

    /**
     * Read from callInfo in initView before any CallingHolder is built there, because
     * CallingHolder's init checks it to start the free-call countdown; a missing callInfo counts
     * as a paid call.
     */
    private var isFreeCall: Boolean = false;

    private var countDownMap: SparseArray<Disposable>? = null

    /**
     * Created at most once: showMatchCallTips starts a timer only while this is null. Disposing
     * does not reset it to null, so later calls never start a second countdown.
     */
    var matchTipsDisposable: Disposable? = null

    /**
     * Written by aboutCallBtn, which includes the fake video's onPrepared switching it back to
     * true.
     */
    var isEnable = true

    override fun aboutCallBtn(enable: Boolean) {
        isEnable = enable
    }

    // Back navigation is ignored on the call screen
    override fun onBackPressed() {
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_call
    }


    /**
     * Replaced by onProgramList whenever it receives a non-null list.
     */
    var programList: List<ProgramList> = mutableListOf()

    /**
     * countDownMap is recreated empty on every call, even when the list is null and programList
     * keeps its previous value.
     */
    override fun onProgramList(list : List<ProgramList>?) {
        countDownMap = SparseArray()
        list?.let { programList = it }
    }

    override fun createPresenter(): CallPresenter? {
        return initPresenter(CallPresenter::class.java)
    }

    override fun isLoadUserInfo(): Boolean {
        return isLoadUserInfo
    }


    /**
     * Makes the status bar transparent with dark icons, treats the root's first child as the title
     * bar so it sits below the status bar, and lets the layout adjust when the keyboard opens.
     */
    override fun initData() {
        val contentView = viewBinding?.root?.getChildAt(0)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .titleBar(contentView)
            .keyboardEnable(true)
            .transparentStatusBar()
            .init()

    }

    override fun initView(savedInstanceState: Bundle?) {

        // onReceiveEvent below is an EventBus subscriber; this flag is set before any early
        // finish.
        isNeedEventBus = true
        
        val callId = CommonCallManager.getInstance().getChannelName()

        val calleeId = CommonCallManager.getInstance().getCalleeId()

        val state = CommonCallManager.getInstance().state

        // Leaves at once when nothing is known about the call. For example, empty channel, null
        // callee and state 0 finish the screen, and the early return keeps this activity from
        // becoming the manager's callView.
        if (callId.isNullOrEmpty() && calleeId.isNullOrEmpty() && state <=0 ) {
            finish()
            return
        }

        // From here on the manager's callbacks (startCall, updateCallProcessState, callFinish and
        // the rest) reach this instance.
        CommonCallManager.getInstance().callView = this

        val isCaller = CommonCallManager.getInstance().isCaller()

        val isStoryCall = CommonCallManager.getInstance().isStoryCall()

        isFreeCall = CommonCallManager.getInstance().callInfo?.freeCall ?: false

        Log.d(TAG, "CallActivity:initView: state:$state")

        // State 2 skips the dial layout. A match call starts the two-party call instead, which
        // needs a non-null, numeric callee id: `!!` and toInt() throw otherwise. Any other call
        // shows the in-call layout directly.
        if (state == 2) {

            if (CommonCallManager.getInstance().isMatchCall()) {

                val channelName = CommonCallManager.getInstance().getChannelName()

                Log.d(TAG, "CallActivity:initView:channel:$channelName,callee:${calleeId} ")

                CommonCallManager.getInstance().twoStartCall(calleeId!!.toInt(), channelName)

            } else {

                val view: View
                view = layoutInflater.inflate(R.layout.layout_calling, null)
                callingHolder = CallingHolder(view)
                viewBinding?.root?.addView(view, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))

            }
        }else {

            // For every other state the dial layout is shown. MakeCallHolder's init may already
            // start the ringback tone.
            val makeCallView = layoutInflater.inflate(R.layout.layout_make_call, null)
            makeCallHolder = MakeCallHolder(makeCallView)
            viewBinding?.root?.addView(makeCallView, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))

            // Story and free calls never show the answer button, and only a free call shows
            // freeGroup. For other calls only the callee (not the caller) gets the answer button.
            if (isStoryCall || isFreeCall) {
                makeCallHolder?.binding?.btnPickup?.visibility = View.GONE
                if (isFreeCall) {
                    makeCallHolder?.binding?.freeGroup?.visible()
                } else {
                    makeCallHolder?.binding?.freeGroup?.gone()
                }

            } else {
                makeCallHolder?.binding?.btnPickup?.visibility = if (isCaller) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Only a true like does anything. The like message is sent only when the anchor's profile is
     * cached and not yet followed, but the like button is hidden either way.
     */
    override fun onLikeAnchor(like: Boolean) {
        if (like) {
            val anchorId = CommonCallManager.getInstance().getAnchorId()
            val userInfo = CommonCallManager.getInstance().getAnchorProfile(anchorId)
            if (userInfo != null) {
                if (!userInfo.follow) {
                    presenter?.sendLikeMessage(userInfo.anchorId.toString())
                }
            }

            callingHolder?.binding?.likeImg?.visibility = View.INVISIBLE
        }
    }

    override fun initViewBinding(view: View?) {
        viewBinding = if (view != null) ActivityCallBinding.bind(view) else null

    }

    /**
     * Only ACTION_DOWN is examined. The event is always passed on to super, so the touched view
     * still receives it after the input closes.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            val llMessageBox = callingHolder?.binding?.llMessageBox
            if (llMessageBox != null) {
                val top = llMessageBox.top
                // Touching above the message box closes the input
                if (event.y < top && llMessageBox.visibility == View.VISIBLE) {
                    callingHolder?.hideInput()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Showing only moves focus to the input on the UI thread; hiding goes through hideInput, which
     * also swaps the message box back for the bottom buttons.
     */
    override fun keyboardHideAndShow(show: Boolean) {
        if (show) {
            callingHolder?.let { holder ->
                runOnUiThread {
                    holder.binding?.etMessageInput?.requestFocus()
                }
            }
        } else {
            callingHolder?.hideInput()
        }
    }

    override fun networkBad(quality: Int) {
        runOnUiThread {
        }
    }

    /**
     * Runs on the UI thread. With camera permission it enables local video and audio (audio is
     * turned off and back on), places a new render view at elevation 10 in localViewLayout with
     * the call time and camera-off label added above it, and then binds that view to the given
     * user id. Without permission it only asks for it.
     */
    override fun setupLocalView(userId: Int) {
        runOnUiThread{
            val hasCamera: Boolean = EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)
            Log.d(TAG, "setupLocalView: hasCamera:$hasCamera")
            if (hasCamera) {
                RtcManager.getInstance().rtcEngine?.enableLocalVideo(true)
                val manager = RtcManager.getInstance()
                manager.rtcEngine?.enableLocalAudio(false)
                manager.rtcEngine?.enableLocalAudio(true)

                //清空视频
                callingHolder?.binding?.localViewLayout?.removeAllViews()

                val remoteSurfaceView = RtcManager.getInstance().createRenderView(this@CallActivity)

                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
                remoteSurfaceView?.setElevation(10f);
                remoteSurfaceView?.setLayoutParams(params);
                callingHolder?.binding?.localViewLayout?.addView(remoteSurfaceView)

                //显示时间view
                callingHolder?.binding?.callTimeTv?.setElevation(11f)
                // Adding these after the render view, with the time at elevation 11, keeps both
                // drawn over the video.
                callingHolder?.binding?.localViewLayout?.addView(callingHolder?.binding?.callTimeTv)
                callingHolder?.binding?.localViewLayout?.addView(callingHolder?.binding?.tvCameraOff)

                RtcManager.getInstance().disableLocalVideo()
                RtcManager.getInstance().setupLocalVideo(remoteSurfaceView, userId);

            } else {
                askForCameraPermission()
            }
        }

    }



    /**
     * Checks for camera and microphone together, so a missing microphone also triggers the
     * request. It returns whether both were already held; the user's answer arrives later through
     * onRequestPermissionsResult with permissionsCode.
     */
    fun askForCameraPermission(): Boolean {
        val hasCamera = EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        if (!hasCamera) {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.str_permission_tips),
                permissionsCode,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        }
        return hasCamera
    }

    /**
     * The new render view is added to flRemoteView even when the RTC engine is not initialised; it
     * is only bound to the remote user's stream when it is.
     */
    override fun setupRemoteView(userId: Int) {
        runOnUiThread {
            // Create render view by RtcEngine
            val remoteSurfaceView = RtcManager.getInstance().createRenderView(this@CallActivity)
            // Add to the remote container
            callingHolder?.binding?.flRemoteView?.addView(remoteSurfaceView)
            // Setup remote video to render
            val manager = RtcManager.getInstance()
            if (manager.isInit) {
                Log.e("[ RtcManager ]", "setupRemoteVideo " + manager.rtcEngine)
                // RENDER_MODE_HIDDEN fills the view and crops the video rather than leaving
                // borders; the canvas ties this view to the remote uid.
                val canvas = VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, userId)
                manager.rtcEngine?.setupRemoteVideo(canvas)
            } else {
                Log.e("[ RtcManager ]", "RtcManager not init")
            }
        }
    }

    /**
     * Locks the decline button for `time` seconds while the call connects and hides the answer
     * button. Any earlier wait timer is disposed first, so a repeated call restarts the count.
     */
    override fun connecWait(time: Long) {
        runOnUiThread{
            if (makeCallHolder != null) {
                makeCallHolder?.connectWaitDisposable?.dispose()

                // 设置按钮enable false
                if (makeCallHolder?.binding?.btnPickup?.visibility == View.GONE) {
                    makeCallHolder?.binding?.btnDecline?.isEnabled = false
                    makeCallHolder?.binding?.btnDecline?.alpha = 0.3f
                } else {
                    makeCallHolder?.binding?.btnPickup?.visibility = View.GONE
                    makeCallHolder?.binding?.btnDecline?.isEnabled = false
                    makeCallHolder?.binding?.btnDecline?.alpha = 0.3f
                }

                // The first tick (value 0) comes after one second, so the button unlocks one
                // second after `time`: with time 3 the values 0, 1, 2, 3 arrive at 1–4 s and it
                // unlocks at 4 s. With time 0 it unlocks after 1 s.
                makeCallHolder?.connectWaitDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.from(AppExecutors.threadPool))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { second ->
                        if (second >= time) {
                            makeCallHolder?.binding?.btnDecline?.isEnabled = true
                            makeCallHolder?.binding?.btnDecline?.alpha = 1.0f
                            makeCallHolder?.connectWaitDisposable?.dispose()
                        }
                    }
            }

        }

    }



    /**
     * Runs on the UI thread. Resetting the dial buttons first stops the ringback and the
     * connect-wait timer before that view is removed; the new CallingHolder then joins the chat
     * room while it is built.
     */
    override fun startCall() {
        runOnUiThread {
            makeCallHolder?.resetCallButtons()

            viewBinding?.root?.removeView(makeCallHolder?.binding?.root)

            val callingView = layoutInflater.inflate(R.layout.layout_calling, null)
            callingHolder = CallingHolder(callingView)
            viewBinding?.root?.addView(callingView, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))

            val anchorId = CommonCallManager.getInstance().getAnchorId()
            val userInfo : AnchorProfileForCall? = CommonCallManager.getInstance().getAnchorProfile(anchorId)

            // The bottom button bar and the like button are only revealed when the anchor's
            // profile is cached; the like button shows only if she is not followed yet.
            userInfo?.let {
                callingHolder?.binding?.llBtnBottom?.visibility = View.VISIBLE
                val follow = it.follow

                if (follow) {
                    callingHolder?.binding?.likeImg?.visibility = View.INVISIBLE
                } else {
                    callingHolder?.binding?.likeImg?.visibility = View.VISIBLE
                }
            }

            presenter?.startCall()

            // Asks for camera, microphone and Bluetooth connect together whenever any one is
            // missing; the result comes back to onPermissionsGranted or onPermissionsDenied.
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH_CONNECT)) {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.str_permission_tips),
                    permissionsCode,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            }
        }
    }




    /**
     * Only the dial layout reacts. Every branch sets the state text, shows or hides the error
     * panel and picks a background colour; the error branches also play a matching tone and set
     * the error text and icon.
     */
    override fun updateCallProcessState(state: CallProcessState) {

        runOnUiThread {

            if (makeCallHolder != null) {

                val backgroundColor: Int

                // Branches follow the declaration order of CallProcessEnum
                when (state.type.ordinal) {

                    0 -> {
                        makeCallHolder?.binding?.tvCallState?.text = getString(R.string.str_waiting_for_response)
                        makeCallHolder?.binding?.callErrorLayout?.invisible()
                        backgroundColor = Color.parseColor("#582175")
                    }
                    4 -> {
                        makeCallHolder?.binding?.callErrorLayout?.invisible()
                        makeCallHolder?.binding?.tvCallState?.text = getString(R.string.connecting)
                        backgroundColor = Color.parseColor("#e601c880")
                    }
                    1, 3 -> {
                        makeCallHolder?.binding?.tvCallState?.text = getString(R.string.str_waiting_for_response)
                        makeCallHolder?.binding?.callErrorLayout?.invisible()
                        backgroundColor = Color.parseColor("#582175")
                    }
                    5, 6 -> {
                        AppConfig.playRing(R.raw.call_ring_busy)
                        makeCallHolder?.binding?.tvCallState?.text = getString(R.string.str_user_busy)
                        makeCallHolder?.binding?.tvCallError?.text = Html.fromHtml(getString(R.string.str_user_busy_tip))
                        makeCallHolder?.binding?.callErrorLayout?.visible()
                        makeCallHolder?.binding?.ivCallError?.setImageResource(R.drawable.ic_call_error_busy)
                        backgroundColor = Color.parseColor("#FFB101")
                    }
                    7 -> {

                        AppConfig.playRing(R.raw.call_ring_offline)

                        makeCallHolder?.binding?.tvCallState?.text = getString(R.string.str_user_offline)
                        makeCallHolder?.binding?.tvCallError?.text = Html.fromHtml(getString(R.string.str_user_offline_tip))
                        makeCallHolder?.binding?.callErrorLayout?.visible()
                        makeCallHolder?.binding?.ivCallError?.setImageResource(R.drawable.ic_call_error_offline)
                        backgroundColor = Color.parseColor("#FF6160")
                    }
                    8 -> {
                        AppConfig.playRing(R.raw.call_ring_failed)
                        makeCallHolder?.binding?.tvCallState?.text = getString(R.string.str_user_failed)
                        makeCallHolder?.binding?.tvCallError?.text = Html.fromHtml(getString(R.string.str_user_fail_tip))
                        makeCallHolder?.binding?.callErrorLayout?.visible()
                        makeCallHolder?.binding?.ivCallError?.setImageResource(R.drawable.ic_call_error_failed)
                        backgroundColor = Color.parseColor("#FF6160")
                    }
                    else -> {
                        makeCallHolder?.binding?.tvCallState?.text = ""
                        makeCallHolder?.binding?.callErrorLayout?.invisible()
                        backgroundColor = Color.parseColor("#582175")
                    }
                }

                // Runs after the when; every branch assigns backgroundColor, so the drawable
                // always receives a colour.
                makeCallHolder?.binding?.callStateLayout?.getShapeDrawableBuilder()
                    ?.setSolidColor(backgroundColor)
                    ?.intoBackground()

                val type = state.type

                // These four outcomes close the screen: handleErrorState waits 4 s in
                // lifecycleScope, so the error stays visible, and leaving the screen first cancels
                // it.
                if (type == CallProcessEnum.OFFLINE ||
                    type == CallProcessEnum.REFUSE ||
                    type == CallProcessEnum.FAIL ||
                    type == CallProcessEnum.BUSY) {
                    lifecycleScope.launch {
                        makeCallHolder?.handleErrorState(state)
                    }
                }
            }

        }
    }


    /**
     * Opens the recharge dialog with the failure's code.
     */
    override fun openRechargeWindow(result: ApiResult.Failure<*>) = chatNumOverDialog(result.code)

    /**
     * Besides showing the dialog with source IN_CALLING, it hides the charge tip and its triangle
     * so they are gone when the user returns. The companion's runCallCheckTime reaches this
     * private method as well.
     */
    private fun chatNumOverDialog(code : String?){

        val bundle = Bundle().apply { putInt("source", IN_CALLING) }
        showDialog(code, bundle)
        callingHolder?.binding?.tvChargeTip?.gone()
        callingHolder?.binding?.ivTriangle?.gone()
    }

    /**
     * Runs on the UI thread. The presenter's call start comes before the video is prepared, and
     * the dial layout stays on screen until onPrepared swaps it.
     */
    override fun playFakeVideo(url: String?, limit: Int, channel: String) {
        runOnUiThread{
            Log.d(TAG, "playFakeVideo: 1111")
            presenter?.startCall()
            prepareVideo(url, limit, channel)
        }
    }


    /**
     * Inflates the in-call layout without adding it; the CallingHolder (and its chat-room join)
     * exists at once, but the view is attached only from onPrepared through updateCallingLayout.
     */
    private fun prepareVideo(url: String?, limit: Int, channel: String) {

        val view = layoutInflater.inflate(R.layout.layout_calling, null)
        callingHolder = CallingHolder(view)

        GSYVideoType.setShowType(4);
        callingHolder?.binding?.videoPlayer?.setUp(url, true, "")


        // Ticks start at 0 after one second, so the value 20 arrives after 21 s; the timer stops
        // there, and it hangs up only if onPrepared has not fired by then.
        val disposableTimeout = Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.from(AppExecutors.threadPool))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

                Log.d(TAG, "prepareVideo: it:$it")

                if (it != null && it.toInt() == 20) {
                    prepareDisposable?.dispose()
                    if (!isVideoPrepared) {
                        CommonCallManager.getInstance().hangUp("假视频播放超时", false)
                    }
                }
            }
        prepareDisposable = disposableTimeout

        callingHolder?.binding?.videoPlayer?.setupPlayer()
        callingHolder?.binding?.videoPlayer?.setLooping(false)

        callingHolder?.binding?.videoPlayer?.startPlayLogic()
        // Keeps the time-limit hang-up to a single call even though the progress listener keeps
        // firing.
        var limitReached = false
        // A positive limit is in whole seconds against currentPosition in milliseconds: with limit
        // 30, 29999 ms gives 29 and continues, and 30000 ms gives 30 and hangs up. Dropping the
        // player listener keeps onCompletion or onError from hanging up a second time.
        callingHolder?.binding?.videoPlayer?.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->

            if (limit > 0) {

                if (!limitReached && currentPosition / 1000 >= limit) {
                    limitReached = true
                    callingHolder?.binding?.videoPlayer?.setPlayerListener(null)
                    CommonCallManager.getInstance().hangUp("假视频播放时间结束", false)
                }
            }

        }

        // onPrepared unlocks the call button and swaps the layouts. onError and onCompletion each
        // cancel the start-up timeout and drop this listener before hanging up, so only one of
        // them ends the call; only completion passes true to hangUp.
        callingHolder?.binding?.videoPlayer?.setPlayerListener(object : EmptyControlVideo.PlayerListener {
            override fun onPrepared(video: EmptyControlVideo?) {
                Log.d(TAG, "Video onPrepared: ")
                isVideoPrepared = true
                aboutCallBtn(true)

                updateCallingLayout(channel ,view)
            }

            override fun onError(video: EmptyControlVideo?) {
                prepareDisposable?.dispose()

                callingHolder?.binding?.videoPlayer?.setPlayerListener(null)
                CommonCallManager.getInstance().hangUp("假视频播放出错", false)
                Toast.makeText(this@CallActivity, "Connection failed", Toast.LENGTH_SHORT).show()
            }

            override fun onCompletion(video: EmptyControlVideo?) {
                Log.d(TAG, "Video onCompletion: ")
                prepareDisposable?.dispose()

                callingHolder?.binding?.videoPlayer?.setPlayerListener(null)
                CommonCallManager.getInstance().hangUp("假视频播放完成", true)
            }

        })
    }

    /**
     * Tells the server which channel and callee saw the fake video, then adds the in-call view
     * before removing the dial view, so the root is never left empty.
     */
    private fun updateCallingLayout(channel: String,view: View) {

        presenter?.reportFakeVideoToServer(channel, CommonCallManager.getInstance().getCalleeId())

        viewBinding?.root?.addView(view, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))

        makeCallHolder?.resetCallButtons()
        viewBinding?.root?.removeView(makeCallHolder?.binding?.root)

    }

    /**
     * Empties the video containers, stops the gift animator's executors immediately and clears its
     * references, releases the player and stops the chat list's dismiss task. The match-tips timer
     * is disposed inside the callingHolder block.
     */
    override fun onDestroy() {
        callingHolder?.let { holder ->
            holder.binding?.flRemoteView?.removeAllViews()
            holder.binding?.localViewLayout?.removeAllViews()

            holder.binding?.giftLayout?.let { giftLayout ->
                giftLayout.producerExecutor?.let {
                    it.shutdownNow()
                    giftLayout.producerExecutor = null
                }
                giftLayout.consumerExecutor?.let {
                    it.shutdownNow()
                    giftLayout.consumerExecutor = null
                }
                giftLayout.listener = null
                giftLayout.firstItemView = null
                giftLayout.secondItemView = null
                giftLayout.producer = null
                giftLayout.giftAdapter = null
            }
            holder.binding?.videoPlayer?.release()
            matchTipsDisposable?.dispose()

            holder.chatAdapterValue().stopDismissMessageTask()
        }
        // Also stops any ringback still playing and the connect-wait timer.
        makeCallHolder?.resetCallButtons()

        disposable?.dispose()
        prepareDisposable?.dispose()

        // Drops the player listener before super.onDestroy, so a late player callback cannot hang
        // up through it.
        cancelTimer()
        super.onDestroy()
    }

    /**
     * Ignored unless the dial layout exists; a null profile changes nothing. The avatar load
     * swallows Glide's exceptions, and the album banner starts on its first image.
     */
    override fun updateUserInfo(userInfo: AnchorProfileForCall?) {
        runOnUiThread{
            if (makeCallHolder == null) {
                return@runOnUiThread
            }
            if (userInfo != null) {
                this.isLoadUserInfo = true

                makeCallHolder?.binding?.tvRemoteName?.text = userInfo.anchorName
                makeCallHolder?.binding?.tvRemoteAge?.text = AgeFormatter.toAge(userInfo.birthday)
                val context = viewBinding?.root?.context
                val anchorAvatar = userInfo.anchorAvatar
                val ivRemoteAvatar = makeCallHolder?.binding?.ivRemoteAvatar
                ImageLoader.listener = null
                if (context != null && ivRemoteAvatar != null) {
                    try {
                        Glide.with(context).load(anchorAvatar).into(ivRemoteAvatar)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                makeCallHolder?.binding?.ivCountry?.loadImage(userInfo.countryImg)

                makeCallHolder?.binding?.bannerView
                    ?.addBannerLifecycleObserver(this@CallActivity)
                    ?.setIndicator(makeCallHolder?.binding?.indicator, false)
                    ?.setAdapter(object : BannerImageAdapter<String>(userInfo.album) {
                        override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                            Glide.with(this@CallActivity).load(data).into(holder.imageView)
                        }
                    })
                    ?.setCurrentItem(0)

            }
        }


        }

    /**
     * duration and deduction are in seconds. The free-time band is shown while isDeduction holds
     * and duration ≤ deduction; the first tick past that fades it out and makes it INVISIBLE.
     */
    override fun updateCallDuration(duration: Long, isDeduction: Boolean, deduction: Int) {
      runOnUiThread{

          callingHolder?.let {

              val freeTimeLayout = it.binding?.freeTimeLayout

              val visibility = freeTimeLayout?.visibility

              val showFreeTime = isDeduction && duration <= deduction
              if (showFreeTime == false && visibility == View.VISIBLE) {
                  val animOut = AnimationUtils.loadAnimation(this@CallActivity, R.anim.anim_out)
                  it.binding?.freeTimeLayout?.startAnimation(animOut)
                  it.binding?.freeTimeLayout?.visibility = View.INVISIBLE
              }



              if (showFreeTime == true && (visibility == null || visibility != View.VISIBLE)) {
                  it.binding?.freeTimeLayout?.visibility = View.VISIBLE
              }


              if (showFreeTime == true) {
                  // Example: deduction 60 and duration 45 leave (60 − 45) × 1000 = 15000 ms to
                  // format as the time remaining.
                  val leftTime = DateUtils.formatDuration((deduction - duration) * 1000)
                  it.binding?.tvLeftTime?.text = getString(R.string.video_time_remaining, leftTime)
              }

              val makeTime = DateUtils.formatDuration(1000 * duration)
              it.binding?.callTimeTv?.text = makeTime

          }

          // Only the tick where duration is exactly 1 checks the camera; without permission the
          // anchor gets a text message about it.
          if (duration == 1L) {
              if (!hasCameraPermission()) {
                  val anchorId = CommonCallManager.getInstance().getAnchorId()
                  presenter?.sendToastMessageText(getString(R.string.send_no_camera_permission),
                      anchorId
                  )
              }
          }
      }
    }

    /**
     * Runs the same gift animation as a received gift, using the count and bean from the send.
     */
    override fun onSendGiftSuccess(sn: Int, content: String?, count: Int, giftInfo: GiftsBean?) {
        runOnUiThread{
            callingHolder?.showGift(count, giftInfo)
        }
    }

    /**
     * One request code shared by both permission requests; onPermissionsGranted and
     * onPermissionsDenied act only on results that carry it.
     */
    private var permissionsCode: Int = 4356

    /**
     * Writes the order source and current anchor id into payEventValue and assigns it back, before
     * a pay or gift dialog is opened.
     */
    fun setPaySource(source: String?) {
        val value = payEventValue
        value.order_source = source
        value.anchor_id = CommonCallManager.getInstance().getAnchorId().toString()
        payEventValue = value
    }



    /**
     * Own sent messages and messages received on the channel go through the same handleMessage, so
     * the chat list shows both.
     */
    override fun onSendMsgSuccess(message: ChatMessage2) {
        runOnUiThread{
            callingHolder?.handleMessage(message)
        }
    }

    override fun onReceiveChannelMsg(message: ChatMessage2) {
        runOnUiThread{
            callingHolder?.handleMessage(message)
        }
    }

    /**
     * Reported only when camera is among the denied permissions of this screen's request; a denied
     * microphone alone does not reach the manager.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        super.onPermissionsDenied(requestCode, perms)
        if (requestCode == permissionsCode && perms.contains(Manifest.permission.CAMERA)) {
            CommonCallManager.getInstance().cameraPermissionDenied()
        }
    }

    /**
     * Same filter as the denied case: the manager learns of the camera grant only.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        if (requestCode == permissionsCode && perms.contains(Manifest.permission.CAMERA)) {
            CommonCallManager.getInstance().cameraPermissionGranted()
        }
    }

    /**
     * EasyPermissions turns the raw result into the onPermissionsGranted and onPermissionsDenied
     * calls above.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPlaceOrderFailure(message: String?) {
        ToastUtil.getInstance().show(0, message)
    }

    /**
     * The program card is sent to the channel first, then a confirmation text addressed to the
     * anchor.
     */
    override fun onPlaceOrderSuccess(anchorId: String, program: ProgramList) {
        presenter?.sendProgramMessage(program)
        val string = getString(R.string.program_place_order_success)
        presenter?.sendTextMessage(string, anchorId)
    }

    /**
     * Needs the in-call layout. Ticks start at 0 immediately; the layout hides once the tick
     * reaches countDownTime. Example: "5" hides it at the sixth tick (5 s), while a null or
     * non-numeric value counts as 0 and hides it on the first tick.
     */
    override fun showMatchCallTips(tips: MatchTips?) {
        callingHolder?.let { holder ->
            holder.binding?.matchTipsLayout?.visible()
            val countDownTime = tips?.countDownTime
            if (matchTipsDisposable == null) {
                Log.d(TAG, "showMatchCallTips === matchTipsDisposable")
                matchTipsDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.from(AppExecutors.threadPool))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SwitchingActivityConsumer(1) { second: Any? ->
                        if (second as Long >= (countDownTime?.toLongOrNull() ?: 0L)) {
                            holder.binding?.matchTipsLayout?.gone()
                            matchTipsDisposable?.dispose()
                        }
                    })
            }
        }
    }

    /**
     * Only drops the video player's listener; no RxJava timer is touched here.
     */
    fun cancelTimer() {
        callingHolder?.binding?.videoPlayer?.setPlayerListener(null)
    }

    fun anchorBusy() {
    }

    override fun callFinish(needRating: Boolean, waitRtmCallback: Boolean) {
        runOnUiThread {
            if (needRating) {
                CommonCallManager.getInstance().getChannelName()
                CommonCallManager.getInstance().getAnchorId()
                CommonCallManager.getInstance()
            }
            // Finishes the activity, first running a shared-element return transition if one is
            // set.
            supportFinishAfterTransition()
        }
    }

    /**
     * A null pay info changes nothing. show == 0 hides the charge icon, tip and triangle;
     * otherwise the icon shows and the tip appears only with non-empty text, parsed as HTML.
     */
    override fun callCheckTime(payInfo: CallPayInfo?) {

        if (payInfo != null) {
            if (payInfo.show == 0) {
                callingHolder?.binding?.tvChargeTip?.gone()
                callingHolder?.binding?.ivTriangle?.gone()
                callingHolder?.binding?.ivCallCharge?.gone()
            } else {

                callingHolder?.binding?.ivCallCharge?.visible()

                if (!TextUtils.isEmpty(payInfo.text)) {
                    callingHolder?.binding?.tvChargeTip?.visible()
                    callingHolder?.binding?.ivTriangle?.visible()
                    callingHolder?.binding?.tvChargeTip?.text =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(payInfo.text, Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            Html.fromHtml(payInfo.text)
                        }


                } else {

                    callingHolder?.binding?.tvChargeTip?.gone()
                    callingHolder?.binding?.ivTriangle?.gone()
                }
            }

            // Set whether or not the icon is visible; per the companion's runCallCheckTime a tap
            // opens the dialog for payInfo's code.
            callingHolder?.binding?.ivCallCharge?.setOnClickListener(RecordActionClickListener(2, payInfo, this))
        }

    }



    /**
     * Waits 4 s so the error text, icon and tone set by updateCallProcessState stay visible, then
     * ends the call without rating and closes the screen.
     */
    suspend fun MakeCallHolder.handleErrorState(state: CallProcessState) {
        delay(4000)
            CommonCallManager.getInstance().finishCall("不需要评分", false)
            finish()
    }

    /**
     * Needs the in-call layout. Each tap on the running broadcast logs click_running_light with
     * source_page video_call_page and opens the super-like dialog.
     */
    override fun onReceiveBroadInfo(broadcastInfo: List<BroadcastInfo>) {
        callingHolder?.let {
            it.binding?.broadcastView?.visible()

            it.binding?.broadcastView?.setOnClickListener {
                val params = LinkedHashMap<String, Any>()
                params["source_page"] = "video_call_page"
                Analytics.trackEvent("click_running_light", params)
                HomeServiceProvider.showSuperLikeDialog(this@CallActivity)
            }

            it.binding?.broadcastView?.showBroadcast(true,
                R.color.app_main_text_color,
                broadcastInfo,
                ReceiveBroadInfoCallback)
        }
    }


    /**
     * Delivered on the main thread; only accept_call_failed is handled, by ending the call without
     * a rating, and other event names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(closeEvent: CloseEvent) {
        when (closeEvent.eventName) {
            "accept_call_failed" -> {
                CommonCallManager.getInstance().finishCall("同意接口失败", false)
            }
        }
    }

    /**
     * Owns the dial layout. For an outgoing call that is not a story call, its init stops any tone
     * already playing and starts the looping ringback; a failure to create or start the player is
     * swallowed.
     */
    inner class MakeCallHolder(view: View?) {
        var binding: LayoutMakeCallBinding? = null
        val callActivity: CallActivity get() = this@CallActivity
        var connectWaitDisposable: Disposable? = null

        init {
            binding = if (view != null) LayoutMakeCallBinding.bind(view) else null

            // Declines a ringing call or cancels a dialling one, after a confirm unless the call already failed.
            binding?.btnDecline?.setOnClickListener(ClickRouter(4, this@CallActivity, this))

            binding?.btnPickup?.setOnClickListener(com.applovin.impl.a.a.b.a.d_2(this@CallActivity, 18))

            if (!CommonCallManager.getInstance().isStoryCall() && CommonCallManager.getInstance().isCaller()) {
                try {
                    AppConfig.stopRing()
                    AppConfig.ringPlayer = MediaPlayer.create(AppContextHolder.context,
                        com.library.common.R.raw.call_ring);
                    AppConfig.ringPlayer?.isLooping = true;
                    AppConfig.ringPlayer?.start();
                } catch (e: Exception) {
                    // Ringback tone is optional
                }
            }

        }



        /**
         * Puts the dial buttons back to their idle state and stops the ringback and connect-wait
         * timer; startCall, updateCallingLayout and onDestroy call it before the dial view goes
         * away.
         */
        fun resetCallButtons() {
            connectWaitDisposable?.dispose()
            AppConfig.stopRing()
            binding?.btnPickup?.visibility = View.VISIBLE
            binding?.btnDecline?.isEnabled = true;
            binding?.btnDecline?.alpha = 1.0f;
        }



    }

    /**
     * Owns the in-call layout. Building one joins the chat room, attaches the gift animator and
     * chat adapter, shows the program guide, starts the free-call countdown and the match-tips
     * request when they apply, wires every control and logs an analytics event.
     */
    inner class CallingHolder(view: View?) {

        var binding: LayoutCallingBinding? = null
        var countDownDisposable: Disposable? = null

        /**
         * Created on first use and kept for this holder's life; handleMessage adds to it and
         * onDestroy reaches it through chatAdapterValue.
         */
        private val chatAdapter: VideoChatAdapter by lazy {
            VideoChatAdapter(this@CallActivity)
        }

        /**
         * Built on first use and needs the root and input views; with a missing binding the `!!`
         * throws at that moment.
         */
        val emojiPopup by lazy {
            EmojiPopup.Builder.fromRootView(binding?.root!!).build(binding?.etMessageInput!!)
        }

        /**
         * Unlike the two below, this is the Lazy itself rather than a delegate, so users read it
         * through .value; all three slide their view in from −200 px.
         */
        val sendLikeAnim = lazy {
            ObjectAnimator.ofFloat(binding?.sendLikeLayout!!, "translationX", -200f, 1f)
        }

        private val receiveLikeAnim by lazy {
            ObjectAnimator.ofFloat(binding?.receiveLikeLayout!!, "translationX", -200f, 1f)
        }

        private val sendProgramAnim by lazy {
            ObjectAnimator.ofFloat(binding?.cslProgramLayout!!, "translationX", -200f, 1f)
        }


        /** The call screen this holder belongs to (the merged click dispatchers reach it through the holder). */
        val activity: CallActivity get() = this@CallActivity

        fun chatAdapterValue() : VideoChatAdapter {
            return  chatAdapter
        }


        init {

            binding = if (view != null) LayoutCallingBinding.bind(
                view
            ) else null
            val channelName = CommonCallManager.getInstance().getChannelName()
            val anchorId = CommonCallManager.getInstance().getAnchorId()

            presenter?.joinChatRoom(channelName, anchorId)

            val adapter = GiftAnimAdapter()

            binding?.giftLayout?.setGiftAdapter(adapter)
            binding?.chatRecyclerView?.adapter = chatAdapter

            // 设置麦克风按钮和摄像头的默认状态
            binding?.flMike?.setActivated(true)
            binding?.flCloseCarmer?.setSelected(true)

            binding?.ivVideoProgram?.visibility = if (UserSession.instance().gender() == 4) View.GONE else View.VISIBLE

            ProgramProvider.showProgramGuideDialog(this@CallActivity, false)

            // Free calls count up to the shelter_time preference in seconds, and the timer
            // disposes itself once a tick reaches it; with the default 0 it stops on the first
            // tick after 1 s.
            if (isFreeCall) {

                val shelterTime = ConfigCenter.getInstance().preferences.getInt(
                    "shelter_time", 0)

                countDownDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.from(AppExecutors.threadPool))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { second ->
                        if (second >= shelterTime) {
                            countDownDisposable?.dispose()
                        }
                    }

            }

            // The tips come back through showMatchCallTips.
            if (CommonCallManager.getInstance().isMatchCall()) {
                Log.d(TAG, "request 1111--->" + "getMatchTips")
                presenter?.getMatchTips(channelName)
            }

            // Hangs the call up; the manager then closes this screen (callFinish). The first commit's
            // callFinish(true, false) here only closed the screen and left the call running.
            binding?.ivCallClose?.setOnClickListener {
                CommonCallManager.getInstance().hangUpOrRefuse()
            }

            binding?.ivCallReport?.setOnClickListener {
            }

            binding?.tvLeftTimePay?.setOnClickListener {
            }

            // Tapping the message box makes the input visible and focuses it.
            binding?.llMessageBox?.setOnClickListener{
                binding?.etMessageInput?.visible()
                binding?.etMessageInput?.requestFocus()
            }

            binding?.ivVideoGift?.setOnClickListener {
                // The pay source is set before the dialog opens so later pay events carry
                // live_call_gift and the anchor id.
                setPaySource("live_call_gift")
                GiftServiceProvider.showGiftDialog(this@CallActivity, object : IGiftServiceCallback {
                    override fun goReCharge() {
                        showDialog("8101", Bundle().apply { putInt("source", IN_CALLING) })
                    }

                    // The presenter sends the gift on the call's channel; a successful send comes
                    // back through onSendGiftSuccess and animates.
                    override fun onSendGiftBean(giftCountNum: Int, giftsBean: GiftsBean?) {
                        val manager = CommonCallManager.getInstance()
                        presenter?.sendGift(manager.getAnchorId(), manager.getChannelName(), giftCountNum, giftsBean)
                    }
                })
            }
            

            binding?.flSwitchCamera?.setOnClickListener {
                RtcManager.getInstance().rtcEngine?.switchCamera()
            }

            // Selected means the camera is on: a click mutes or reopens it and tells the anchor.
            binding?.flCloseCarmer?.setOnClickListener(CallClickListener(4, this, this@CallActivity))

            // Activated means the microphone is live; a click mutes or unmutes it.
            binding?.flMike?.setOnClickListener(DialogFragmentClickDispatcher(this, 16))

            //打开、收起emoji
            binding?.ivMessageEmoji?.setOnClickListener(DialogClickListener(this, 13))

            // The bottom bar's emoji and "say something" open the message box (k_2 kind 7), the emoji with its panel.
            binding?.ivMessageEmojiOuter?.setOnClickListener(ClickListener(this, 11))
            binding?.etMessageInputOuter?.setOnClickListener(h_2(this, 13))

            //隐藏emoji弹窗
            binding?.etMessageInput?.setOnClickListener {
                emojiPopup.dismiss()
            }

            binding?.etMessageInput?.addTextChangedListener(
                MessageInputWatcher(this)
            )
            // Sends the input's text to the call's chat (the presenter drops an empty one) and clears the input.
            binding?.ivMessageSend?.setOnClickListener(MessageSendClickListener(1, this, this@CallActivity))



            // The like follows the anchor (onLikeAnchor then tells her in the call's channel) and slides in "you liked her".
            binding?.likeImg?.setOnClickListener(MixedClickListener(2, this, this@CallActivity))

            // The anchor's programs; one ordered there is told in the call (onPlaceOrderSuccess).
            binding?.ivVideoProgram?.setOnClickListener(CallPayClickListener(1, this@CallActivity, this))

            // Logged once for each CallingHolder built, when its layout is set up, not on a tap.
            val params = LinkedHashMap<String, Any>()
            params["anchor_id"] = CommonCallManager.getInstance().getAnchorId().toString()
            Analytics.trackEvent("click_program_list_video", params)
        }


        /**
         * Hides the keyboard, then clears focus on the UI thread.
         */
        fun hideInput() {
            DensityUtils.hideKeyboard(this@CallActivity, binding?.etMessageInput)
            runOnUiThread { binding?.etMessageInput?.clearFocus() }
            // The message box closes and the bottom buttons come back (what k_2 kind 7 opened).
            binding?.llMessageBox?.gone()
            binding?.llBtnBottom?.visible()
        }

        /**
         * Branches on the message content's class. A gift whose bean cannot be rebuilt is dropped,
         * and a like sent by the user themselves is skipped, so only the anchor's like slides in
         * for 300 ms and hides after 3.5 s. Text and program messages go into the chat list, which
         * scrolls to the newest entry.
         */
        fun handleMessage(message: ChatMessage2) {

            val chatMessage = message.content
            if (chatMessage is GiftMessage) {
                val giftInfo = chatMessage.toGiftBean() ?: return
                showGift(chatMessage.count, giftInfo)
            } else if (chatMessage is ToastMessage) {
                chatMessage.message_content
            } else if (chatMessage is LikeMessage) {

                if (message.senderId != UserSession.instance().uid) {
                    binding?.receiveLikeLayout?.visibility = View.VISIBLE
                    receiveLikeAnim.duration = 300
                    receiveLikeAnim.repeatCount = 0
                    receiveLikeAnim.interpolator = LinearInterpolator()
                    receiveLikeAnim.start()
                    binding?.receiveLikeLayout?.postDelayed({
                        binding?.receiveLikeLayout?.visibility = View.GONE
                    }, 3500)
                }
            } else if (chatMessage is TextMessage) {
                Log.d("CallPresenter", "handleMsg: " + ",message:" + message.content.toJson())
                chatAdapter.add(message)
                // After add the list holds at least one item, so this is the last index: with 5
                // items it scrolls to 4.
                val position = if (chatAdapter.itemCount == 0) 0 else chatAdapter.itemCount - 1
                binding?.chatRecyclerView?.smoothScrollToPosition(position)
            } else if (chatMessage is ProgramMessage) {
                chatAdapter.add(message)
                val position = if (chatAdapter.itemCount == 0) 0 else chatAdapter.itemCount - 1
                binding?.chatRecyclerView?.smoothScrollToPosition(position)
            }
        }

        /**
         * A dynamic gift whose stay_time is more than 3 shows for stay_time × 1000 ms; every other
         * gift gets 3000 ms. Example: stay_time 5 gives 5000 and 2 gives 3000. A null bean shows
         * nothing.
         */
        fun showGift(count: Int, bean: GiftsBean?) {


              var duration = when (null != bean?.dynamic && bean.dynamic!!.stay_time > 3) {
                true -> (bean?.dynamic?.stay_time ?: 0) * 1000
                false -> 3000
            }

            bean?.let {
                // The item is tagged with the user's own uid, and its position carries the gift
                // count.
                val giftAnimationItem = GiftAnimationItem(UserSession.instance().uid.toInt()
                    ,it.id,
                    it.mid_pic,
                    duration.toLong())
                giftAnimationItem.position = count
                // Items are queued only while the gift layout still has a producer, which
                // onDestroy sets to null; if put is interrupted the item is dropped.
                binding?.giftLayout?.producer?.let { producer ->
                    try {
                        producer.queue.put(giftAnimationItem)
                        producer.queue.size
                    } catch (e: InterruptedException) {
                        e.message
                    }
                }

            }

        }

    }
}

/*
 * Shows a full-width bottom dialog that announces a match with an anchor. Its data comes from a
 * Parcelable anchor and config, which showSuccDialog packs into the arguments and parseBundle
 * reads back. initView fills in the text and wires the buttons, and initData loads both avatars,
 * slides them in from opposite screen edges and starts a 40-second timer that closes the page.
 * Call buttons stop the ring, tag the pay source and place a call, while the close and hi paths go
 * through closePage. closePage notifies the constellation and calling providers and then
 * dismisses.
 */
package com.cb.discover.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.media.MediaPlayer
import app.clicklistener.ActionConsumer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.cb.base.dialog.BaseBottomDialog
import com.cb.discover.R
import com.cb.discover.databinding.DialogMatchSuccessBinding
import com.cb.router.provider.CallingServiceProvider
import com.cb.router.provider.ConstellationServiceProvider
import com.gyf.immersionbar.ImmersionBar
import com.library.common.R as CommonR
import com.library.common.ext.clickWithDebounce
import com.net.httpworker.entity.ConstellationUserList
import com.net.httpworker.entity.payEventValue
import com.trello.rxlifecycle3.android.FragmentEvent
import config.AppConfig
import app.density.DensityUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import app.AppContextHolder
import router.RouterHolder
import image.ImageLoader
import executor.AppExecutors
import app.session.UserSession
import app.dispatch.DialogFragmentClickDispatcher
import ui.listeners.DialogClickListener
import ui.listeners.ClickListener

class MatchSuccessDialog : BaseBottomDialog() {

    private var viewBinding: DialogMatchSuccessBinding? = null
    private var disposable: Disposable? = null

    private var anchor: ConstellationUserList.ConstellationAnchor?=null
    private var config: ConstellationUserList.Config?=null

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View? {
        viewBinding = DialogMatchSuccessBinding.inflate(inflater)
        return viewBinding?.root
    }

    override fun initData() {
        ImageLoader.loadWithPlaceholder(
            context,
            anchor?.avatar,
            viewBinding?.otherAvatarImg,
            R.drawable.img_round_default_avatar
        );
        ImageLoader.loadWithPlaceholder(
            context,
            UserSession.getInstance().getAvatar(),
            viewBinding?.selfAvatarImg,
            R.drawable.img_round_default_avatar
        );

        // The full screen width in pixels is the off-screen start, so each avatar begins just past
        // its edge: on a 1080 px screen the other avatar starts at -1080 and the self avatar at
        // +1080.
        val screenWidthPx = context!!.resources.displayMetrics.widthPixels
        val startOffset = screenWidthPx.toFloat()

        // There are three keyframes: off-screen left, then 45 dp past the rest position to the
        // right, then back to 0, which gives an overshoot and settle; the self avatar mirrors this
        // from the right.
        val otherAnimator = ObjectAnimator.ofFloat(
            viewBinding?.otherAvatarImg,
            "translationX", -startOffset, +DensityUtils.dp2px(getContext(), 45F).toFloat(), 0f
        )

        val selfAnimator = ObjectAnimator.ofFloat(
            viewBinding?.selfAvatarImg,
            "translationX", startOffset, -DensityUtils.dp2px(getContext(), 45F).toFloat(), 0f
        )

        otherAnimator.duration = 500
        selfAnimator.duration = 500

        otherAnimator.interpolator = DecelerateInterpolator(3f)
        selfAnimator.interpolator = DecelerateInterpolator(3f)

        // Setting the start position before the 350 ms delay keeps the avatars from being drawn at
        // rest and then jumping off-screen when the animation begins.
        viewBinding?.otherAvatarImg?.translationX = -startOffset
        viewBinding?.selfAvatarImg?.translationX = startOffset

        viewBinding?.root?.postDelayed({
            otherAnimator.start()
            selfAnimator.start()
        }, 350)

        // The first tick arrives 40 seconds after initData, and the handler disposes the interval
        // so it acts once, stopping the ring and closing the page; binding to DESTROY ends the
        // timer if the dialog is destroyed first.
        disposable = Observable.interval(
            40,
            TimeUnit.SECONDS
        ).compose(AppExecutors.ioToMain<Long>())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(ActionConsumer(1) { aLong: Any? ->
                disposable?.dispose()
                AppConfig.stopRing()
                closePage(true)
            })
    }

    override fun initView(view: View?) {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .init()
        // Because the dialog is not cancelable, dismissal runs through the button handlers and the
        // timeout, which call closePage.
        setDialogCancelable(false)
        viewBinding?.let {
            it.contentTv?.let { t ->
                t.text = String.format(
                    getString(R.string.match_successful_tips),
                    anchor?.name
                )
            }

            it.tv1?.let { t ->
                t.text =  String.format(
                    getString(R.string.match_successful_tips2),
                    anchor?.name
                )
            }

            it.closeBtn?.setOnClickListener(DialogFragmentClickDispatcher(this, 4))
            // Both call buttons share call() and ignore repeat taps within 1000 ms, so one tap
            // places one call.
            it.callBtn?.let { btn ->
                btn.clickWithDebounce(1000) { call() }
            }

            it.callHerBtn?.let { btn ->
                btn.clickWithDebounce(1000) { call() }
            }

            it.handUpBtn?.setOnClickListener(DialogFragmentClickDispatcher(this, 4))
            it.hiBtn?.setOnClickListener(ClickListener(this, 4))
            it.llNext?.setOnClickListener(DialogClickListener(this, 3))
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts a looping ring on each resume while the call layout is visible. Any earlier
        // ring is stopped first before a new player is stored in the shared AppConfig.mediaPlayer,
        // and exceptions from creating or starting it are swallowed so resume still completes.
        viewBinding?.callLayout?.let {
            if (it.visibility == View.VISIBLE) {
                AppConfig.stopRing()
                try {
                    AppConfig.stopRing()
                    AppConfig.mediaPlayer = MediaPlayer.create(
                        AppContextHolder.appContext, CommonR.raw.call_ring
                    )
                    AppConfig.mediaPlayer.isLooping = true
                    AppConfig.mediaPlayer.start()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Tells the constellation provider that the match page closed and asks the calling provider to
     * finish with a reason string, then dismisses.
     */
    private fun closePage(isUserAction: Boolean) {
        ConstellationServiceProvider.closeMatchSuccessPage()
        CallingServiceProvider.finishCallWithReason("匹配弹窗关闭", false)
        dismissDialog()
    }

    /**
     * The ring is stopped and the pay source is set before the call request, so the order source
     * is already in place when the call starts.
     */
    private fun call() {
        AppConfig.stopRing()
        setPaySource()
        CallingServiceProvider.call("match_success", anchor?.id.toString())
    }

    private fun setPaySource() {
        payEventValue.order_source = "Constellation_n_success"
    }

    override fun setDialogWidthRate(): Float {
        return 1.0f
    }

    override fun setDialogHeightRate(): Float {
        // Converts the screen height to dp, rounded to the nearest whole number, and returns 90%
        // of it: a 2400 px screen at density 3 gives 800 dp and a return value of 720.
        val resources = context!!.resources
        val displayMetrics = resources.displayMetrics
        //获取屏幕高度（dp）
        val screenHeight =
            (displayMetrics.heightPixels / displayMetrics.density + 0.5f).toInt() * 1.0

        return (0.9 * screenHeight).toFloat()
    }

    /**
     * Stops the ring on every dismissal, including the one dismissDialog triggers from closePage.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppConfig.stopRing()
    }

    override fun parseBundle(bundle: Bundle?) {
        anchor = arguments?.getParcelable("anchor")
        config = arguments?.getParcelable("config")
    }

    /**
     * The bundle keys here must match the ones parseBundle reads.
     */
    fun showSuccDialog(
        context: Context?,
        anchor: ConstellationUserList.ConstellationAnchor?,
        config: ConstellationUserList.Config?) {
        val bundle = Bundle()
        bundle.putParcelable("anchor", anchor)
        bundle.putParcelable("config", config)
        showDialog(context,bundle)
    }

    companion object {
        /**
         * These static handlers take the dialog as a parameter, which lets them reach the private
         * closePage and anchor.
         */
        @JvmStatic
        fun onCloseBtnClick(dialog: MatchSuccessDialog, view: View) {
            AppConfig.stopRing()
            dialog.closePage(true)
        }

        @JvmStatic
        fun onDismissClick(dialog: MatchSuccessDialog, view: View?) {
            AppConfig.stopRing()
            dialog.closePage(true)
        }

        @JvmStatic
        fun onHiBtnClick(dialog: MatchSuccessDialog, view: View?) {
            AppConfig.stopRing()
            // If the anchor or its id is null, peerId is passed as null.
            val to = dialog.anchor?.id?.toString()
            RouterHolder.getInstance()
            RouterHolder.build("/im/chat/activity")
                .withString("peerId", to)
                .withBoolean("isCustomService", false)
                .navigation()
            dialog.closePage(false)
        }

        /** Passes a value an Rx stream emits (a debounced click) on to function. */
        @JvmStatic
        fun invokeFunction(value: Any?, function: Function1<Any?, Unit>) {
            function.invoke(value)
        }
    }
}

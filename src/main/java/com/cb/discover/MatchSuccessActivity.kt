/*
 * Shows a full-screen match result page for another user passed in the intent, with both avatars,
 * a blurred background and invite text. initData loads the images, slides the two avatars in and
 * starts a 40-second auto-close timer. Close, call and chat actions all pass through closePage or
 * call, which notify AppConfig and hand off to the calling and constellation service providers. A
 * static instance field holds the live page from onCreate until onDestroy.
 */
package com.cb.discover

import android.animation.ObjectAnimator
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.Window
import com.cb.base.basics.BaseActivity
import com.cb.discover.databinding.ActivityMatchSuccessBinding
import com.cb.match.MatchingPresenter as MatchingCallPresenter
import com.cb.router.provider.CallingServiceProvider
import com.cb.router.provider.ConstellationServiceProvider
import com.net.httpworker.entity.ConstellationUserList
import com.net.httpworker.entity.payEventValue
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import image.ImageLoader
import executor.AppExecutors
import app.base.BaseView
import app.session.UserSession
import config.AppConfig
import router.RouterHolder
import app.density.DensityUtils
import jp.wasabeef.glide.transformations.BlurTransformation
import imageoptions.AvatarRequestOptions
import com.applovin.impl.a.a.b.a.d_2
import app.dispatch.ActivityClickDispatcher
import app.clicklistener.DialogClickDispatcher

class MatchSuccessActivity : BaseActivity<MatchingCallPresenter, BaseView>() {

    private var viewBinding: ActivityMatchSuccessBinding? = null

    /**
     * Read from the "anchorInfo" intent extra in initData; stays null if the extra is absent, and
     * the avatar and name lookups below then get null.
     */
    private var anchorInfo : ConstellationUserList.ConstellationAnchor? = null

    /**
     * Holds the auto-close timer subscription so the first tick can dispose it.
     */
    private var disposable : Disposable ?= null

    override fun getLayoutResId(): Int = R.layout.activity_match_success

    override fun initData() {
        anchorInfo = intent.getParcelableExtra("anchorInfo")
        val anchorAvatar = anchorInfo?.avatar
        ImageLoader.loadImage(
            this@MatchSuccessActivity,
            anchorAvatar,
            viewBinding?.otherAvatarImg,
            R.drawable.img_round_default_avatar
        )

        val selfAvatar = UserSession.getInstance().getAvatar()
        ImageLoader.loadImage(
            this@MatchSuccessActivity,
            selfAvatar,
            viewBinding?.selfAvatarImg,
            R.drawable.img_round_default_avatar
        )

        // Blurred copy of the other user's avatar as the page background
        val options = AvatarRequestOptions.bitmapTransform(BlurTransformation(25, 3))
        val avatarPath = anchorInfo?.avatar
        ImageLoader.requestOptions = options
        // requestOptions is assigned on ImageLoader first, so the blur set up above is in place
        // when this load runs.
        ImageLoader.loadWithOptions(
            this@MatchSuccessActivity,
            avatarPath,
            viewBinding?.avatarBg
        )
        viewBinding?.contentTv?.text = String.format(getString(R.string.str_ike_each), anchorInfo?.name)
        viewBinding?.tv1?.text =
            String.format(getString(R.string.str_invite), anchorInfo?.name)

        // Both avatars slide in from opposite screen edges, overshoot slightly and settle
        val width = resources.displayMetrics.widthPixels
        // Keyframes -width, +45dp, 0 give the overshoot: on a 1080px screen at density 3 the other
        // avatar moves -1080 → 135 → 0, and the self avatar mirrors this from the right.
        val animator1 =  ObjectAnimator.ofFloat(viewBinding?.otherAvatarImg, "translationX", -width.toFloat(), DensityUtils.dp2px(this@MatchSuccessActivity, 45f).toFloat(), 0f)
        val animator2 = ObjectAnimator.ofFloat(viewBinding?.selfAvatarImg, "translationX", width.toFloat(), -DensityUtils.dp2px(this@MatchSuccessActivity, 45f).toFloat(),  0f)
        animator1.duration = 500L
        animator2.duration = 500L
        animator1.interpolator = android.view.animation.DecelerateInterpolator(3.0f)
        animator2.interpolator = android.view.animation.DecelerateInterpolator(3.0f)

        // Both views are placed off-screen at once, so they don't sit at their final spots during
        // the 350 ms before the animators start.
        viewBinding?.otherAvatarImg?.translationX = -width.toFloat()
        viewBinding?.selfAvatarImg?.translationX = width.toFloat()

        viewBinding?.root?.postDelayed({
            animator1.start()
            animator2.start()
        }, 350)
        // Close the page automatically after 40 seconds
        val observable = Observable.interval(40L, TimeUnit.SECONDS)
        val executor = AppExecutors.threadPool
        // interval emits its first item only after 40 seconds, and the subscriber disposes itself
        // on that item, so closePage runs at most once from the timer; bindUntilEvent also ends it
        // if the page is destroyed first.
        disposable = androidx.exifinterface.media.b_2.a(observable)
            .compose(this@MatchSuccessActivity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe{
                disposable?.dispose()
                AppConfig.notifyAction()
                closePage(true)
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        com.gyf.immersionbar.ImmersionBar.with(this@MatchSuccessActivity)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .init()

        viewBinding?.closeBtn?.setOnClickListener(DialogClickDispatcher(this, 4))
        viewBinding?.callHerBtn?.setOnClickListener(d_2(this, 6))
        viewBinding?.hiBtn?.setOnClickListener(ActivityClickDispatcher(this, 4))
    }

    override fun initViewBinding(view: View?) {
        viewBinding = view?.run { ActivityMatchSuccessBinding.bind(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before the content view is added, so this and the
        // transition setup come before super.onCreate.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        setExitSharedElementCallback(object : android.app.SharedElementCallback() {})
        window.setAllowEnterTransitionOverlap(true)

        // The same bottom slide is used to enter and to leave, and supportFinishAfterTransition in
        // closePage plays it on exit.
        val slide = Slide(Gravity.BOTTOM).apply { duration = 300L }
        window.enterTransition = slide
        window.exitTransition = slide

        super.onCreate(savedInstanceState)
        instance = this
    }

    /**
     * Left empty so the back key cannot dismiss the page; it closes only through the buttons, the
     * chat action or the timer.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }


    private fun closePage(closedByUser: Boolean){
        ConstellationServiceProvider.closeMatchSuccessPage()
        // Ends the call flow with a fixed reason string and false, then finishes with the exit
        // transition.
        CallingServiceProvider.finishCallWithReason(
            "匹配弹窗关闭",false)
        supportFinishAfterTransition()
    }

    private fun call(){
        AppConfig.notifyAction()
        setPaySource()
        // The pay source is set before the call starts, so any order created from this call is
        // tagged with it.
        CallingServiceProvider.call(
            "match_success",anchorInfo?.id.toString())
    }

    private fun setPaySource() {
        // Writes a shared field on payEventValue, so it stays set for later readers until
        // something else replaces it.
        payEventValue.order_source = "Constellation_n_success"
    }

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy so it does not outlive the page.
         */
        private var instance: MatchSuccessActivity? = null

        @JvmStatic
        fun onCloseClick(activity: MatchSuccessActivity, view: View){
            AppConfig.notifyAction()
            activity.closePage(true)
        }

        @JvmStatic
        fun onCallClick(activity: MatchSuccessActivity, view: View){
            activity.call()
        }

        @JvmStatic
        fun onChatClick(activity: MatchSuccessActivity, view: View){
            AppConfig.notifyAction()
            // peerId is null when no anchor info was passed; it is forwarded to the chat route as
            // is.
            val peerId = activity.anchorInfo?.id?.toString()
            RouterHolder.getInstance()
            RouterHolder.build(
                "/im/chat/activity"
            ).withString("peerId", peerId)
                .withBoolean("isCustomService", false).navigation()
            // Called after navigation starts, so the chat screen opens while this page runs its
            // exit slide.
            activity.closePage(false)
        }
    }


}

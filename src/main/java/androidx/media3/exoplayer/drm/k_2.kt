/*
 * Works like i_2: b picks one deferred call, and run() casts c and d for it. Cases 0, 1 and 9 do
 * nothing, and values outside 0–13 reach the final NativeAd branch. Cases 7 and 8 act on a call
 * screen's views directly. Case 7 shows the message box and raises the keyboard, while case 8
 * fades out the program layout and posts a follow-up.
 */
package androidx.media3.exoplayer.drm

import app.ads.AdInfoData
import android.content.ComponentName
import com.applovin.impl.adview.activity.click.a_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.cb.videocall.activity.CallActivity
import com.cb.videocall.databinding.LayoutCallingBinding
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.xb_2
import com.library.common.ext.hide
import com.library.common.ext.show
import com.vungle.ads.NativeAd
import com.vungle.ads.`NativeAd$adPlayCallback$1`
import com.vungle.ads.VungleError
import app.reward.AdEventListener
import app.density.DensityUtils

/** Runs one of several deferred callbacks, chosen by [b], with [c] and [d] as its arguments. */
class k_2(
    private val b: Int,
    private val c: Any?,
    private val d: Any?
) : Runnable {
    override fun run() {
        when (b) {
            // EventDispatcher.f: media3 1.4.1 has four lambdas of this shape (keys loaded, restored, removed, released)
            0 -> {}
            // SphericalGLSurfaceView.b: media3 1.4.1 has only the private onSurfaceTextureAvailable of this shape
            1 -> {}
            2 -> com.applovin.impl.adview.l.e(c as com.applovin.impl.adview.l, d as ComponentName)
            3 -> MaxAdViewImpl.l(c as MaxAdViewImpl, d as com.applovin.impl.mediation.b.b_2)
            4 -> AppLovinAdServiceImpl.a(c as AppLovinAdServiceImpl, d as a_2)
            5 -> com.applovin.impl.sdk.n_2.f(c as com.applovin.impl.sdk.n_2, d as String)
            6 -> {
                // c may be null, in which case both calls are skipped. d must be non-null or the
                // cast throws.
                val listener: AdEventListener? = c as AdEventListener?
                val advertInfo: AdInfoData = d as AdInfoData
                listener?.onAdShown(advertInfo)
                listener?.onAdRewarded(advertInfo)
            }
            7 -> {
                val callingHolder = c as CallActivity.CallingHolder
                val activity = d as CallActivity
                // The message box is shown and the bottom buttons hidden before the input takes
                // focus. If binding is null, these view steps are skipped, but showKeyboard still
                // runs and gets null as its view.
                callingHolder.binding?.llMessageBox?.let { it.show() }
                callingHolder.binding?.llBtnBottom?.let { it.hide() }
                callingHolder.binding?.etMessageInput?.requestFocus()
                DensityUtils.showKeyboard(activity, callingHolder.binding?.etMessageInput)
            }
            8 -> {
                val binding = c as LayoutCallingBinding
                val holder = d as CallActivity.CallingHolder
                // The 300 ms fade to alpha 0 pairs with the 400 ms delay below, which leaves 100
                // ms of slack before the follow-up runs.
                val animator = binding.cslProgramLayout.animate().setDuration(300)
                animator?.alpha(0f)
                val cslProgramLayout = binding.cslProgramLayout
                // Follow-up runs once the fade-out has had time to finish
                cslProgramLayout?.postDelayed(androidx.activity.f_2(cslProgramLayout, 10), 400)
            }
            // EventDispatcher.a: ExoPlayer 2.19.1 has four lambdas of this shape (keys loaded, restored, removed, released)
            9 -> {}
            // Unlike most cases, the argument order is reversed here: d is the receiver (the
            // callback) and c is the argument (the helper).
            10 -> (d as DownloadHelper.Callback).onPrepared(c as DownloadHelper)
            11 -> (c as VideoRendererEventListener.EventDispatcher).videoSizeChanged(d as VideoSize)
            12 -> com.inmobi.ads.controllers.e_2.l(c as com.inmobi.ads.controllers.e_2, d as String)
            13 -> xb_2.c(c as xb_2, d as TestSuiteActivity)
            else -> `NativeAd$adPlayCallback$1`.b(c as NativeAd, d as VungleError)
        }
    }
}

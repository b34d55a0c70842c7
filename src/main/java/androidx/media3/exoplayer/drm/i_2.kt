/*
 * Runs one deferred call. The case number b picks the call, and run() casts the untyped c and d to
 * the types that case needs before passing them on. The casts are unchecked, so arguments that
 * don't match the chosen case throw ClassCastException only when run() executes, not when the
 * Runnable is built. Cases 0 and 7 do nothing. Any number outside 0–11, negative ones included,
 * reaches the final ViewabilityManager branch.
 */
package androidx.media3.exoplayer.drm

import app.ads.AdInfoData
import android.animation.ObjectAnimator
import android.app.Application
import androidx.media3.exoplayer.video.VideoRendererEventListener
import callback.ConversationCallback
import com.applovin.impl.mediation.d.a_2
import com.cb.rtm.im.service.impl.ConversationServiceImpl
import com.cb.storeui.adapter.BannerItemAdapterPop
import com.inmobi.media.e6_2
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.BannerAd
import com.vungle.ads.VungleError
import net.pubnative.lite.sdk.viewability.ViewabilityManager
import app.reward.AdEventListener

/** Runs one of several deferred callbacks, chosen by [b], with [c] and [d] as its arguments. */
class i_2(
    private val b: Int,
    private val c: Any?,
    private val d: Any?
) : Runnable {
    /**
     * The when block is the whole dispatch, so each case's casts and call happen on the thread
     * that runs this Runnable.
     */
    override fun run() {
        when (b) {
            // EventDispatcher.e: media3 1.4.1 has four lambdas of this shape (keys loaded, restored, removed, released)
            0 -> {}
            1 -> (c as VideoRendererEventListener.EventDispatcher).decoderReleased(d as String)
            2 -> a_2.c(c as a_2, d as com.applovin.impl.mediation.b.f_2)
            3 -> com.applovin.impl.sdk.m_2.b(c as com.applovin.impl.sdk.m_2, d as String)
            4 -> {
                // A null c is allowed here, and the safe calls below then skip both listener
                // calls. A null d makes the non-null cast throw.
                val listener: AdEventListener? = c as AdEventListener?
                val advertInfo: AdInfoData = d as AdInfoData
                // "Shown" is reported before "rewarded", and both callbacks get the same
                // AdInfoData object.
                listener?.onAdShown(advertInfo)
                listener?.onAdRewarded(advertInfo)
            }
            5 -> ConversationServiceImpl.deliverAllConversations(
                c as ConversationCallback,
                d as List<*>
            )
            6 -> BannerItemAdapterPop.startAnimators(c as ObjectAnimator, d as ObjectAnimator)
            // EventDispatcher.d: ExoPlayer 2.19.1 has two lambdas of this shape (enabled, disabled)
            7 -> {}
            8 -> com.inmobi.ads.controllers.e_2.r(
                c as com.inmobi.ads.controllers.e_2,
                d as Map<*, *>
            )
            9 -> e6_2.c(c as e6_2, d as String)
            10 -> Store.a(c as Int, d as String)
            11 -> BannerAd.c(c as BannerAd, d as VungleError)
            else -> ViewabilityManager.a(c as ViewabilityManager, d as Application)
        }
    }
}

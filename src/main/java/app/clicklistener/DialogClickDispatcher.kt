/*
 * Routes clicks from many screens through one listener class. Each instance stores a receiver and
 * an integer kind, and onClick picks the handler by kind and casts the receiver to the type that
 * handler expects. Because target is typed Any, a wrong pairing of kind and receiver shows up only
 * when the view is clicked, as a ClassCastException inside onClick. Any kind outside 0 to 17 falls
 * through to the PNAPIContentInfoView branch, so a new kind must get its own branch before else.
 */
package app.clicklistener

import android.view.View
import androidx.media3.exoplayer.drm.k_2
import com.cb.chat.adapter.ChattingAdapter
import com.cb.chat.dialog.DoNotDisturbDialog
import com.cb.chat.ui.ChattingActivity
import com.cb.chat.ui.WhoLikeMeActivity
import com.cb.discover.MatchSuccessActivity
import com.cb.homeui.FeedReviewContentFragment
import com.cb.homeui.anchor.AnchorProfileActivity
import com.cb.homeui.dialog.CountryFilterPopupA
import com.cb.main.RecommondDialog
import com.cb.mineui.activity.InvitedActivity
import com.cb.mineui.dialog.GenderDialog
import com.cb.programkit.CallGuideDialog
import com.cb.storeui.card.CardRewardsDialog
import com.cb.storeui.dialog.CoinWillingnessDialog
import com.cb.storeui.dialog.LookAdGetVipDialog
import com.cb.storeui.dialog.WatchAd8504Dialog
import com.cb.videocall.activity.CallActivity
import com.cb.yx.YxWebActivity
import net.pubnative.lite.sdk.views.PNAPIContentInfoView

class DialogClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Apart from kind 16, every branch passes the clicked view unchanged to a static method on
        // the receiver's class. The listener keeps no state beyond its two constructor values.
        when (kind) {
            0 -> ChattingAdapter.onItemClick(target as ChattingAdapter, v)
            1 -> DoNotDisturbDialog.onConfirmClick(target as DoNotDisturbDialog, v)
            2 -> ChattingActivity.onBackClick(target as ChattingActivity, v)
            3 -> WhoLikeMeActivity.onBackClick(target as WhoLikeMeActivity, v)
            4 -> MatchSuccessActivity.onCloseClick(target as MatchSuccessActivity, v)
            5 -> FeedReviewContentFragment.delegateNetErrorRefresh(target as FeedReviewContentFragment, v)
            6 -> AnchorProfileActivity.onNavLikeClick(target as AnchorProfileActivity, v)
            7 -> CountryFilterPopupA.onCloseClick(target as CountryFilterPopupA, v)
            8 -> RecommondDialog.onCloseClick(target as RecommondDialog, v)
            9 -> InvitedActivity.onBackClick(target as InvitedActivity, v)
            10 -> GenderDialog.onConfirmClick(target as GenderDialog, v)
            11 -> CallGuideDialog.onConfirmClick(target as CallGuideDialog, v)
            12 -> CardRewardsDialog.onConfirmClick(target as CardRewardsDialog, v)
            13 -> CoinWillingnessDialog.onConfirmClick(target as CoinWillingnessDialog, v)
            14 -> LookAdGetVipDialog.onConfirmClick(target as LookAdGetVipDialog, v)
            15 -> WatchAd8504Dialog.onDismissClick(target as WatchAd8504Dialog, v)
            // Kind 16 ignores the clicked view. It expects a CallActivity.CallingHolder and builds
            // k_2 from the value 7, the holder and the holder's activity.
            16 -> {
                val h = target as CallActivity.CallingHolder
                // runOnUiThread runs the runnable at once when called on the main thread, where
                // click callbacks arrive. On any other thread it queues the runnable instead.
                h.activity.runOnUiThread(k_2(7, h, h.activity))
            }
            17 -> YxWebActivity.onBackClick(target as YxWebActivity, v)
            else -> PNAPIContentInfoView.a(target as PNAPIContentInfoView, v)
        }
    }
}

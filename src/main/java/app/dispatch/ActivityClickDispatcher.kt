/*
 * Another kind-indexed click listener. Each instance pairs a receiver with an integer, and onClick
 * casts the receiver to the type its kind expects before calling that type's static handler. Kinds
 * 0 to 18 each have their own branch, and any other value goes to ViewControllerVast, which throws
 * ClassCastException unless the receiver really is that type. Most receivers are the screen
 * itself, but kind 7 takes a CardAnchor data object. Kind 17 calls finish on NewWebPayActivity
 * directly instead of going through a handler.
 */
package app.dispatch

import android.view.View
import com.cb.chat.dialog.IntimacyExplainDialog
import com.cb.chat.ui.ChattingActivity
import com.cb.chat.ui.FriendLogActivity
import com.cb.chat.ui.WhoLikeMeActivity
import com.cb.discover.MatchSuccessActivity
import com.cb.gamekit.GameNewWebActivity
import com.cb.homeui.FeedReviewContentFragment
import com.cb.homeui.adapter.CardAnchorAdapter
import com.cb.homeui.anchor.AnchorProfileActivity
import com.cb.homeui.dialog.LookAdGetCoinDialog
import com.cb.loginui.LoginsActivity
import com.cb.main.UpgradeDialog
import com.cb.mineui.activity.AboutActivity
import com.cb.mineui.activity.ProfileActivity
import com.cb.mineui.dialog.InvitationDialog
import com.cb.storeui.dialog.OneTimeProductDialog
import com.cb.storeui.dialog.UnLockingAd9002Dialog
import com.cb.storeui.pay.NewWebPayActivity
import com.net.httpworker.response.CardAnchor
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast

class ActivityClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> IntimacyExplainDialog.onCloseClick(target as IntimacyExplainDialog, v)
            1 -> ChattingActivity.onCloseClick(target as ChattingActivity, v)
            2 -> FriendLogActivity.onBackClick(target as FriendLogActivity, v)
            3 -> WhoLikeMeActivity.onCloseClick(target as WhoLikeMeActivity, v)
            4 -> MatchSuccessActivity.onChatClick(target as MatchSuccessActivity, v)
            5 -> GameNewWebActivity.onCloseClick(target as GameNewWebActivity, v)
            6 -> FeedReviewContentFragment.delegateEmptyViewRefresh(target as FeedReviewContentFragment, v)
            // The receiver here is the CardAnchor item, not the adapter, so this listener must be
            // created with the item.
            7 -> CardAnchorAdapter.openChatActivity(target as CardAnchor, v)
            8 -> AnchorProfileActivity.openChat(target as AnchorProfileActivity, v)
            9 -> LookAdGetCoinDialog.onCloseClick(target as LookAdGetCoinDialog, v)
            10 -> LoginsActivity.onBackClick(target as LoginsActivity, v)
            11 -> UpgradeDialog.onCloseClick(target as UpgradeDialog, v)
            12 -> AboutActivity.onBackClick(target as AboutActivity, v)
            13 -> ProfileActivity.onBackClick(target as ProfileActivity, v)
            14 -> InvitationDialog.onCloseClick(target as InvitationDialog, v)
            15 -> OneTimeProductDialog.onCloseClick(target as OneTimeProductDialog, v)
            16 -> UnLockingAd9002Dialog.onCloseClick(target as UnLockingAd9002Dialog, v)
            // No handler runs for this kind. The page closes through the activity's own finish
            // path only.
            17 -> (target as NewWebPayActivity).finish()
            18 -> PNAPIContentInfoView.b(target as PNAPIContentInfoView, v)
            else -> ViewControllerVast.a(target as ViewControllerVast, v)
        }
    }
}

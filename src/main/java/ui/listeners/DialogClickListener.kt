/*
 * Routes a click by the type passed after target at construction: types 0 to 12 cast target to a
 * class and hand it, with the clicked view, to a handler on that class, type 13 toggles a call
 * holder's emoji popup, type 14 forwards the view to the target's own onNativeClick, and any other
 * type reaches the else branch. A target whose class does not match its type throws
 * ClassCastException on click.
 */
package ui.listeners

import android.view.View
import com.cb.basics.AdAwardDialog
import com.cb.chat.dialog.NonPayingUserDialog
import com.cb.chat.ui.PrivateMediaActivity
import com.cb.discover.dialog.MatchSuccessDialog
import com.cb.homeui.FeedNewFragment
import com.cb.homeui.anchor.ImgPreviewActivity
import com.cb.mineui.MineFragment
import com.cb.mineui.activity.PhoneBindingActivity
import com.cb.mineui.dialog.BindInvitedCodeDialog
import com.cb.storeui.dialog.BecomeVipDialog
import com.cb.storeui.dialog.LeavePayDialog
import com.cb.storeui.dialog.PrivateMediaDialog
import com.cb.storeui.dialog.VipChargeDialog
import com.cb.videocall.activity.CallActivity
import net.pubnative.lite.sdk.models.NativeAd
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView

/**
 * Same target-then-type order as ClickListener; no second value is carried, so every branch works
 * from target and view alone.
 */
class DialogClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // AdAwardDialog Lambda
                AdAwardDialog.onCloseClick(target as AdAwardDialog, view)
            }

            1 -> {
                // NonPayingUserDialog Lambda
                NonPayingUserDialog.onDismissClick(target as NonPayingUserDialog, view)
            }

            2 -> {
                // PrivateMediaActivity Lambda
                PrivateMediaActivity.onBackClick(target as PrivateMediaActivity, view)
            }

            3 -> {
                // Type 3 uses the dismiss handler, whereas ClickListener's type 4 on the same
                // dialog class uses its hi-button handler.
                MatchSuccessDialog.onDismissClick(target as MatchSuccessDialog, view)
            }

            4 -> {
                // FeedNewFragment Lambda
                FeedNewFragment.onViewClick(target as FeedNewFragment, view)
            }

            5 -> {
                // ImgPreviewActivity Lambda
                ImgPreviewActivity.onViewClick(target as ImgPreviewActivity, view)
            }

            6 -> {
                // MineFragment Lambda
                MineFragment.onEntryClick(target as MineFragment, view)
            }

            7 -> {
                // PhoneBindingActivity Lambda
                PhoneBindingActivity.onConfirmClick(target as PhoneBindingActivity, view)
            }

            8 -> {
                // BindInvitedCodeDialog Lambda
                BindInvitedCodeDialog.onViewClick(target as BindInvitedCodeDialog, view)
            }

            9 -> {
                // BecomeVipDialog Lambda
                BecomeVipDialog.onNotNowClick(target as BecomeVipDialog, view)
            }

            10 -> {
                // LeavePayDialog Lambda
                LeavePayDialog.onViewClick(target as LeavePayDialog, view)
            }

            11 -> {
                // PrivateMediaDialog Lambda
                PrivateMediaDialog.onCloseClick(target as PrivateMediaDialog, view)
            }

            12 -> {
                VipChargeDialog.onViewClick(target as VipChargeDialog, view)
            }

            13 -> {
                val mCallingHolder = target as CallActivity.CallingHolder
                // Unlike ClickListener's type 11, only the popup is toggled; nothing is run
                // through the UI thread first.
                mCallingHolder.emojiPopup.toggle()

            }

            // Here the handler is an instance method on target, not a class-level one.
            14 -> {
                (target as NativeAd).onNativeClick(view)
            }

            else -> {
                // HyBidEndCardView Lambda
                HyBidEndCardView.a(target as HyBidEndCardView, view)
            }
        }
    }
}

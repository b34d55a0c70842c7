/*
 * Routes a click by the type passed after target at construction: most types cast target and pass
 * it, with the clicked view, to a handler on that class, type 0 dismisses an AdCloseDialog, type
 * 11 runs a runnable through the UI thread and toggles the emoji popup, and any type not matched
 * reaches the else branch. A target of the wrong class for its type throws ClassCastException on
 * click.
 */
package ui.listeners

import android.app.Activity
import android.view.View
import androidx.media3.exoplayer.drm.k_2
import com.cb.chat.adapter.ChattingAdapter
import com.cb.chat.dialog.ClearConversationDialog
import com.cb.chat.ui.PrivateMediaActivity
import com.cb.discover.dialog.MatchSuccessDialog
import com.cb.homeui.anchor.AnchorProfileActivity
import com.cb.mineui.MineFragment
import com.cb.mineui.activity.PhoneBindingActivity
import com.cb.rtm.im.entity.custom.NotifyMsg
import com.cb.storeui.dialog.CallShelterDialog
import com.cb.storeui.dialog.Level9013Dialog
import com.cb.storeui.dialog.PrivateMediaDialog
import com.cb.videocall.activity.CallActivity
import com.vungle.ads.NativeAd
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView

/**
 * The parameter order is target then type, the reverse of CallClickListener's leading type, and no
 * argument value is carried.
 */
class ClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0->{
                // AdCloseDialog Lambda
                val adCloseDialog = target as AdCloseDialog
                // The owning activity (the context the dialog was made with) is finished only when it is an
                // Activity; the dialog is dismissed either way.
                if (adCloseDialog.mContext is Activity) {
                    adCloseDialog.mContext.finish()
                }
                adCloseDialog.dismiss()
            }
            1->{
                ChattingAdapter.onNotifyMsgClick(target as NotifyMsg, view)
            }
            2->{
                ClearConversationDialog.onViewClick(target as ClearConversationDialog, view)
            }
            3 -> {
                // PrivateMediaActivity Lambda
                PrivateMediaActivity.onReportClick(target as PrivateMediaActivity, view)
            }
            4 -> {
                MatchSuccessDialog.onHiBtnClick(target as MatchSuccessDialog, view)
            }
            5 -> {
                AnchorProfileActivity.onBackClick(target as AnchorProfileActivity, view)
            }
            6 -> {
                MineFragment.onActionClick(target as MineFragment, view)
            }
            7 -> {
                PhoneBindingActivity.onBackClick(target as PhoneBindingActivity, view)
            }
            8 -> {
                CallShelterDialog.onViewClick(target as CallShelterDialog, view)
            }
            9 -> {
                Level9013Dialog.onViewClick(target as Level9013Dialog, view)
            }
            10 -> {
                PrivateMediaDialog.onConfirmClick(target as PrivateMediaDialog, view)
            }

            11 -> {
                val mCallingHolder = target as CallActivity.CallingHolder
                // The activity comes from the holder itself rather than from a second constructor
                // value.
                val mActivity = mCallingHolder.activity
                // When onClick is called on the UI thread, as view clicks are, runOnUiThread runs
                // this runnable at once, so it finishes before the popup toggle below.
                mActivity.runOnUiThread(
                    k_2(
                        7,
                        mCallingHolder,
                        mActivity
                    )
                )
                mCallingHolder.emojiPopup.toggle()
            }

            12 -> {
                // Any type other than 0 to 12 goes to the else branch after this one.
                NativeAd.e(target as NativeAd, view)
            }

            else -> { HyBidEndCardView.b(target as HyBidEndCardView, view)}
        }
    }
}

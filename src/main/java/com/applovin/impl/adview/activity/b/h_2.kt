/*
 * Sends each click to a handler chosen by the selector stored at construction, casting the stored
 * target to the type that handler takes. The listener keeps only those two values. Branches 0
 * through 14 each pass the target and clicked view on, except 13, which posts work to the UI
 * thread of a call screen's activity. Every other selector falls back to HyBidCTAView.
 */
package com.applovin.impl.adview.activity.b

import android.app.Activity
import android.view.View
import androidx.media3.exoplayer.drm.k_2
import com.cb.base.dialog.BaseAlertDialog
import com.cb.chat.dialog.MessageMoreFuncDialog
import com.cb.chat.ui.ChattingActivity
import com.cb.homeui.RankActivity
import com.cb.loginui.dialog.PwdLoginDialog
import com.cb.mineui.activity.EditProfileActivity
import com.cb.mineui.dialog.ShareInvitedDialog
import com.cb.programkit.UnlockProDialog
import com.cb.storeui.dialog.InsufficientBalanceDialog
import com.cb.storeui.dialog.PayInsufficientDialog
import com.cb.storeui.dialog.UnLockingPrivateImg9014Dialog
import com.cb.videocall.activity.CallActivity
import com.cb.videocall.activity.VideoFinishActivity
import net.pubnative.lite.sdk.views.cta.HyBidCTAView

// Shared click listener; [b] selects which handler receives the click for target [c].
class h_2(@JvmField val c: Any, @JvmField val b: Int) :
    View.OnClickListener {
    /**
     * Casting happens inside each branch, so a target whose type doesn't match its selector fails
     * only on click.
     */
    override fun onClick(v: View) {
        when (b) {

            0 -> {
                a_2.e(c as a_2, v)
            }

            1 -> {
                // Written fully qualified because a different a_2, from this listener's own
                // package, is used in branch 0.
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.c(
                    c as com.applovin.impl.mediation.debugger.ui.testmode.a_2,
                    v
                )
            }

            2 -> {
                BaseAlertDialog.handleClick(c as BaseAlertDialog, v)
            }

            3 -> {
                MessageMoreFuncDialog.onTopSwitchClick(c as MessageMoreFuncDialog, v)
            }

            4 -> {
                ChattingActivity.onItemClick(c as ChattingActivity, v)
            }
            5 -> {
                RankActivity.handleClick(c as RankActivity, v)
            }
            6 -> {
                PwdLoginDialog.handleClick(c as PwdLoginDialog, v)
            }

            7 -> {
                EditProfileActivity.handleClick(c as EditProfileActivity, v)
            }
            8 -> {
                ShareInvitedDialog.handleClick(c as ShareInvitedDialog, v)
            }

            9 -> {
                UnlockProDialog.handleClick(c as UnlockProDialog, v)
            }
            10 -> {
                InsufficientBalanceDialog.handleClick(c as InsufficientBalanceDialog, v)
            }
            11 -> {
                PayInsufficientDialog.handleClick(c as PayInsufficientDialog, v)
            }
            12 -> {
                UnLockingPrivateImg9014Dialog.handleClick(c as UnLockingPrivateImg9014Dialog, v)
            }

            13 -> {
                val holder = c as CallActivity.CallingHolder
                val activity: Activity = holder.activity
                // The Runnable is built from 7, the holder and its activity. runOnUiThread runs it
                // at once when called on the UI thread and queues it from any other thread. The
                // clicked view is not used.
                activity.runOnUiThread(k_2(7, holder, activity))
            }

            14 -> {
                VideoFinishActivity.handleClick(c as VideoFinishActivity, v)
            }


            else -> {
                // Any selector outside 0..14 reaches this branch, which needs a HyBidCTAView
                // target.
                HyBidCTAView.a(c as HyBidCTAView, v)
            }
        }
    }
}

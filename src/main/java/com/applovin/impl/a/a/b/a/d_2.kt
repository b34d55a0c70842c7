/*
 * Routes a view click to one of nineteen numbered handlers or a fallback. The branch is picked by
 * the selector [b] set at construction, and the held target [c] is cast to the type that branch
 * needs. Each instance pairs one target with one selector and keeps no other state. Most branches
 * hand the target and the clicked view to a handler on the target's type, while branches 2 and 18
 * do their work inline.
 */
package com.applovin.impl.a.a.b.a

import android.content.Context
import android.view.View
import com.cb.chat.dialog.DoNotDisturbDialog
import com.cb.chat.notification.MessageInApp
import com.cb.chat.ui.ChattingActivity
import com.cb.chat.ui.FriendFragment
import com.cb.chat.ui.WhoLikeMeActivity
import com.cb.discover.MatchSuccessActivity
import com.cb.homeui.adapter.CardAnchorAdapter
import com.cb.homeui.dialog.LookAdGetCoinDialog
import com.cb.main.RecommondDialog
import com.cb.mineui.activity.InvitedActivity
import com.cb.mineui.activity.ProfileActivity
import com.cb.mineui.activity.TaskListActivity
import com.cb.programkit.ProgramGuideDialog
import com.cb.storeui.dialog.UnLocking9001Dialog
import com.cb.storeui.dialog.WatchAd8504Dialog
import com.cb.videocall.CommonCallManager
import com.cb.videocall.activity.CallActivity
import com.inmobi.media.s4_2

// Shared click listener; [b] selects which handler receives the click for target [c].
class d_2(@JvmField val c: Any, @JvmField val b: Int) :
    View.OnClickListener {
    /**
     * The selector is never checked against the target's type, so a mismatched pair fails with
     * ClassCastException only when the view is clicked, e.g. b = 3 with anything other than a
     * ChattingActivity.
     */
    override fun onClick(v: View) {
        when (b) {

            0 -> {
                c_2.a(c as c_2, v)
            }

            1 -> {
                DoNotDisturbDialog.handleClick(c as DoNotDisturbDialog, v)
            }

            2 -> {
                val messageInApp = c as MessageInApp
                // A null message makes the click do nothing; otherwise the chat screen opens from
                // the clicked view's context.
                if (messageInApp.message != null) {
                    val context: Context = v.context
                    val message = messageInApp.message
                    ChattingActivity.start(context, message?.peer_id)
                }
            }

            3 -> {
                ChattingActivity.onViewClick(c as ChattingActivity, v)
            }
            4 -> {
                FriendFragment.onRetryClick(c as FriendFragment, v)
            }
            5 -> {
                WhoLikeMeActivity.handleClick(c as WhoLikeMeActivity, v)
            }

            6 -> {
                MatchSuccessActivity.onCallClick(c as MatchSuccessActivity, v)
            }
            7 -> {
                // The cast is to a nullable type, so a null target passes and reaches callAnchor
                // as null instead of failing.
                CardAnchorAdapter.callAnchor(c as com.net.httpworker.response.CardAnchor?, v)
            }

            8 -> {
                LookAdGetCoinDialog.onLookAdClick(c as LookAdGetCoinDialog, v)
            }

            9 -> {
                RecommondDialog.onMatchClick(c as RecommondDialog, v)
            }
            10 -> {
                InvitedActivity.onViewClick(c as InvitedActivity, v)
            }
            11 -> {
                ProfileActivity.handleClick(c as ProfileActivity, v)
            }
            12 -> {
                TaskListActivity.handleClick(c as TaskListActivity, v)
            }
            13 -> {
                com.cb.mineui.dialog.InvitationDialog.handleClick(c as com.cb.mineui.dialog.InvitationDialog, v)
            }
            14 -> {
                ProgramGuideDialog.handleClick(c as ProgramGuideDialog, v)
            }

            15 -> {
                com.cb.storeui.dialog.CoinWillingnessDialog.handleClick(c as com.cb.storeui.dialog.CoinWillingnessDialog, v)
            }
            16 -> {
                UnLocking9001Dialog.handleClick(c as UnLocking9001Dialog, v)
            }
            17 -> {
                WatchAd8504Dialog.handleClick(c as WatchAd8504Dialog, v)
            }
            18 -> {
                val callActivity = c as CallActivity
                // The accept steps run only while isEnable is true; otherwise the click is
                // ignored.
                if (callActivity.isEnable) {
                    callActivity.aboutCallBtn(false)
                    // The pay source "accept_call" is set before agreeCall2 on the shared call
                    // manager, so it is already in place when the call is agreed.
                    callActivity.setPaySource("accept_call")
                    CommonCallManager.getInstance().agreeCall2()
                }
            }
            else -> {
                // Any selector not listed above, whether negative or above 18, reaches this
                // branch, so [c] must then be an s4_2.
                s4_2.a(c as s4_2, v)
            }
        }
    }
}

/*
 * Maps a click to one of fifteen numbered handlers or a fallback, using the selector fixed at
 * construction and casting the stored target to each handler's type. Apart from branch 8, which
 * drives the main layout itself, every branch forwards the target together with the clicked view.
 * Both fields are read-only, so one instance stays bound to one target and one selector.
 */
package com.applovin.impl.mediation.debugger.ui.a

import android.view.View
import com.cb.chat.adapter.ChattingAdapter
import com.cb.chat.dialog.DeleteMessageDialog
import com.cb.chat.ui.FriendFragment
import com.cb.chat.ui.WhoLikeMeActivity
import com.cb.discover.MatchSearchingActivity
import com.cb.homeui.anchor.AnchorProfileActivity
import com.cb.homeui.dialog.CountryFilterPopupA
import com.cb.main.MainContentLayout
import com.cb.mineui.activity.InvitedActivity
import com.cb.mineui.dialog.ExchangeConfirmDialog
import com.cb.storeui.card.CardRewardsDialog
import com.cb.storeui.databinding.DialogUnlockedUnlimited9009Binding
import com.cb.storeui.dialog.LookAdGetVipDialog
import com.cb.storeui.dialog.UnLockedUnlimited9009Dialog
import com.cb.storeui.dialog.WatchAd8503Dialog
import com.cb.yx.YxListActivity

// Shared click listener; [b] selects which handler receives the click for target [c].
class m_2(@JvmField val c: Any, @JvmField val b: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (b) {

            0 -> {
                e_2.a(c as e_2, v)
            }

            1 -> {
                ChattingAdapter.onItemClick(c as ChattingAdapter, v)
            }

            2 -> {
                DeleteMessageDialog.onButtonClick(c as DeleteMessageDialog, v)
            }

            3 -> {
                FriendFragment.onNewFriendLayoutClick(c as FriendFragment, v)
            }
            4 -> {
                WhoLikeMeActivity.onViewClick(c as WhoLikeMeActivity, v)
            }
            5 -> {
                MatchSearchingActivity.onViewClick(c as MatchSearchingActivity, v)
            }

            6 -> {
                AnchorProfileActivity.onNavGiftClick(c as AnchorProfileActivity, v)
            }
            7 -> {
                CountryFilterPopupA.onSelectAllClick(c as CountryFilterPopupA, v)
            }
            8 -> {
                val layout = c as MainContentLayout
                val callback = layout.callback
                if (callback != null) {
                    // The callback is optional; the pager reset and the switch to tab 4 run
                    // whether or not it is set.
                    callback.onOtherClick()
                }
                // layoutViewPager precedes selectTab(4), the same order b_2 uses for tab 2 and l
                // uses for tab 3.
                layout.layoutViewPager()
                layout.selectTab(4)
            }

            9 -> {
                InvitedActivity.onItemClick(c as InvitedActivity, v)
            }

            10 -> {
                ExchangeConfirmDialog.onButtonClick(c as ExchangeConfirmDialog, v)
            }
            11 -> {
                CardRewardsDialog.handleClick(c as CardRewardsDialog, v)
            }

            12 -> {
                LookAdGetVipDialog.handleClick(c as LookAdGetVipDialog, v)
            }

            13 -> {
                // This selector takes the dialog's view binding as its target, not the dialog,
                // unlike l selector 15, which passes UnLockedUnlimited9009Dialog itself.
                UnLockedUnlimited9009Dialog.onViewClick(c as DialogUnlockedUnlimited9009Binding, v)
            }

            14 -> {
                WatchAd8503Dialog.handleClick(c as WatchAd8503Dialog, v)
            }

            else -> {
                // Every selector outside 0..14 ends here, so the target must then be a
                // YxListActivity.
                YxListActivity.onItemClick(c as YxListActivity, v)
            }
        }
    }
}

/*
 * Turns a click into a call to one of sixteen numbered handlers or a fallback, chosen by the
 * selector fixed when the listener is built. The stored target is cast to whatever type the chosen
 * handler expects. The listener holds only the target and selector. Nearly every branch forwards
 * both the target and the clicked view, but branch 8 drives the main layout directly.
 */
package com.applovin.impl.a.a

import android.view.View
import com.cb.basics.AppAlertDialog
import com.cb.chat.adapter.ChattingAdapter
import com.cb.chat.databinding.ActivityVideoRecommendBinding
import com.cb.chat.dialog.DeleteDataDialog
import com.cb.chat.ui.ChattingActivity
import com.cb.chat.ui.VideoRecommendActivity
import com.cb.homeui.FeedParentFragment
import com.cb.homeui.anchor.AnchorProfileActivity
import com.cb.main.MainContentLayout
import com.cb.mineui.activity.InvitedActivity
import com.cb.mineui.activity.PhotoPreviewActivity
import com.cb.mineui.dialog.CheckInDayDialog
import com.cb.homeui.dialog.LookAdGetCoinDialog
import com.cb.storeui.dialog.SayHiDialog
import com.cb.storeui.dialog.VipPurchasePopup
import com.cb.yx.YxListActivity
import net.pubnative.lite.sdk.views.CloseableContainer

// Shared click listener; [b] selects which handler receives the click for target [c].
class b_2(@JvmField val c: Any, @JvmField val b: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (b) {

            0 -> {
                a_2.f(c as a_2, v)
            }

            1 -> {
                AppAlertDialog.handleClick(c as AppAlertDialog, v)
            }
            2 -> {
                ChattingAdapter.handleClick(c as ChattingAdapter, v)
            }
            3 -> {
                DeleteDataDialog.handleClick(c as DeleteDataDialog, v)
            }

            4 -> {
                ChattingActivity.handleClick(c as ChattingActivity, v)
            }
            5 -> {
                // This branch expects the screen's view binding, not the activity, so a listener
                // made with selector 5 must hold the ActivityVideoRecommendBinding.
                VideoRecommendActivity.hideNewGuide(c as ActivityVideoRecommendBinding, v)
            }
            6 -> {
                FeedParentFragment.onFreeCoinClick(c as FeedParentFragment, v)
            }

            7 -> {
                AnchorProfileActivity.onGiftClick(c as AnchorProfileActivity, v)
            }
            8 -> {
                val layout = c as MainContentLayout
                val callback = layout.callback
                // The callback is optional; with none set, the pager reset and tab change still
                // happen.
                if (callback != null) {
                    callback.onMaleClick()
                }
                // The pager is laid out before selectTab(2); the matching branches in l and m_2
                // keep this order for tabs 3 and 4.
                layout.layoutViewPager()
                layout.selectTab(2)
            }
            9 -> {
                InvitedActivity.handleClick(c as InvitedActivity, v)
            }
            10 -> {
                PhotoPreviewActivity.handleClick(c as PhotoPreviewActivity, v)
            }
            11 -> {
                CheckInDayDialog.handleClick(c as CheckInDayDialog, v)
            }
            12 -> {
                // Same dialog type as the look-ad branches of d_2 and l, but this selector reaches
                // its close handler.
                LookAdGetCoinDialog.onCloseClick(c as LookAdGetCoinDialog, v)
            }

            13 -> {
                SayHiDialog.handleClick(c as SayHiDialog, v)
            }
            14 -> {
                VipPurchasePopup.handleClick(c as VipPurchasePopup, v)
            }
            15 -> {
                YxListActivity.handleClick(c as YxListActivity, v)
            }

            else -> {
                // Selectors outside 0..15 land here and require a CloseableContainer target.
                CloseableContainer.a(c as CloseableContainer, v)
            }
        }
    }
}

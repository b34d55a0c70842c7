/*
 * Dispatches a click to one of seventeen numbered handlers or a fallback, with the branch set by
 * the selector given at construction and the stored target cast to the type that branch expects.
 * The listener keeps only the target and selector. Each branch forwards the target and the clicked
 * view, except branch 9, which notifies the main layout's callback, resets its pager, refreshes
 * the anchor avatar and then selects tab 3. A target of the wrong type for its selector fails with
 * ClassCastException at click time.
 */
package com.applovin.impl.mediation.debugger.ui.a

import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.cb.basics.AwardDialog
import com.cb.chat.dialog.DeleteMessageDialog
import com.cb.chat.ui.ChattingActivity
import com.cb.chat.ui.VideoRecommendActivity
import com.cb.discover.MatchSearchingActivity
import com.cb.homeui.adapter.CardAnchorAdapter
import com.cb.homeui.anchor.AnchorProfileActivity
import com.cb.main.MainContentLayout
import com.cb.mineui.activity.InvitedActivity
import com.cb.mineui.activity.SettingActivity
import com.cb.mineui.dialog.ExchangeConfirmDialog
import com.cb.storeui.dialog.CoinChargeDialog
import com.cb.homeui.dialog.LookAdGetCoinDialog
import com.cb.storeui.dialog.UnLockedUnlimited9009Dialog
import com.cb.storeui.dialog.VipPurchasePopup
import com.cb.yx.YxListActivity
import com.library.common.ext.updateVisibility
import com.makeramen.roundedimageview.RoundedImageView

// Shared click listener; [b] selects which handler receives the click for target [c].
class l(@JvmField val c: Any, @JvmField val b: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (b) {

            0 -> {
                e_2.b(c as e_2, v)
            }
            1 -> {
                // The target is the ad object while the handler belongs to MaxNativeAdView, so
                // this listener must be created with the MaxNativeAd.
                MaxNativeAdView.b(c as MaxNativeAd, v)
            }

            2 -> {
                AwardDialog.handleClick(c as AwardDialog, v)
            }
            3 -> {
                DeleteMessageDialog.handleClick(c as DeleteMessageDialog, v)
            }
            4 -> {
                ChattingActivity.onButtonClick(c as ChattingActivity, v)
            }

            5 -> {
                VideoRecommendActivity.showReportDialog(c as VideoRecommendActivity, v)
            }
            6 -> {
                MatchSearchingActivity.handleClick(c as MatchSearchingActivity, v)
            }
            7 -> {
                // The nullable cast lets a null target through; this branch opens the anchor
                // screen, whereas d_2 selector 7 sends the same type to callAnchor.
                CardAnchorAdapter.openAnchorActivity(c as com.net.httpworker.response.CardAnchor?, v)
            }

            8 -> {
                AnchorProfileActivity.onLikeClick(c as AnchorProfileActivity, v)
            }
            9 -> {
                val layout = c as MainContentLayout
                val callback = layout.callback
                // onAnchorClick fires only if a callback is set; the remaining steps run either
                // way.
                if (callback != null) {
                    callback.onAnchorClick()
                }
                layout.layoutViewPager()
                // Avatar visibility is refreshed after the reset and before item 3 is selected, so
                // selectTab runs with the updated avatar state.
                val rivAnchorAvatar: RoundedImageView = layout.binding.rivAnchorAvatar
                rivAnchorAvatar.updateVisibility()
                layout.selectTab(3)
            }
            10 -> {
                InvitedActivity.onButtonClick(c as InvitedActivity, v)
            }
            11 -> {
                SettingActivity.openAccountCancel(c as SettingActivity, v)
            }

            12 -> {
                ExchangeConfirmDialog.handleClick(c as ExchangeConfirmDialog, v)
            }
            13 -> {
                CoinChargeDialog.handleClick(c as CoinChargeDialog, v)
            }
            14 -> {
                // Same handler as d_2 selector 8, so both listeners can drive the dialog's look-ad
                // action.
                LookAdGetCoinDialog.onLookAdClick(c as LookAdGetCoinDialog, v)
            }

            15 -> {
                UnLockedUnlimited9009Dialog.handleClick(c as UnLockedUnlimited9009Dialog, v)
            }
            16 -> {
                VipPurchasePopup.onButtonClick(c as VipPurchasePopup, v)
            }


            else -> {
                // Selectors outside 0..16 arrive here with a YxListActivity target.
                YxListActivity.onViewClick(c as YxListActivity, v)
            }
        }
    }
}

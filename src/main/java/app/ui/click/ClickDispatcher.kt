/*
 * Routes a click to one of many screen handlers chosen by an integer event type fixed at
 * construction, so one listener class serves activities, fragments, dialogs and a layout. The
 * stored target is cast to the type that branch expects and passed with the clicked view to that
 * type's static handler. Codes 0 to 14 each have their own branch, and any other value, including
 * a negative one, falls to the last branch.
 */
package app.ui.click

import android.view.View
import com.cb.chat.ui.ChattingActivity
import com.cb.chat.ui.FriendLogActivity
import com.cb.chat.ui.WhoLikeMeActivity
import com.cb.homeui.FeedCardFragment
import com.cb.homeui.MainContentReviewLayout
import com.cb.storeui.dialog.LookAdGetVipDialog
import com.cb.loginui.LoginsActivity
import com.cb.main.UpgradeDialog
import com.cb.mineui.activity.ProfileActivity
import com.cb.programkit.ProgramListDialog
import com.cb.storeui.card.PaymentCardDialog
import com.cb.storeui.dialog.FirstUseGiftDialog
import com.cb.storeui.dialog.UnLockingAd9002Dialog
import com.cb.storeui.pay.PaymentActivity
import com.cb.videocall.activity.CallRecordActivity
import net.pubnative.lite.sdk.mraid.MRAIDView

/**
 * target must be an instance of the class paired with eventType, or the cast in onClick throws
 * ClassCastException.
 */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val eventType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (eventType) {
            0 -> ChattingActivity.onActionClick(target as ChattingActivity, v)
            1 -> FriendLogActivity.onViewClick(target as FriendLogActivity, v)
            2 -> WhoLikeMeActivity.onViewClick(target as WhoLikeMeActivity, v)
            3 -> FeedCardFragment.onViewClick(target as FeedCardFragment, v)
            // Code 4 handles the click itself: it notifies the layout's callback, skipped when
            // null, then selects tab 0; the clicked view is not used.
            4 -> {
                val layout = target as MainContentReviewLayout
                val initialTab = MainContentReviewLayout.initialTab
                layout.callback?.onTabClick()
                layout.selectTab(0)
            }
            5 -> LookAdGetVipDialog.onConfirmClick(target as LookAdGetVipDialog, v)
            6 -> LoginsActivity.onLoginClick(target as LoginsActivity, v)
            7 -> UpgradeDialog.onUpgradeClick(target as UpgradeDialog, v)
            8 -> ProfileActivity.onViewClick(target as ProfileActivity, v)
            9 -> ProgramListDialog.onViewClick(target as ProgramListDialog, v)
            10 -> PaymentCardDialog.onViewClick(target as PaymentCardDialog, v)
            11 -> FirstUseGiftDialog.onConfirmClick(target as FirstUseGiftDialog, v)
            12 -> UnLockingAd9002Dialog.onConfirmClick(target as UnLockingAd9002Dialog, v)
            13 -> PaymentActivity.onViewClick(target as PaymentActivity, v)
            14 -> CallRecordActivity.onViewClick(target as CallRecordActivity, v)
            else -> MRAIDView.b(target as MRAIDView, v)
        }
    }
}

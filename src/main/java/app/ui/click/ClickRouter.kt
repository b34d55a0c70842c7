/*
 * Click listener that dispatches on an integer event type fixed at construction, casting the
 * stored target to the matching screen or dialog class and calling its static handler with the
 * clicked view. Codes 0 to 9 have their own branches, and every other value reaches the web
 * activity's back handler.
 */
package app.ui.click

import android.view.View
import com.cb.chat.ui.ChattingActivity
import com.cb.chat.ui.StrangerConversationActivity
import com.cb.homeui.FeedNewFragment
import com.cb.main.MainContentLayout
import com.cb.mineui.activity.FavLanguageActivity
import com.cb.mineui.activity.SettingActivity
import com.cb.mineui.dialog.BlockTipDialog
import com.cb.storeui.dialog.LikeMe9008Dialog
import com.cb.storeui.dialog.SayHiDialog
import com.cb.storeui.dialog.VipChargeWillingnessDialog
import com.cb.web.WebActivity

/**
 * A target that does not match the class for eventType makes onClick throw ClassCastException.
 */
class ClickRouter(
    @JvmField val target: Any,
    @JvmField val eventType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (eventType) {
            0 -> ChattingActivity.onHeaderClick(target as ChattingActivity, v)
            1 -> StrangerConversationActivity.onBackClick(target as StrangerConversationActivity, v)
            2 -> FeedNewFragment.onViewClick(target as FeedNewFragment, v)
            // Code 3 ignores the clicked view: it notifies the layout's callback if one is set,
            // lays out the view pager, then selects tab 0.
            3 -> {
                val layout = target as MainContentLayout
                val defaultTab = MainContentLayout.DEFAULT_TAB
                layout.callback?.onTabClick()
                layout.layoutViewPager()
                layout.selectTab(0)
            }
            4 -> FavLanguageActivity.onSaveClick(target as FavLanguageActivity, v)
            5 -> SettingActivity.openLanguage(target as SettingActivity, v)
            6 -> BlockTipDialog.onConfirmClick(target as BlockTipDialog, v)
            7 -> LikeMe9008Dialog.onConfirmClick(target as LikeMe9008Dialog, v)
            8 -> SayHiDialog.onConfirmClick(target as SayHiDialog, v)
            9 -> VipChargeWillingnessDialog.onConfirmClick(target as VipChargeWillingnessDialog, v)
            else -> WebActivity.onBackClick(target as WebActivity, v)
        }
    }
}

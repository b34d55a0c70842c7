/*
 * Kind-indexed click router. Each branch casts target to the type it expects and forwards it, with
 * the clicked view, to a static handler on that type. Kinds 0 to 11 have explicit branches, and
 * every other kind is treated as an AudioRecordView click.
 */
package app.dispatch

import android.view.View
import com.cb.chat.dialog.NonPayingUserDialog
import com.cb.chat.ui.ChattingActivity
import com.cb.chat.ui.MyFollowAnchorFragment
import com.cb.discover.dialog.MatchResultDialog
import com.cb.homeui.FeedFragment
import com.cb.homeui.RankFragment
import com.cb.mineui.MineFragment
import com.cb.mineui.activity.PhoneBindingActivity
import com.cb.mineui.dialog.TaskRewardDialog
import com.cb.storeui.dialog.LeavePayDialog
import com.cb.storeui.dialog.PayResultDialog
import com.cb.storeui.dialog.UnlimitedChatCard9007Dialog
import com.ui.view.audio.AudioRecordView

class FragmentClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> NonPayingUserDialog.onCancelClick(target as NonPayingUserDialog, v)
            1 -> ChattingActivity.onRecordClick(target as ChattingActivity, v)
            2 -> MyFollowAnchorFragment.onDismissClick(target as MyFollowAnchorFragment, v)
            3 -> MatchResultDialog.onCancelClick(target as MatchResultDialog, v)
            4 -> FeedFragment.delegateNetErrorRefresh(target as FeedFragment, v)
            5 -> RankFragment.onRefreshClick(target as RankFragment, v)
            6 -> MineFragment.onSettingClick(target as MineFragment, v)
            7 -> PhoneBindingActivity.onBackClick(target as PhoneBindingActivity, v)
            8 -> TaskRewardDialog.onConfirmClick(target as TaskRewardDialog, v)
            9 -> LeavePayDialog.onConfirmClick(target as LeavePayDialog, v)
            10 -> PayResultDialog.onCancelClick(target as PayResultDialog, v)
            11 -> UnlimitedChatCard9007Dialog.onDismissClick(target as UnlimitedChatCard9007Dialog, v)
            else -> {
                // The record view's listener is optional, so the click is dropped when none is
                // set. The clicked view is not passed on.
                val view = target as AudioRecordView
                view.listener?.onActionClick()
            }
        }
    }
}

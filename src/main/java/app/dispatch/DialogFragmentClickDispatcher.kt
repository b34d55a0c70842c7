/*
 * Kind-indexed click router for dialogs, fragments and activities. onClick casts target according
 * to kind and forwards it, with the clicked view, to a static handler. Kind 7 passes a
 * MainGiftPackage data object to GiftPackage's handler. Kind 16 toggles the call microphone
 * inline, and any value outside 0 to 16 goes to VideoChatAdapter.
 */
package app.dispatch

import android.util.Log
import android.view.View
import com.cb.chat.dialog.NonPayingUserDialog
import com.cb.chat.ui.ChattingActivity
import com.cb.chat.ui.MyFollowAnchorFragment
import com.cb.discover.MatchFragment
import com.cb.discover.dialog.MatchSuccessDialog
import com.cb.homeui.FeedFragment
import com.cb.homeui.anchor.ImgPreviewActivity
import com.cb.main.GiftPackage
import com.cb.mineui.MineFragment
import com.cb.mineui.activity.ExchangeActivity
import com.cb.mineui.activity.PhoneBindingActivity
import com.cb.mineui.activity.SettingActivity
import com.cb.rtc.RtcManager
import com.cb.storeui.dialog.AnchorSubscribeDialog
import com.cb.storeui.dialog.LeavePayDialog
import com.cb.storeui.dialog.PayResultDialog
import com.cb.storeui.dialog.UnlimitedChatCard9007Dialog
import com.cb.videocall.activity.CallActivity
import com.cb.videocall.adapter.VideoChatAdapter
import com.net.httpworker.entity.common.MainGiftPackage

class DialogFragmentClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> NonPayingUserDialog.onConfirmClick(target as NonPayingUserDialog, v)
            1 -> ChattingActivity.onCollectClick(target as ChattingActivity, v)
            2 -> MyFollowAnchorFragment.onConfirmClick(target as MyFollowAnchorFragment, v)
            3 -> MatchFragment.onSwitchClick(target as MatchFragment, v)
            4 -> MatchSuccessDialog.onCloseBtnClick(target as MatchSuccessDialog, v)
            5 -> FeedFragment.retryNetErrorClick(target as FeedFragment, v)
            6 -> ImgPreviewActivity.onBackClick(target as ImgPreviewActivity, v)
            7 -> GiftPackage.onConfirmClick(target as MainGiftPackage, v)
            8 -> MineFragment.onHeaderClick(target as MineFragment, v)
            9 -> ExchangeActivity.onToolbarBackClick(target as ExchangeActivity, v)
            10 -> PhoneBindingActivity.onConfirmClick(target as PhoneBindingActivity, v)
            11 -> SettingActivity.shareApp(target as SettingActivity, v)
            12 -> AnchorSubscribeDialog.onConfirmClick(target as AnchorSubscribeDialog, v)
            13 -> LeavePayDialog.onDismissClick(target as LeavePayDialog, v)
            14 -> PayResultDialog.onDismissClick(target as PayResultDialog, v)
            15 -> UnlimitedChatCard9007Dialog.onConfirmClick(target as UnlimitedChatCard9007Dialog, v)
            16 -> {
                val h = target as CallActivity.CallingHolder
                // With no binding or no mic view, the click does nothing: there is no mute call
                // and no toggle.
                val flMike = h.binding?.flMike
                if (flMike != null) {
                    // The activated flag is passed straight to muteLocalAudioStream. Example: when
                    // activated is true, mute(true) is called and the flag becomes false. The next
                    // click calls mute(false) and sets the flag back to true.
                    val isActivated = flMike.isActivated
                    val manager = RtcManager.CompanionHolder.getInstance()
                    // When the engine is not initialised, nothing is muted and only an error is
                    // logged. The flag still flips afterwards.
                    if (manager.isInit) {
                        manager.rtcEngine?.muteLocalAudioStream(isActivated)
                    } else {
                        Log.e("[ RtcManager ]", "RtcManager not init")
                    }
                    // The flag is flipped after the mute call, so it always holds the opposite of
                    // the old value, whether or not the engine was ready.
                    h.binding?.flMike?.isActivated = !isActivated
                }
            }
            else -> VideoChatAdapter.onItemClick(target as VideoChatAdapter, v)
        }
    }
}

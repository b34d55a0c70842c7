/*
 * Two-way click listener. Kind 0 forwards an IntimacyExplain item to the intimacy dialog's adapter
 * handler, and every other kind opens the program dialog during a call. On the call path, target
 * must be the CallActivity and other its CallingHolder, the reverse of the order
 * MixedClickListener uses.
 */
package app.dispatch

import android.view.View
import com.cb.chat.dialog.IntimacyExplainDialog
import com.cb.router.provider.ProgramProvider
import com.cb.videocall.CommonCallManager
import com.cb.videocall.activity.CallActivity
import com.cb.videocall.activity.ProgramDialogCallback
import com.net.httpworker.entity.IntimacyExplain

class CallPayClickListener(
    private val kind: Int,
    private val target: Any,
    private val other: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> IntimacyExplainDialog.IntimacyExplainAdapter.onItemClick(
                target as IntimacyExplainDialog.IntimacyExplainAdapter,
                other as IntimacyExplain,
                v,
            )
            else -> {
                val activity = target as CallActivity
                val h = other as CallActivity.CallingHolder
                // The pay source is set before the dialog opens, so it is already in place if a
                // purchase starts from that dialog.
                activity.setPaySource("video_order_programme")
                // The anchor id and channel name are read from the call manager singleton at click
                // time, not when the listener is created.
                val anchorId = CommonCallManager.CallManagerHolder.getInstance().getAnchorId()
                val channelName = CommonCallManager.CallManagerHolder.getInstance().getChannelName()
                // The callback is built from both the holder and the activity.
                ProgramProvider.showProgramDialogInCall(
                    v.context,
                    anchorId,
                    activity.programList,
                    channelName,
                    false,
                    ProgramDialogCallback(h, activity),
                )
            }
        }
    }
}

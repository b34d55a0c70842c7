/*
 * Routes a click by kind, casting target and extra to the types that kind expects. A mismatched
 * pair throws ClassCastException. Kind 0 handles an AdManager button, and kinds 1 to 3 pass the
 * click to adapter or dialog handlers. Any other kind drives the hang-up button of a call screen.
 */
package app.reward

import android.app.Activity
import android.view.View
import androidx.core.os.bundleOf
import androidx.media3.cast.h_2
import com.cb.advert.AdvertFactory
import com.cb.basics.AppAlertDialog
import com.cb.call.bean.CallProcessEnum
import com.cb.chat.adapter.LikeMeHorAdapter
import com.cb.homeui.adapter.CardAnchorAdapter
import com.cb.storeui.databinding.DialogUnlockedUnlimited9009Binding
import com.cb.storeui.dialog.UnLockedUnlimited9009Dialog
import com.cb.videocall.CommonCallManager
import com.cb.videocall.R
import com.cb.videocall.activity.CallActivity
import com.hjq.shape.view.ShapeTextView
import com.net.httpworker.entity.anchor.LikeMeAnchor
import com.net.httpworker.response.CardAnchor

class ClickRouter(
    val kind: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
         if (kind == 0) {
                val fragment = target as AdManager
                val view = extra as ShapeTextView
                // Text equal to Close finishes the host when the context is an activity; any other
                // text passes the click to the reward listener, if one is set.
                if (view.text.toString() == "Close") {
                    val context = v.context
                    if (context is Activity) {
                        context.finish()
                    }
                } else {
                    fragment.rewardListener?.onRewardClick(v.context)
                }


            } else if (kind ==1) {
                LikeMeHorAdapter.onAnchorClick(target as LikeMeHorAdapter, extra as LikeMeAnchor, v)
            } else if (kind ==2) {
         CardAnchorAdapter.reportAnchor(target as CardAnchorAdapter,extra as CardAnchor,v)
            } else if (kind == 3) {
                UnLockedUnlimited9009Dialog.onUnlockClick(target as DialogUnlockedUnlimited9009Binding, extra as UnLockedUnlimited9009Dialog, v)
            } else {
                val callActivity = target as CallActivity
                val holder = extra as CallActivity.MakeCallHolder
                // Clicks do nothing while the activity reports it is not enabled.
                if (callActivity.isEnable) {
                    val context = v.context
                    val callState = CommonCallManager.getInstance().callProcess.state
                    // In a failed, busy, refused or offline state, the call ends at once with no
                    // prompt and is reported as refused. Any other state asks first through a
                    // confirm dialog.
                    if (callState == CallProcessEnum.FAIL || callState == CallProcessEnum.BUSY || callState == CallProcessEnum.REFUSE || callState == CallProcessEnum.OFFLINE) {
                        holder.callActivity.aboutCallBtn(false)
                        CommonCallManager.getInstance().hangUpOrRefuse()
                        //上报取消通话
                        AdvertFactory.reportAdCall("call", "refuse_call")
                    } else {
                        val hangUp = context.getString(R.string.hang_up)
                        val hangUpTip = context.getString(R.string.hang_up_tip)
                        val hangUpListener = h_2(holder.callActivity, 5)
                        val dialog = AppAlertDialog()
                        dialog.setOnButtonClickListener(hangUpListener)
                        // The dialog gets an empty cancel text and the hang-up label as its
                        // confirm text. The listener built from the activity receives its button
                        // clicks.
                        val bundle = bundleOf("message" to hangUpTip, "cancelText" to "")
                        bundle.putString("confirmText", hangUp)
                        dialog.showDialog(context, bundle)
                    }
                }
            }
    }
}

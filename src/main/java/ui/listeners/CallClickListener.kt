/*
 * Routes a click by the type fixed at construction: types 0 to 3 hand target, argument and the
 * clicked view to a class-level handler, type 4 switches the local camera, and every other type
 * reaches the else branch. Each branch casts target and argument to the types it expects, so a
 * mismatched pair throws ClassCastException when clicked.
 */
package ui.listeners

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import app.message.ChatMessage2
import com.cb.basics.AdAwardDialog
import com.cb.chat.adapter.ConversationHeaderAdapter
import com.cb.homeui.adapter.RankHeaderAdapter
import com.cb.main.GiftPackage
import com.cb.rtc.RtcManager
import com.cb.videocall.CommonCallManager
import com.cb.videocall.R
import com.cb.videocall.activity.CallActivity
import com.net.httpworker.entity.RankData
import com.net.httpworker.entity.common.MainGiftPackage
import com.net.httpworker.response.ad.LookAdReward
import net.pubnative.lite.sdk.models.Ad
import net.pubnative.lite.sdk.models.ContentInfoIconAction
import net.pubnative.lite.sdk.views.PNAPIContentInfoView

class CallClickListener(
    val type: Int,
    val target: Any,
    val argument: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                AdAwardDialog.onRewardClick(target as AdAwardDialog, argument as LookAdReward, view)
            }

            1 -> {
                ConversationHeaderAdapter.handlePrivatePhotoClick(target as TextView, argument as ChatMessage2, view)
            }

            2 -> {
                RankHeaderAdapter.onRankClick(target as RankHeaderAdapter, argument as RankData, view)
            }

            3 -> {
                GiftPackage.onGiftPackageClick(target as GiftPackage, argument as MainGiftPackage, view)
            }

            4 -> {
                // Toggles the local camera and tells the peer about it
                val mCallingHolder = target as CallActivity.CallingHolder
                val mActivity = argument as CallActivity
                val peerId = CommonCallManager.getInstance().getPeerId()
                // Flips the view's selected flag first; from here on, deselected means turning the
                // camera off. The view must be non-null in this branch.
                view?.isSelected = !view!!.isSelected
                if (!view!!.isSelected) {
                    CommonCallManager.getInstance()
                    val mRtcManager = RtcManager.getInstance()
                    // Mutes the local video stream only if the RTC manager is initialized;
                    // otherwise it just logs.
                    if (mRtcManager.initialized) {
                        mRtcManager.rtcEngine?.muteLocalVideoStream(true)
                    } else {
                        Log.e("[ RtcManager ]", "RtcManager not init")
                    }

                    // Returns from onClick, skipping the tip below, when the binding or its local
                    // view layout is null.
                    mCallingHolder.binding?.localViewLayout?.childCount ?: return
                    mCallingHolder.binding?.localViewLayout?.childCount
                    mCallingHolder.binding?.localViewLayout?.children?.forEach { view ->
                        val className = view.toString()
                    }
                    // More than two children in the local layout drop the one at index 0; for
                    // example, three children leave two.
                    if (mCallingHolder.binding?.localViewLayout?.childCount!! > 2) {
                        mCallingHolder.binding?.localViewLayout?.removeViewAt(0)
                    }
                } else {
                    CommonCallManager.getInstance().openCamera()
                }
                // Deselected picks the closed-camera text, selected the opened-camera text.
                val tip =
                    mActivity.getString(if (!view.isSelected) R.string.user_close_camera else R.string.user_open_camera)

                // The tip goes to the peer only when the call duration is positive and the
                // activity has a presenter.
                if (CommonCallManager.getInstance().callDuration > 0) {
                    mActivity.presenter?.sendToastMessageText(tip,peerId)
                }

            }

            else -> {
                // Types other than 0 to 4, negatives included, land here.
                Ad.d(target as PNAPIContentInfoView, argument as ContentInfoIconAction ,view)
            }
        }
    }
}

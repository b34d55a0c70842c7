/*
 * Routes a click by kind, casting target and extra to that kind's types. Kind 0 finishes the host
 * activity only when the given button reads Close. Kind 1 hands a chat message click to
 * ChattingAdapter. Any other kind closes the call screen's emoji popup if it is showing and hides
 * the soft keyboard.
 */
package app.reward

import android.app.Activity
import android.view.View
import com.cb.chat.adapter.ChattingAdapter
import com.cb.videocall.activity.CallActivity
import com.hjq.shape.view.ShapeTextView
import app.message.ChatMessage2
import app.density.DensityUtils

class ViewClickListener(
    val kind: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
      if (kind == 0) {
                val fragment = target as AdManager
                val view = extra as ShapeTextView
                if (view.text.toString() == "Close") {
                    val context = v.context
                    if (context is Activity) {
                        context.finish()
                    }
                }
            } else if (kind ==1) {
                val view = extra as ChatMessage2
                ChattingAdapter.onItemClick(target as ChattingAdapter, view, v)
            }else {
                val callingHolder = target as CallActivity.CallingHolder
                val callActivity = extra as CallActivity
                if (callingHolder.emojiPopup.isShowing) {
                    callingHolder.emojiPopup.dismiss()
                }
                DensityUtils.hideSoftInput(callActivity, v)
            }
    }

}

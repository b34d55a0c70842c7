/*
 * One click listener serves two unrelated actions chosen by kind: 0 navigates up, and any other
 * value sends the text typed in the call screen's message input. The required types of first and
 * second depend on kind, so a mismatched pair fails with a ClassCastException on click.
 */
package call.ui

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.cb.videocall.CommonCallManager
import com.cb.videocall.activity.CallActivity

class MessageSendClickListener(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // NavigationUI.a: navigation-ui 2.7.5's setupWithNavController lambda, which navigates up
                NavigationUI.navigateUp(first as NavController, second as AppBarConfiguration)
            }
            else -> {
                val callingHolder = first as CallActivity.CallingHolder
                val callActivity = second as CallActivity
                val text: String?
                val binding = callingHolder.binding
                // Text is null when the holder has no binding, and that null is still passed to
                // the presenter.
                text = binding?.etMessageInput?.text?.toString()
                callActivity.presenter?.sendTextMessage(
                    text, CommonCallManager.getInstance().getAnchorId()
                )
                // The input is cleared only after the send call, so the text read above is already
                // captured.
                callingHolder.binding?.etMessageInput?.setText("")
            }
        }
    }
}

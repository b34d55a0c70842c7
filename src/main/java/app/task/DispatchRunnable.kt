package app.task

import android.view.View
import com.cb.videocall.activity.CallActivity

/**
 * Kind 1: the call screen's "you liked her" line (sendLikeLayout), shown when the like button is
 * tapped, is hidden again.
 */
class DispatchRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as CallActivity.CallingHolder).binding?.sendLikeLayout?.visibility = View.GONE
        }
    }
}

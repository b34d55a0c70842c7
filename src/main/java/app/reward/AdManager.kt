package app.reward

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.hjq.shape.view.ShapeTextView
import com.net.httpworker.response.ad.LookAdReward

/**
 * The app's close button over a full-screen ad: it counts down the configured seconds (message
 * 5207 for rewarded, 5208 for interstitial ads), then reads "Close". A tap before that asks the
 * reward listener (close confirm); "Close" finishes the ad's activity.
 */
object AdManager {

    /** What the app does around an ad: the close confirm and the reward dialog. */
    interface AdRewardListener {
        fun showLoadingDialog(context: Context?)
        fun showAdRewardDialog(look: LookAdReward?)
        fun onReward(reward: LookAdReward) = showAdRewardDialog(reward)
        fun onRewardClick(context: Context?) = showLoadingDialog(context)
    }

    /** The look-ad config from the server (FeedPresenter keeps it current). */
    var config = com.net.httpworker.response.ad.LookAdConfig()

    /** The application's app.setup.DialogHelper: the close confirm (AdCloseDialog) and the reward dialog. */
    var rewardListener: AdRewardListener? = null

    private var closeButton: ShapeTextView? = null

    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val button = closeButton ?: return
            if (msg.arg1 > 0) {
                button.text = "${msg.arg1}s"
                sendCloseMessage(msg.what, msg.arg1 - 1, msg.arg2, 1000)
            } else {
                button.text = "Close"
            }
        }
    }

    fun showCloseButton(activity: Activity, isReward: Boolean) {
        val button = ShapeTextView(activity)
        button.setTextColor(Color.WHITE)
        button.setBackgroundColor(Color.argb(160, 0, 0, 0))
        button.setPadding(24, 12, 24, 12)
        button.setOnClickListener(ClickRouter(0, this, button))
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END
        )
        (activity.window.decorView as ViewGroup).addView(button, params)
        closeButton = button
    }

    /** Shows [remaining] seconds on the close button now, then counts down once a second. */
    fun sendCloseMessage(what: Int, remaining: Int, total: Int) = sendCloseMessage(what, remaining, total, 0)

    private fun sendCloseMessage(what: Int, remaining: Int, total: Int, delay: Long) {
        handler.sendMessageDelayed(handler.obtainMessage(what, remaining, total), delay)
    }
}

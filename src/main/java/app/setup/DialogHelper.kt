/*
 * Shows AdManager's reward dialogs: a loading dialog on the given context and a reward dialog on
 * ActivityTracker's current activity, skipped if there is none.
 */
package app.setup

import android.app.Dialog
import android.content.Context
import com.cb.basics.AdAwardDialog
import com.net.httpworker.response.ad.LookAdReward
import ui.listeners.AdCloseDialog
import app.reward.AdManager
import app.ActivityTracker

class DialogHelper: AdManager.AdRewardListener {
    override fun showLoadingDialog(context: Context?) {
        try {
            // A null context shows nothing, and exceptions from building or showing the dialog are
            // printed, not thrown.
            val dialog: Dialog? = context?.let { AdCloseDialog(it) }
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun showAdRewardDialog(look: LookAdReward?) {
        ActivityTracker.instance.currentActivity()?.let { activity ->
            AdAwardDialog().apply {
                this.showDialog(activity, null)
                this.setLookAdReward(look)
            }
        }
    }
}

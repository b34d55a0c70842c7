/*
 * Dispatches a click to one of three actions chosen by kind: navigating up, forwarding a
 * coin-charge item tap, or asking the user to confirm hanging up a call. first and second are cast
 * according to kind. In the hang-up case their order is activity then holder, the reverse of
 * MessageSendClickListener's send case.
 */
package call.ui

import android.view.View
import androidx.appcompat.widget.y_2
import androidx.media3.cast.e_2
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.cb.basics.AppAlertDialog
import com.cb.storeui.dialog.CoinChargeDialog
import com.cb.videocall.R
import com.cb.videocall.activity.CallActivity
import com.net.httpworker.entity.Product

class ViewClickListener(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // NavigationUI.f: navigation-ui 2.7.5's setupWithNavController lambda, which navigates up
                NavigationUI.navigateUp(first as NavController, second as AppBarConfiguration)
            }
            1 -> {
                // Passes the clicked view on, together with the dialog and the product this
                // listener was built for.
                CoinChargeDialog.onItemClick(
                    first as CoinChargeDialog, second as Product, v
                )
            }
            else -> {
                val callingHolder = second as CallActivity.CallingHolder
                // When the activity is not enabled, the click does nothing and no dialog appears.
                if ((first as CallActivity).isEnable) {
                    // The view must be non-null here, because its context supplies both strings
                    // and hosts the dialog.
                    val context = v!!.context
                    callingHolder.hideInput()
                    val hangUp = context.getString(R.string.hang_up)
                    val hangUpTip = context.getString(R.string.hang_up_tip)
                    val dialog = AppAlertDialog()
                    dialog.setOnButtonClickListener(
                        e_2(
                            callingHolder.activity, 5
                        )
                    )
                    dialog.showDialog(
                        context, y_2.b(
                            "message",
                            hangUpTip, "cancelText", ""
                        ).apply {
                            // The hang-up label becomes the confirm button text, while the cancel
                            // text is left empty.
                            putString("confirmText", hangUp)
                        })
                }
            }
        }
    }
}

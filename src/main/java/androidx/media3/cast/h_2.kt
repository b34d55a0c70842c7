package androidx.media3.cast

import android.view.View
import com.cb.videocall.CommonCallManager
import com.cb.videocall.activity.CallActivity

/**
 * The app's own merged click dispatcher (R8 name): b picks the body run on c. 5 is the call
 * screen's confirmed hang-up (ClickRouter's dialog): the buttons are held, then the call is
 * cancelled, refused or hung up as its state asks.
 */
class h_2(@JvmField val c: Any?, @JvmField val b: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (b) {
            5 -> {
                (c as CallActivity).aboutCallBtn(false)
                CommonCallManager.getInstance().hangUpOrRefuse()
            }
        }
    }
}

package androidx.core.widget

import app.call.end.CallEndCallback
import app.network.RequestParams
import com.cb.http.model.UserModel
import com.cb.videocall.CommonCallManager

/**
 * The app's own runnable (merged selector). Kind 9, posted after a call's record is saved: asks the
 * server whether to show the rating prompt now (CallEndCallback shows it).
 */
class a_2(private val manager: CommonCallManager, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 9) return
        val model = UserModel(null)
        model.subscribeWithCallback(model.userApi().getCallEndPopWindow(RequestParams().build()), null, CallEndCallback())
    }
}

package a4

import callinfo.CallProcessUtils
import com.cb.call.bean.CallProcessEnum
import com.cb.videocall.CommonCallManager

/** Call set-up steps posted to the main thread; kind 1: a new outgoing call starts from the dialling step. */
class CallSettingsHelper(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            CallProcessUtils.setCurrentState(CommonCallManager.getInstance().callProcess, CallProcessEnum.INIT, "new call")
        }
    }
}

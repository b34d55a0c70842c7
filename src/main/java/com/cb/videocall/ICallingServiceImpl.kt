/*
 * The ARouter service at "/call/service", which forwards each request to the CommonCallManager
 * singleton. isCalling reports true only when the manager's state is above 0; the initializer sets
 * that state to 0 once wiring is done.
 */
package com.cb.videocall

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.ICallingService

@Route(path = "/call/service")
class ICallingServiceImpl: ICallingService {
    override fun call(source: String, anchorId: String?) {
        CommonCallManager.getInstance().startCall(anchorId, source)
    }

    override fun finishCallWithReason(reason: String, reverse: Boolean) {
        CommonCallManager.getInstance().finishCall(reason, reverse)
    }

    override fun isCalling(): Boolean {
        return CommonCallManager.getInstance().state > 0
    }

    override fun matchCall(source: Int) {
        CommonCallManager.getInstance().matchCall(source)
    }

    override fun finishMatch() {
        CommonCallManager.getInstance().finishMatch()
    }

    override fun fromFcmPush(remoteId: String) {
        CommonCallManager.getInstance().fromFcmPush(remoteId)
    }

    /**
     * Hangs up with a fixed reason text and reverse set to false.
     */
    override fun hangUp() {
        CommonCallManager.getInstance().hangUp("主动挂断", false)
    }

    /**
     * Left empty; the manager's setup lives in CallModuleAppInitializer.
     */
    override fun init(context: Context?) {

    }
}

package com.cb.videocall.activity

import com.cb.router.service.program.IProgramCallback
import com.cb.videocall.CommonCallManager
import com.net.httpworker.entity.ProgramList

/**
 * The call screen's program list (CallPayClickListener): a program ordered there is told in the call.
 */
class ProgramDialogCallback(private val holder: CallActivity.CallingHolder, private val activity: CallActivity) : IProgramCallback {
    override fun onProgramOrdered(program: ProgramList) {
        activity.onPlaceOrderSuccess(CommonCallManager.getInstance().getAnchorId() ?: "", program)
    }
}

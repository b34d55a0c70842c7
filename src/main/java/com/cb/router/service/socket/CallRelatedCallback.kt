package com.cb.router.service.socket

/** Call events that the server pushes over the socket. */
interface CallRelatedCallback {
    fun onHandupCallByServer(arg: String?)

    fun onTransferCall(callBaseInfo: String?)

    /** Socket 1001: a minute of the running call was billed (DeductionData JSON). */
    fun onCallDeduction(message: String?) {}

    /** Socket 1000: billing can't go on, the call must end (DeductionData JSON). */
    fun onFinishDeduction(message: String?) {}
}

package com.cb.router.service.socket

/** Call events that the server pushes over the socket. */
interface CallRelatedCallback {
    fun onHandupCallByServer(arg: String?)

    fun onTransferCall(callBaseInfo: String?)
}

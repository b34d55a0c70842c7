/*
 * Builds a timer callback that ignores its Long value and finishes the call.
 */
package com.cb.call

internal fun fcmPushTimeoutAction(manager: CallManager): (Long) -> Unit = {
    manager.finishCall("Fcm,没有收到通话", false)
}

/*
 * Builds a timer callback that releases the call UI, then finishes the call.
 */
package com.cb.call

internal fun storyCallTimeoutAction(manager: CallManager): (Long) -> Unit = {
   val callInfo =  manager.callInfo
    manager.releaseCallUi()
    manager.finishCall("假呼叫，用户没有任何操作", false)
}

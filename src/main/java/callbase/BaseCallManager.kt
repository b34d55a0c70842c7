package callbase

import c2.CallEventCallback
import c2.CallStatusCallback

/** What every call manager holds beside the call itself: the observers the call module registers. */
abstract class BaseCallManager {
    val eventCallbacks: MutableList<CallEventCallback> = ArrayList()
    val statusCallbacks: MutableList<CallStatusCallback> = ArrayList()
}

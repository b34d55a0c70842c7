package c2

/** An observer of call status the call manager keeps (BaseCallManager.statusCallbacks). */
open class CallStatusCallback

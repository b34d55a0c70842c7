package c2

/** An observer of call events the call manager keeps (BaseCallManager.eventCallbacks). */
open class CallEventCallback

package callinfo

import com.cb.call.bean.CallProcessEnum

/** Where the call's set-up stands, with the reason of the last change (shown by the call screen). */
class CallProcess {
    var type: CallProcessEnum = CallProcessEnum.INIT
    /** The same step, under the name the hang-up button's dispatcher (ClickRouter) reads. */
    val state: CallProcessEnum get() = type
    var reason: String? = null
}

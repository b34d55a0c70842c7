package callinfo

import com.cb.call.bean.CallProcessEnum

/** Where the call's set-up stands, with the reason of the last change (shown by the call screen). */
class CallProcess {
    var type: CallProcessEnum = CallProcessEnum.INIT
    var state: String? = null
}

package callinfo

import android.util.Log
import com.cb.call.bean.CallProcessEnum

object CallProcessUtils {
    @JvmStatic
    fun setCurrentState(process: CallProcess, type: CallProcessEnum, state: String?) {
        process.type = type
        process.reason = state
        Log.d("[ CallManager ]", "call process: $type $state")
    }

    /** The reason text of a finished call: the given one after the step the call had reached. */
    @JvmStatic
    fun describe(process: CallProcess, reason: String?): String = "${process.type}:${process.reason} -> $reason"
}

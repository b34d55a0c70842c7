package app.call.end

import app.event.EventMessage
import org.greenrobot.eventbus.EventBus

/** Kind 0: a call screen opened for a call that is no match: a match page still open closes (event 9008). */
class MatchCancelTask(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) EventBus.getDefault().post(EventMessage(9008))
    }
}

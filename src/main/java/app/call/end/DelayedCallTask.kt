package app.call.end

import com.cb.videocall.CommonCallManager

/** Kind 0: the call screen of a matched call opens (posted half a second after the match). */
class DelayedCallTask(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) CommonCallManager.getInstance().openCallActivity()
    }
}

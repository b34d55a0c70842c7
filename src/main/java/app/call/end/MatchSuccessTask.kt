package app.call.end

import com.cb.router.provider.ConstellationServiceProvider

/** Kind 0: the call a match success led to has ended: the match success page closes. */
class MatchSuccessTask(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) ConstellationServiceProvider.closeMatchSuccessPage()
    }
}

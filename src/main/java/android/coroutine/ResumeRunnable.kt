package android.coroutine

import kd.g_2
import kd.h_2
import kotlinx.coroutines.android.a_2

/**
 * A [Runnable] that resumes [continuation] with [Unit] undispatched in [handlerContext].
 *
 * @param continuation - The referring continuation that should be resumed.
 * @param handlerContext - The [a_2] the continuation is resumed in.
 */
class ResumeRunnable(
    continuation: h_2,
    val handlerContext: a_2
): Runnable {
    val continuation: g_2 = continuation

    override fun run() {
        // with makes continuation the implicit receiver that handlerContext.u needs.
        with(continuation) { handlerContext.u(Unit) }
    }
}

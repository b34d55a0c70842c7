/*
 * Starts a suspend block with a receiver and completion, sending the first resume through the
 * intercepted continuation.
 */
package app.coroutines

import coroutine.BaseCoroutine
import coroutine.internal.ContinuationDispatcher
import kotlin.Result
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

internal object CoroutineStarter {
    @JvmStatic
    fun startCoroutine(
        block: suspend BaseCoroutine.() -> Any?,
        receiver: BaseCoroutine,
        completion: BaseCoroutine
    ) {
        try {
            // createCoroutineUnintercepted builds the coroutine without running it, and
            // intercepted wraps it with the context's dispatcher before the first resume.
            val coroutine = block.createCoroutineUnintercepted(receiver, completion).intercepted()
            ContinuationDispatcher.resumeCancellable(coroutine, Result.success(Unit), null)
        } catch (e: Throwable) {
            // A failure during creation or dispatch goes to completion and is also rethrown to the
            // caller.
            completion.resumeWith(Result.failure(e))
            throw e
        }
    }
}

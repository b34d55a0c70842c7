/*
 * Runs a suspend block directly against a scope and turns the outcome into what a suspending call
 * returns: a value, COROUTINE_SUSPENDED, or a thrown cause.
 */
package app.coroutines

import coroutine.CompletedExceptionally
import coroutine.CoroutineSingletons
import coroutine.internal.CoroutineScopeImpl
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal object CoroutineRunner {
    @JvmStatic
    fun runSuspendCatching(
        scope: CoroutineScopeImpl,
        receiver: CoroutineScopeImpl?,
        block: Function2<CoroutineScopeImpl?, CoroutineScopeImpl, Any?>
    ): Any? {
        // An exception from the block becomes a CompletedExceptionally, so it reaches tryComplete
        // like a normal result.
        val result = try {
            block(receiver, scope)
        } catch (e: Throwable) {
            CompletedExceptionally(false, e)
        }

        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

        val delivered = scope.tryComplete(result)
        // PENDING means the scope did not finish with this result, so the caller is told to
        // suspend.
        if (delivered === CoroutineSingletons.PENDING) return COROUTINE_SUSPENDED

        // A failed final state is rethrown as its cause; any other state is unboxed and returned.
        return if (delivered is CompletedExceptionally) {
            throw delivered.cause
        } else {
            CoroutineSingletons.unbox(delivered)
        }
    }
}

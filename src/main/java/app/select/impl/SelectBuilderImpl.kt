/*
 * Keeps one state field that changes only by compare-and-set through stateUpdater, so no lock is
 * taken. registerResult grows a copy-on-write list of results, starting from marker a. onCancel,
 * also reached through invoke, swaps in marker c unless the state is already b. trySelect succeeds
 * only when registerResult returns 1.
 */
package app.select.impl

import kd.e_2
import kd.g_2
import kd.y1_2
import kotlinx.coroutines.selects.a
import kotlinx.coroutines.selects.b
import kotlinx.coroutines.selects.c
import pd.w_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@PublishedApi
internal class SelectBuilderImpl<in R> : e_2(), SelectInstance, y1_2 {
    // Changed only through stateUpdater: a list of registered clauses or a marker symbol.
    @Volatile
    private var state: Any? = a

    override fun a(handle: w_2<*>, index: Int) {
    }

    override val context: CoroutineContext get() = EmptyCoroutineContext

    override fun trySelect(clauseObject: Any, result: Any?): Boolean =
        registerResult(clauseObject) == 1

    override fun invoke(cause: Throwable?) {
         onCancel(cause)
    }

    override fun onCancel(cause: Throwable?) {
        while (true) {
            val curState = stateUpdater.get(this)
            if (curState === b) return // already completed
            // A failed swap means another thread changed the state between the read and the write,
            // so the loop retries; any state other than b, including a list, becomes c.
            if (stateUpdater.compareAndSet(this, curState, c)) {
                return
            }
        }
    }

    inner class CancelledMarker

    // 1: clause registered, 2: cancelled, 3: already completed
    fun registerResult(result: Any): Int {
        while (true) { // lock-free loop on state
            val curState = stateUpdater.get(this)
            when {
                // A g_2 state is read again until it changes.
                curState is g_2 -> continue
                curState == b || curState is CancelledMarker -> return 3
                curState == c -> return 2
                curState == a -> {
                    // Example: from a, registering x sets the state to [x]; registering y next
                    // sets [x, y] and leaves the old list unchanged.
                    if (stateUpdater.compareAndSet(this, curState, listOf(result))) return 1
                }
                curState is List<*> -> {
                    // use copy-on-write technique here
                    val newList = curState + result
                    if (stateUpdater.compareAndSet(this, curState, newList))
                        return 1
                }
                else -> error("Unexpected state: $curState")
            }
        }
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<SelectBuilderImpl<*>, Any> = AtomicReferenceFieldUpdater.newUpdater(
            SelectBuilderImpl::class.java,
            Any::class.java,
            "state"
        )
    }
}

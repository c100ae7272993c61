/*
 * Runs coroutine blocks at once on the calling thread instead of dispatching them. The first
 * function reports the outcome to a completion continuation. The second turns the outcome into a
 * return value for a scope coroutine, where COROUTINE_SUSPENDED means the result comes later.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>
) {
    val probeCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The completion's thread context is installed only for the synchronous part of the call,
        // and finally restores it even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, probeCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        probeCompletion.resumeWith(Result.failure(e))
        return
    }
    // If the block suspended, it resumes the completion itself later, so only an immediate value
    // is delivered here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        probeCompletion.resumeWith(Result.success(result as T))
    }
}

fun <T, R> startCoroutineUninterceptedOrReturn(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result: Any? =
        try {
            @Suppress("UNCHECKED_CAST")
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // Completes the scope with the block's result; it may still wait for its children
    val state = coroutine.makeCompletingOnce(result)
    // While children are still running the caller must suspend. A failed state rethrows its cause,
    // and any other state is unwrapped to its value.
    return if (state === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED
    else if (state is CompletedExceptionally) throw state.cause
    else {
        state.unboxState()
    }
}

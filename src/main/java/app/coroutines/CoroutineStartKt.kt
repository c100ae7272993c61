/*
 * Starts a suspending block or continuation through its context's interceptor in a cancellable
 * way. If starting throws, the error is first sent to the completion continuation as a failure and
 * then rethrown to the caller.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

private fun resumeWithException(continuation: Continuation<*>, exception: Throwable) {
    continuation.resumeWith(Result.failure(exception))
    throw exception
}

fun startCoroutineCancellable(
    continuation: Continuation<Unit>,
    completion: Continuation<*>
) = try {
    continuation.intercepted().resumeCancellableWith(Result.success(Unit))
} catch (e: Throwable) {
    resumeWithException(completion, e)
}

fun <R, T> (suspend R.() -> T).startCoroutineCancellableWith(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) {
    try {
        // The coroutine is created without interception and then intercepted, so its first step
        // goes through the dispatcher.
        createCoroutineUnintercepted(
            receiver,
            completion
        ).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}

/*
 * ErrorRetrier returns one per retry() call, tied to its posted decision.
 */
package app.retry

/**
 * A pending retry decision; cancel() drops it so its callback is never called.
 */
interface RetryHandle {
    fun cancel()
}

/*
 * Either way the decision is posted to the main looper, so the callback never runs inside the
 * retry() call itself, and the returned handle can remove a decision that is still pending.
 */
package app.retry

import android.os.Handler
import android.os.Looper
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException

/**
 * Decides whether a failed Bluetooth link is tried again. Only a dropped link
 * (BleDisconnectedException) is retried, after RETRY_DELAY_MS; every other error is answered
 * false at once. Answers arrive on the main thread.
 */
object ErrorRetrier {

    private const val RETRY_DELAY_MS = 1000L

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun retry(error: Throwable, callback: (Boolean) -> Unit): RetryHandle {
        // One Runnable instance is both posted and removed, so cancel() finds exactly this
        // decision. A disconnect yields true after 1000 ms; any other error yields false.
        val decision = Runnable { callback(error is BleDisconnectedException) }
        if (error is BleDisconnectedException) {
            handler.postDelayed(decision, RETRY_DELAY_MS)
        } else {
            handler.post(decision)
        }
        return object : RetryHandle {
            override fun cancel() {
                handler.removeCallbacks(decision)
            }
        }
    }
}

/*
 * Adds retryWhen2 to Observable, which lets ErrorRetrier decide whether to resubscribe after each
 * error. Errors pass into a Flowable that keeps the latest, move to the Android main thread and
 * are decided one at a time through concatMapSingle. A true answer emits Unit and resubscribes; a
 * false one ends the stream with the original error. Disposing the chain cancels the pending
 * request through its RetryHandle.
 */
package rx.retry

import app.retry.ErrorRetrier
import app.retry.RetryHandle
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable

/**
 * concatMapSingle waits for one Single to finish before it takes the next error, so at most one
 * ErrorRetrier request is open at a time.
 */
private fun Flowable<Throwable>.handleRetry(): Flowable<Unit> = observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).concatMapSingle(RetryErrorMapper)

internal fun <T> Observable<T>.retryWhen2(): Observable<T> = retryWhen(RetryHandler)

// Lets ErrorRetrier decide on each error: succeeds to resubscribe, fails with the original error otherwise.
private object RetryErrorMapper : (Throwable) -> SingleSource<Unit> {
    override fun invoke(t: Throwable): SingleSource<Unit> =
        Single.create<Unit> { emitter ->
            val request = ErrorRetrier.retry(t, ResultCallback(emitter, t))
            // Disposing the Single cancels the pending retry request, so a later answer from
            // ErrorRetrier is not delivered.
            emitter.setDisposable(SourceDisposable(request))
        }

    private class ResultCallback(
        private val emitter: SingleEmitter<Unit>,
        private val exception: Throwable
    ) : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            if (result) {
                emitter.onSuccess(Unit)
            } else {
                emitter.onError(exception)
            }
        }
    }

    private class SourceDisposable(private val retryHandle: RetryHandle) : Disposable {
        private var isDisposed: Boolean = false

        override fun isDisposed(): Boolean = isDisposed

        override fun dispose() {
            isDisposed = true
            retryHandle.cancel()
        }
    }
}

/**
 * retryWhen passes the errors in as an Observable. They go to Flowable for handleRetry and back
 * again.
 */
private object RetryHandler : (Observable<Throwable>) -> ObservableSource<*> {
    override fun invoke(source: Observable<Throwable>): ObservableSource<*> =
        source.toFlowable(BackpressureStrategy.LATEST).handleRetry().toObservable()
}

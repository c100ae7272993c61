/*
 * Holds a log tag and two helpers that complete a settable worker-result future.
 */
package work.constraints2

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

private val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * Returns true only if this call completed the future, and false if it was already done.
 */
private fun isSuccessResult(future: SettableFuture<ListenableWorker.Result>): Boolean =
    future.set(ListenableWorker.Result.a())

private fun isFailureResult(future: SettableFuture<ListenableWorker.Result>): Boolean =
    future.set(ListenableWorker.Result.b())

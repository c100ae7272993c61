/*
 * Closes a nullable Closeable; when an earlier throwable is passed in, a failure from close is
 * added to it as suppressed instead of thrown.
 */
package io.closeables

import java.io.Closeable

fun Closeable?.closeWithSuppressed(throwable: Throwable?) {
    if (this != null) {
        when (throwable) {
            null -> close()
            else -> try {
                close()
            } catch (closeThrowable: Throwable) {
                throwable.addSuppressed(closeThrowable)
            }
        }
    }
}

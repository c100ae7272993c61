/*
 * Three Timber shortcuts: log writes at debug priority, while e and logError write a throwable or
 * a message at error priority.
 */
package logging

import timber.log.Timber

/**
 * Short log calls, passed on to Timber.
 */
object Logger {

    @JvmStatic
    fun log(message: String?) = Timber.d(message)

    @JvmStatic
    fun e(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun logError(message: String?) = Timber.e(message)
}

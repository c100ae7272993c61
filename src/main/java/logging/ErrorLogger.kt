/*
 * A static facade over Timber. Every method forwards at once with a fixed priority, so the planted
 * trees decide what is output and which tags appear. JvmStatic lets Java call the methods as
 * statics, and instance returns the object itself.
 */
package logging

import timber.log.Timber

/**
 * The app's log calls, passed on to Timber (nothing is written until a Timber tree is planted).
 */
object ErrorLogger {

    /** The logger itself, for callers that ask for an instance. */
    @JvmStatic
    val instance: ErrorLogger
        get() = this

    @JvmStatic
    fun log(message: String?) = Timber.i(message)

    /**
     * Logs the throwable at warn priority, with no message.
     */
    @JvmStatic
    fun log(throwable: Throwable?) = Timber.w(throwable)

    @JvmStatic
    fun logFormatted(format: String?, vararg args: Any?) = Timber.i(format, *args)

    /**
     * JvmOverloads gives Java a one-argument form. A null tag logs without an explicit tag.
     */
    @JvmStatic
    @JvmOverloads
    fun logError(throwable: Throwable?, tag: String? = null) {
        if (tag != null) Timber.tag(tag).e(throwable) else Timber.e(throwable)
    }

    @JvmStatic
    fun e(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun e(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.e(throwable, message, *args)

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun verbose(message: String?, vararg args: Any?) = Timber.v(message, *args)

    /** Logging under [tag] for the next call. */
    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    /**
     * Every call sets the tag again, because Timber.tag applies only to the next log call on the
     * current thread.
     */
    class Tagged(private val tag: String) {
        fun log(message: String?) = Timber.tag(tag).i(message)
        fun warn(message: String?) = Timber.tag(tag).w(message)
        fun d(message: String?) = Timber.tag(tag).d(message)
        fun e(throwable: Throwable?) = Timber.tag(tag).e(throwable)
    }
}

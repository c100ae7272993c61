package dispatch

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine exception handler that, on API 26 and 27, passes uncaught exceptions to the
 * platform's uncaught exception pre-handler, looked up by reflection on [Thread].
 * The lookup result is cached in [_preHandler]; while it still holds this handler,
 * the lookup has not been done yet.
 */
class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Starts as this as a sentinel, since null is a valid cached result meaning no usable method.
     */
    @Volatile
    private var _preHandler: Any? = this

    private fun findPreHandler(): Method? {
        val current = _preHandler
        // A cached lookup, including null, is reused without reflection.
        if (current !== this) return current as Method?
        val method = try {
            val declared = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
            // Only a public static method is accepted, because it is invoked with a null receiver.
            if (Modifier.isPublic(declared.modifiers) && Modifier.isStatic(declared.modifiers)) declared else null
        } catch (e: Throwable) {
            // Any failure, such as the method being absent, is cached as null so the lookup is not
            // retried.
            null
        }
        _preHandler = method
        return method
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Applies only to API 26 and 27; on other versions the exception is not forwarded.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1) {
            (findPreHandler()?.invoke(null) as? Thread.UncaughtExceptionHandler)
                ?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}

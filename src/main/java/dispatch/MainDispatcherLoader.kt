package dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Holds the main dispatcher, built on an asynchronous handler of the main looper.
 * It is null when creating it fails.
 */
internal object MainDispatcherLoader {
    @JvmField
    val mainDispatcher: MainDispatcherBase? = runCatching {
        AtomicFileDispatcher(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Based on the given looper, the method creates a Handler for it. The flag async
     * allows to provide a way to create an asynchronous handler.
     */
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async) {
            // On API 28 and above the public createAsync factory is called reflectively.
            if (Build.VERSION.SDK_INT >= 28) {
                // On API 28+, use the createAsync factory method.
                val factory = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                // A missing method or a failed invocation here is not caught and propagates to the
                // caller.
                factory.invoke(null, looper) as Handler
            } else {
                try {
                    // Below API 28, look up the constructor that takes an async flag.
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                    )
                    // The null callback and true async flag build a handler whose messages are not
                    // held back by sync barriers.
                    constructor.newInstance(looper, null, true)
                } catch (ignored: NoSuchMethodException) {
                    // Return a synchronous handler if no method for async is found.
                    Handler(looper)
                }
            }
        } else {
            // Synchronous handler when async is not requested.
            Handler(looper)
        }
    }
}

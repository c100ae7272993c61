/*
 * Provides, per FsmScope, a started background thread and a Handler that posts to that thread's
 * looper.
 */
package app.di3

import android.os.Handler
import android.os.HandlerThread

@dagger.Module
class HandlerModule {

    @dagger.Provides
    @com.alrorio.author.connect.seameo.vdc.util.FsmScope
    internal fun createHandlerThread(
        @com.alrorio.author.connect.seameo.vdc.util.SideEffectHandlerThreadQualifier
        name: String
    ): HandlerThread {
        // The thread must be started here, because its looper is only available once it is
        // running.
        return HandlerThread("SideEffectsHandlerThread").apply { start() }
    }

    /**
     * The callback may be null; messages then go to the Handler's own handling.
     */
    @dagger.Provides
    @com.alrorio.author.connect.seameo.vdc.util.FsmScope
    internal fun createHandler(
        handlerThread: HandlerThread,
        callback: Handler.Callback?
    ): Handler = Handler(handlerThread.looper, callback)
}

/*
 * Splits a stream of incoming bytes into frames delimited by zero bytes and emits each non-empty
 * frame on the publisher. A partial frame stays in the buffer across calls until its terminator
 * arrives.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import io.reactivex.subjects.PublishSubject

class NUSResponseDataBuffer {

    val publisher: PublishSubject<ByteArray> = PublishSubject.create()
    var buffer = byteArrayOf()

    @Synchronized
    fun clear() {
        buffer = byteArrayOf()
    }


    // Accumulates bytes until a closing byte arrives, then publishes the collected frame
    @Synchronized
    fun collectData(data : ByteArray){
        if(data.isEmpty()) return
        for (b in data){
            if(b == CLOSING_BYTE){
                // Consecutive zeros give empty frames, and these are dropped. For example, the
                // input 41 00 00 42 publishes [41] and keeps [42] buffered.
                if(buffer.isNotEmpty()){
                    publisher.onNext(buffer)
                    // The buffer is reset by replacement rather than cleared in place, so the
                    // array already published is left unchanged.
                    clear()
                }
            } else
                buffer = buffer.plus(b)
        }
    }

    companion object {
        private const val CLOSING_BYTE : Byte = 0x00
    }
}

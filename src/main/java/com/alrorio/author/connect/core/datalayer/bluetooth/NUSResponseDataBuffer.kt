package com.alrorio.author.connect.core.datalayer.bluetooth

import hk.b_2

class NUSResponseDataBuffer {

    val publisher: b_2<ByteArray> = b_2.D()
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
                if(buffer.isNotEmpty()){
                    publisher.c(buffer)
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

/*
 * Wraps an already built byte array so it can be passed as a RawDataRepresentable; the same array
 * is returned without copying.
 */
@file:JvmName("RawDataRepresentableKt")

package com.alrorio.author.connect.core.datalayer.bluetooth

fun ByteArray.toGetParam() : RawDataRepresentable {
    return object : RawDataRepresentable{
        override fun toRawData(): ByteArray {
            return this@toGetParam
        }
    }
}

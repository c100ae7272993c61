/*
 * Defines the common contract for anything that serializes into an outgoing byte frame.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

interface RawDataRepresentable {
    fun toRawData() : ByteArray
}

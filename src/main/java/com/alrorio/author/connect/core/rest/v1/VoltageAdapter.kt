/*
 * Writes a Voltage as a bare JSON number and reads one back, so the wrapper adds no object level.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Adapter class to serialize and deserialize a [Voltage].
 *
 */
internal class VoltageAdapter : TypeAdapter<Voltage>() {
    /**
     * A null reader throws NullPointerException.
     */
    override fun read(reader: JsonReader?): Voltage =
        Voltage(reader?.nextDouble()!!)

    override fun write(writer: JsonWriter?, value: Voltage?) {
        writer?.value(value?.value)
    }
}

package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.JsonAdapter

/**
 * Inline class for voltage as floating point.
 *
 * @param value voltage value
 */
@JsonAdapter(VoltageAdapter::class)
@JvmInline
value class Voltage(val value : Double) {
    /**
     * Only for display and logging. The adapter writes the bare number, never this text.
     */
    override fun toString(): String {
        return "$value V"
    }
}

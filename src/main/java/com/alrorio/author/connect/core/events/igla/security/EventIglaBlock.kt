/*
 * Reads the blocking state from the first event byte once, at construction, and maps it to a
 * localized on or off string.
 */
package com.alrorio.author.connect.core.events.igla.security

import android.content.Context
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.AuthorEventCodes
import java.util.Date

/**
 * Блокировка/разблокировка автомобиля
 */
class EventIglaBlock(date: Date?, data: ByteArray?) :
    AuthorEvent(AuthorEventCodes.IGLA_SEC_BLOCK, date, data) {

    enum class State(private val code: Byte) {
        ON(0x01),
        OFF(0x02);

        companion object {
            fun fromByte(value: Byte) = values().first { it.code == value }
        }
    }

    val state: State

    init {
        // Construction throws IllegalArgumentException on null data, and NoSuchElementException on
        // an empty array or on a first byte other than 1 or 2.
        state = data?.let { State.fromByte(it.first()) } ?: throw IllegalArgumentException()
    }

    override fun toString(context: Context) = when (state) {
        State.ON -> context.getString(R.string.event_car_blocking_on)
        State.OFF -> context.getString(R.string.event_car_blocking_off)
    }
}

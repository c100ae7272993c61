/*
 * Represents a duration read from a device field as empty, invalid, or a millisecond value.
 * fromResponse accepts only DATA_4_BYTE responses and throws a mismatch error for any other type,
 * naming "none" when the type is null. fromBytes maps any payload whose length is not four to
 * InvalidDuration and otherwise converts it through toUnsignedInt.
 */
package app.device5

import alarm.protocol.FieldType
import alarm.protocol.Response2
import app.vehicle.param.ErrorFactory
import com.alrorio.author.connect.core.Unsigned
import java.nio.ByteBuffer
import java.nio.ByteOrder

sealed class DigitsState(
    val millis: Long?,
    val isEmpty: Boolean,
    val isInvalid: Boolean
) {
    object EmptyDuration : DigitsState(
        millis = null,
        isEmpty = true,
        isInvalid = false
    )

    object InvalidDuration : DigitsState(
        millis = null,
        isEmpty = false,
        isInvalid = true
    )

    class MillisDuration(
        private val durationMillis: Long
    ) : DigitsState(
        millis = durationMillis,
        isEmpty = false,
        isInvalid = false
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MillisDuration) return false

            // Equality uses only the millisecond value, so two instances holding the same value
            // are equal.
            return durationMillis == other.durationMillis
        }

        override fun hashCode() = durationMillis.hashCode()

        override fun toString() = "Time(millis=$durationMillis)"
    }

    companion object DurationValueCompanion {

        fun fromBytes(bytes: ByteArray): DigitsState {
            return if (bytes.size != 4) InvalidDuration
            else MillisDuration(
                toUnsignedInt(bytes)
            )
        }

        fun fromResponse(response: Response2): DigitsState {
            return if (response.type == FieldType.DATA_4_BYTE)
                fromBytes(response.payload)
            else throw ErrorFactory.createMismatch("DATA_4_BYTE", response.type?.name ?: "none")
        }

        /**
         * Puts the bytes into a little-endian buffer sized to the input and hands it to
         * Unsigned.getUnsignedInt.
         */
        fun toUnsignedInt(bytes: ByteArray): Long {
            return Unsigned.getUnsignedInt(ByteBuffer.allocate(bytes.size).apply {
                order(ByteOrder.LITTLE_ENDIAN)
                put(bytes)
            })
        }
    }
}

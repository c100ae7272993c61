/*
 * Holds a speed threshold that is carried as a 2-byte unsigned short. toByteArray converts it for
 * sending, and fromResponse rebuilds it from a Response2 payload.
 */
package app.vehicle.param

import alarm.protocol.Response2
import app.settings2.UnsignedIntType
import com.alrorio.author.connect.core.Unsigned

/**
 * Device parameter, 2 bytes:
 *      byte[0..1]: ushort: speed threshold
 */
data class OverspeedValueParam(
    val speedThreshold: Int
) {

    fun toByteArray(): ByteArray = Unsigned.convertUnsignedShortToByteArray(speedThreshold)

    /**
     * parse and fromResponse behave the same, and both throw when the payload length is wrong.
     */
    companion object {

        /** Same as fromResponse. */
        fun parse(response: Response2): OverspeedValueParam = fromResponse(response)

        fun fromResponse(response: Response2): OverspeedValueParam {
            val expected = UnsignedIntType.UINT16.bytes
            // The payload must be exactly the UINT16 byte count. A 1-byte or 3-byte payload throws
            // a mismatch error that names the response type, or "none" when the type is null.
            if (response.payload.size != expected) {
                throw ErrorFactory.createMismatch("DATA_2_BYTE", response.type?.name ?: "none")
            }
            // The value is read from offset 0, which covers the whole 2-byte payload.
            val speedThreshold = Unsigned.ushortFromBytes(response.payload, 0)
            return OverspeedValueParam(speedThreshold)
        }
    }
}

/*
 * Converts a Duration to and from an unsigned 32-bit count of milliseconds in the payload.
 */
package alarm.protocol

import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.datalayer.bluetooth.RawDataRepresentable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TimeValue(val value: Duration): RawDataRepresentable {
    /**
     * A payload that decodes to 1500 becomes a Duration of 1.5 seconds.
     */
    constructor(response: Response) : this(
        value = Unsigned.uintFromBytes(response.payload).toDuration(DurationUnit.MILLISECONDS),
    )
    
    override fun toRawData(): ByteArray {
        // Any part below a whole millisecond is dropped before encoding.
        return Unsigned.convertUnsignedIntToByteArray(value.inWholeMilliseconds)
    }
}

/*
 * Converts a decimal value to and from an unsigned 16-bit count of tenths.
 */
package alarm.protocol

import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.datalayer.bluetooth.RawDataRepresentable

// Transferred as an unsigned short holding the value in tenths
class TenthsValue(val value: Double) : RawDataRepresentable {
    /**
     * A payload that decodes to 235 gives 23.5.
     */
    constructor(response: Response) : this(
        value = Unsigned.ushortFromBytes(response.payload, 0).toDouble() / 10
    )
    
    override fun toRawData(): ByteArray {
        // toInt truncates toward zero, so 23.58 becomes 235 and the hundredths are lost.
        return Unsigned.convertUnsignedShortToByteArray((value * 10).toInt())
    }

    companion object
}

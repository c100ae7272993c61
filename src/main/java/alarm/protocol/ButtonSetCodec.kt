/*
 * Maps a button set selection to one byte, with 255 meaning Unset. decode returns null when the
 * payload size differs from UINT8's byte count.
 */
package alarm.protocol

import app.settings2.UnsignedIntType

class ButtonSetCodec {

    // 0xFF marks that no button set is selected.
    fun encode(param: ButtonSet) = byteArrayOf(when (param) {
        ButtonSet.Unset -> 255.toByte()
        is ButtonSet.WithId -> param.id
    })

    fun decode(response: Response): ButtonSet? {
        if (response.payload.size != UnsignedIntType.UINT8.bytes) return null
        // A WithId holding 255 encodes the same as Unset, so it decodes back as Unset.
        return if (response.payload.single() == 255.toByte()) ButtonSet.Unset else ButtonSet.WithId(response.payload.single())
    }

    companion object
}

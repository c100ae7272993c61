/*
 * Encodes the engine fuel type as one byte. It decodes the type from a response and provides a
 * localized label for display.
 */
package alarm.protocol

import android.content.Context
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.datalayer.bluetooth.RawDataRepresentable
import com.alrorio.author.connect.core.wrappers.optional_text.StringConvertible

enum class FuelType(val code: Byte) : RawDataRepresentable, StringConvertible {
    DIESEL(0), PETROL(1);

    companion object {
        @Throws(IllegalArgumentException::class)
        fun fromResponse(response: Response): FuelType {
            // With an empty payload, data is null. Null equals no code, so the loop finds nothing
            // and the method throws.
            val data = response.payload.firstOrNull()
            for (e in entries) {
                if (e.code == data) return e
            }
            throw IllegalArgumentException()
        }
    }

    override fun getString(context: Context?): String {
        val stringId = when(this) {
            DIESEL -> R.string.autostart_engine_type_diesel
            PETROL -> R.string.autostart_engine_type_petrol
        }
        // Without a context, the label is an empty string.
        return context?.getString(stringId) ?: ""
    }

    override fun toRawData(): ByteArray = byteArrayOf(code)
}

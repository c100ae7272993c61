/*
 * Wraps a voltage so it renders with one decimal place followed by "V", for example 12.34 as "12.3
 * V".
 */
package com.alrorio.author.connect.core.firmware.formatters

import android.content.Context
import com.alrorio.author.connect.core.wrappers.optional_text.StringConvertible

class VoltageFormatter {

    fun format(value: Double): Voltage = Voltage(value)

    data class Voltage(val value: Double) : StringConvertible {

        // format uses the default locale, so the decimal separator may be a comma; the context is
        // not used.
        override fun getString(context: Context?): String = "${"%.1f".format(value)} $SIGN"

        companion object {

            private const val SIGN = "V"

        }

    }

}

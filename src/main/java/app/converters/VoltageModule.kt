/*
 * toBytes adds no padding or plus sign back, so toText(toBytes("+123")) returns "123".
 */
package app.converters

/**
 * Text settings of the modem (phone numbers) travel as ASCII bytes.
 */
object VoltageModule {

    /**
     * Drops zero padding and the leading "+" the modem stores, so the text is the bare number.
     */
    fun toText(value: ByteArray): String =
        String(value, Charsets.US_ASCII).trimEnd('\u0000').removePrefix("+")

    fun toBytes(text: String): ByteArray = text.toByteArray(Charsets.US_ASCII)
}

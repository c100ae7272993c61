package app.helpers

// Formats a byte as a space followed by two hex digits
object HexByteFormatter : (Byte) -> CharSequence {
    override operator fun invoke(value: Byte): CharSequence {
        // A negative byte is printed as its unsigned value: 10 gives " 0a", -1 gives " ff".
        return " %02x".format(value)
    }
}

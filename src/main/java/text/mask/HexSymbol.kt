/*
 * Accepts hexadecimal digits in either case and outputs them uppercase, so 'b' becomes 'B' and 'g'
 * is rejected.
 */
package text.mask

class HexSymbol : MaskSymbol() {

    override fun accepts(character: Char): Boolean {
        return character.isLetterOrDigit() &&
                HEX_CHARS.indexOf(character.uppercaseChar()) != -1
    }

    override fun transform(character: Char): Char {
        return character.uppercaseChar()
    }

    companion object HexSymbolFactory {
        private const val HEX_CHARS = "0123456789ABCDEF"
    }

}

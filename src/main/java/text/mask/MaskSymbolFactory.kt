/*
 * Turns each format-string character into its MaskSymbol for Mask.parse. The reserved characters
 * below choose a character-class symbol, and any other character becomes an optional literal that
 * is inserted into output. For example, "##-##" yields digit, digit, literal '-', digit, digit.
 */
package text.mask

class MaskSymbolFactory {

    fun symbolFor(character: Char): MaskSymbol {
        return when (character) {
            ANY_CHAR_SYMBOL -> {
                AnyOrLiteralSymbol()
            }

            DIGIT_SYMBOL -> {
                DigitSymbol()
            }

            UPPERCASE_LETTER_SYMBOL -> {
                UppercaseSymbol()
            }

            LOWERCASE_LETTER_SYMBOL -> {
                LowercaseSymbol()
            }

            ANY_ALPHANUMERIC_SYMBOL -> {
                AlphanumericSymbol()
            }

            ANY_LETTER_SYMBOL -> {
                LetterSymbol()
            }

            HEX_SYMBOL -> {
                HexSymbol()
            }

            else -> {
                // Every unreserved character, including letters such as 'x', becomes a literal.
                AnyOrLiteralSymbol(character)
            }
        }
    }

    companion object Factory {

        // Literal mask symbols
        const val ANY_CHAR_SYMBOL: Char = '*'
        const val ANY_ALPHANUMERIC_SYMBOL: Char = 'A'
        const val UPPERCASE_LETTER_SYMBOL: Char = 'U'
        const val LOWERCASE_LETTER_SYMBOL: Char = 'L'
        const val DIGIT_SYMBOL: Char = '#'
        const val ANY_LETTER_SYMBOL: Char = '?'
        const val HEX_SYMBOL: Char = 'H'

    }

}

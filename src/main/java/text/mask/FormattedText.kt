/*
 * Applies a Mask to raw input. buildText walks the input and mask together, copying accepted
 * characters, inserting literals and dropping characters the mask rejects. format removes
 * characters that already sit on a literal position.
 */
package text.mask

class FormattedText(mask: Mask, rawString: String) : MaskedSequenceBase(mask, rawString) {

    /**
     * Keeps only the first min(mask length, input length) characters and drops each that matches
     * the literal at its own index, so "12-34" with "##-##" gives "1234".
     */
    override fun format(str: String): String {
        val stringBuilder = StringBuilder()
        var strIndex: Int
        var maskIndex = 0
        val numberOfFirstChars = mask.length.coerceAtMost(str.length)

        strIndex = 0
        while (strIndex < numberOfFirstChars) {
            val char = str[strIndex]

            if (!mask.isAcceptedAt(char, maskIndex)) {
                stringBuilder.append(char)
            }

            maskIndex++
            strIndex++
        }

        return stringBuilder.toString()
    }

    /**
     * With mask "##-##", "1234" gives "12-34": '3' fails the literal, which is inserted without
     * consuming it. "12-34" also gives "12-34", as '-' matches and both indexes advance. A
     * non-optional rejection skips the character, so "##" on "a1" gives "1". Output stops when
     * either side runs out, so "12" gives "12" with no trailing '-'.
     */
    override fun buildText(): String {
        val stringBuilder = StringBuilder()
        var strIndex = 0
        var maskIndex = 0

        while (strIndex < rawString.length && maskIndex < mask.length) {
            val maskSymbol = mask.getSymbol(maskIndex)

            val currentCharacter = rawString[strIndex]

            val isNextMaskSymbolOptional: Boolean
            val isNextCharAcceptedByMask: Boolean

            if (maskSymbol.accepts(currentCharacter)) {
                stringBuilder.append(maskSymbol.transform(currentCharacter))

                isNextCharAcceptedByMask = true
                isNextMaskSymbolOptional = true
            } else {
                // An optional symbol is inserted without consuming the character,
                // otherwise the character is skipped
                isNextMaskSymbolOptional = maskSymbol.isOptional()
                isNextCharAcceptedByMask = !isNextMaskSymbolOptional

                if (isNextMaskSymbolOptional) {
                    stringBuilder.append(maskSymbol.transform(currentCharacter))
                }
            }

            if (isNextMaskSymbolOptional) {
                maskIndex++
            }

            if (isNextCharAcceptedByMask) {
                strIndex++
            }
        }

        return stringBuilder.toString()
    }

}

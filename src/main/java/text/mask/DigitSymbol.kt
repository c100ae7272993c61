/*
 * Mask symbol that accepts only digit characters, passed through unchanged.
 */
package text.mask

class DigitSymbol : MaskSymbol() {

    override fun accepts(character: Char): Boolean {
        return character.isDigit()
    }

}

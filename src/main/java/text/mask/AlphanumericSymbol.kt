/*
 * Mask symbol that accepts any letter or digit unchanged.
 */
package text.mask

class AlphanumericSymbol : MaskSymbol() {

    override fun accepts(character: Char): Boolean {
        return character.isLetterOrDigit()
    }
}

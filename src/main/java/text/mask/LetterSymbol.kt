/*
 * Mask symbol that accepts any letter and passes it through unchanged.
 */
package text.mask

class LetterSymbol : MaskSymbol() {

    override fun accepts(character: Char): Boolean {
        return character.isLetter()
    }
}

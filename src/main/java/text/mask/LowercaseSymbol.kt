/*
 * Mask symbol that accepts only lowercase characters and outputs them lowercase.
 */
package text.mask

class LowercaseSymbol : MaskSymbol() {

    override fun accepts(character: Char): Boolean {
        return character.isLowerCase()
    }

    override fun transform(character: Char): Char {
        return character.lowercaseChar()
    }

}

/*
 * Mask symbol that accepts only uppercase characters and outputs them uppercase.
 */
package text.mask

class UppercaseSymbol : MaskSymbol() {

    override fun accepts(character: Char): Boolean {
        return character.isUpperCase()
    }

    override fun transform(character: Char): Char {
        return character.uppercaseChar()
    }

}

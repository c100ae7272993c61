/*
 * Without a literal, this is a required symbol that accepts any character unchanged. With one, it
 * is an optional symbol that accepts only that character and always outputs the literal.
 */
package text.mask

class AnyOrLiteralSymbol : MaskSymbol {

    private val literal: Char?

    constructor() : super() {
        this.literal = null
    }

    constructor(literal: Char) : super() {
        this.literal = literal
    }

    override fun isOptional(): Boolean {
        return this.literal != null
    }

    override fun accepts(character: Char): Boolean {
        return this.literal == null || this.literal == character
    }

    override fun transform(character: Char): Char {
        return this.literal ?: character
    }

}

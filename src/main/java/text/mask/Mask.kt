/*
 * Parses a format string into one MaskSymbol per character through MaskSymbolFactory, and serves
 * the symbols by position to FormattedText via getSymbol, isAcceptedAt and length. Only the String
 * constructor sets formatString and the symbol list; after the no-arg constructor, reading either
 * throws.
 */
package text.mask

import java.util.ArrayList

class Mask() {

    lateinit var formatString: String

    private lateinit var mMask: List<MaskSymbol>

    private var optionalSymbols: MutableList<MaskSymbol>? = null

    private val symbolFactory: MaskSymbolFactory = MaskSymbolFactory()

    constructor(fmtString: String) : this() {
        this.formatString = fmtString
        this.mMask = parse(fmtString)
    }

    private fun parse(formatString: String): List<MaskSymbol> {
        val symbols: MutableList<MaskSymbol> = ArrayList()
        this.optionalSymbols = ArrayList()

        val formatChars = formatString.toCharArray()
        for (character in formatChars) {
            val symbol = symbolFactory.symbolFor(character)
            if (symbol.isOptional()) {
                optionalSymbols?.add(symbol)
            }
            symbols.add(symbol)
        }

        return symbols
    }

    fun getSymbol(index: Int): MaskSymbol {
        return mMask[index]
    }

    fun createMaskedSequence(value: String): MaskedSequence {
        return FormattedText(this, value)
    }

    /**
     * True only when the symbol at index is optional and accepts the character. For factory
     * symbols that means the literal there, e.g. '-' at 2 in "##-##". An index outside the mask
     * gives false.
     */
    fun isAcceptedAt(character: Char, index: Int): Boolean {
        return try {
            val symbol = mMask[index]
            symbol.isOptional() && symbol.accepts(character)
        } catch (e: IndexOutOfBoundsException) {
            false
        }
    }

    val length: Int
        get() = mMask.size

}

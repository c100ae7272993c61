package text.mask

/**
 * `MaskSymbol` is a base class for defining types that provide custom logic for mask symbols
 */
abstract class MaskSymbol {

    /**
     * Tells whether the symbol is optional; optional symbols may be inserted into the
     * output without consuming an input character.
     */
    open fun isOptional(): Boolean = false

    /**
     * Loads the given character and returns a transformed one if needed.
     */
    open fun transform(character: Char): Char = character

    /**
     * Checks that the given character `acceptable` by the implementor or not.
     */
    abstract fun accepts(character: Char): Boolean

}

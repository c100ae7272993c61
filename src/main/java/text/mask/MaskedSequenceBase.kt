package text.mask

/**
 * An abstract class that defines:
 * - the interface of `MaskedSequence`,
 * - provides initial mask formatting and
 * - builds the formatted result on access.
 *
 * @param mMask Mask instance describing the way to format strings
 * @param inputString the origin sequence to format
 */
abstract class MaskedSequenceBase(
    mMask: Mask,
    inputString: String,
): MaskedSequence {

    /**
     * mask and rawString must stay above formattedString: format runs inside the base initializer,
     * may read them, and subclass properties are still unset at that point.
     */
    val mask: Mask = mMask

    val rawString: String = inputString

    /**
     * Holds the formatted version of the [rawString].
     *
     * The formatting is done eagerly by calling the [format] method.
     */
    private val formattedString: String = format(inputString)

    private var cachedString: String? = null

    /**
     * Gets the constructed [MaskedSequence] as the formatted sequence of [Char]
     *
     * @param index the position of the symbol in the sequence starting from `0`
     */
    final override fun get(index: Int): Char {
        return symbolAt(index)
    }

    /**
     * Allows implementors to customize the definition of `[]` operator being in some
     * delegate class which extends the [MaskedSequenceBase].
     *
     * @param index the position of the symbol in the sequence starting from `0`
     */
    open fun symbolAt(index: Int): Char {
        // The index applies to the formatted text. Outside 0 until length this throws
        // StringIndexOutOfBoundsException.
        return toString()[index]
    }

    /**
     * Gets the count of sequence length.
     */
    final override val length: Int
        get() = computeLength()

    /**
     * Allows implementors to customize the way their [length] property behaves.
     */
    open fun computeLength(): Int {
        return toString().length
    }

    /**
     * Bounds refer to the formatted text, not to rawString.
     */
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return toString().subSequence(startIndex, endIndex)
    }

    /**
     * Returns [cachedString] when it is set, otherwise builds the text
     * with [buildText].
     *
     * @return the formatted string.
     */
    override fun toString(): String {
        // Return the cached result if exists
        return cachedString ?: run {
            // get, length and subSequence all end up here by default, so each of those calls runs
            // buildText.
            buildText()
        }
    }

    /**
     * Implementors can set custom pre-formatting procedure on concrete masks
     */
    abstract fun format(str: String): String

    /**
     * Implementors can set custom formatting procedure on concrete masks
     */
    abstract fun buildText(): String
}

/*
 * Holds a Mask built from a format string; applyMask and getFormatString return null until
 * setFormatString replaces it with a new Mask.
 */
package text.mask

class MaskHolder {

    private var mask: Mask? = null

    constructor() : super()

    constructor(fmtString: String) {
        setFormatString(fmtString)
    }

    fun applyMask(value: String): MaskedSequence? {
        return mask?.createMaskedSequence(value)
    }

    fun getFormatString(): String? {
        return mask?.formatString
    }

    fun setFormatString(fmtString: String) {
        mask = Mask(fmtString)
    }

}

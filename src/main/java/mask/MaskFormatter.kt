package mask

/**
 * The phone field's mask ("+##########" and the like) is the tree's text.mask.MaskHolder: it
 * parses the format string and applies it to raw input with applyMask.
 */
typealias MaskFormatter = text.mask.MaskHolder

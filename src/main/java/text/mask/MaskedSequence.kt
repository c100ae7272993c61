/*
 * Marks a CharSequence produced by applying a Mask; adds no members.
 */
package text.mask

interface MaskedSequence : CharSequence

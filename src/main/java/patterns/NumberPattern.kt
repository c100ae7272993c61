package patterns

/**
 * Patterns that find numbers in free text (for example in a USSD reply).
 */
enum class NumberPattern(val regex: Regex) {
    /** An optionally signed number with an optional fraction after a dot or a comma: "-12,50". */
    ANY_FLOATING_POINT(Regex("[-+]?\\d+(?:[.,]\\d+)?"))
}

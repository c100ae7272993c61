package alarm.protocol

enum class ButtonIndex(val code: Int, val index: Int) {
    ONE(-64, 0),
    TWO(-73, 1),
    THREE(-82, 2),
    FOUR(-91, 3),
    FIVE(-100, 4);

    companion object {
        /** Same as fromCode: the entry a signal level (rssi) falls in. */
        fun of(code: Int): ButtonIndex = fromCode(code)

        // First entry whose code the given value reaches; throws if none does.
        fun fromCode(code: Int): ButtonIndex {
            return values().first { code >= it.code }
        }
    }
}

package alarm.protocol

class LearnStatus {

    val state: LearnState

    constructor(state: LearnState) {
        this.state = state
    }

    // A missing byte or the "not learned" marker both mean nothing is learned
    constructor(response: Response2) : this(
        response.payload.firstOrNull()
            ?.takeIf { it != LearnState.NotLearned.code }
            ?.let { LearnState.Learned(it.toUByte()) }
            ?: LearnState.NotLearned
    )

    sealed class LearnState(
        val code: Byte,
    ) {
        data class Learned(
            private val id: UByte,
        ) : LearnState(id.toByte())

        // -1 is byte 0xFF, so Learned never carries 0xFF when built from a response.
        object NotLearned : LearnState(-1)
    }
}

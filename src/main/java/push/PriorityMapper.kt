package push

/**
 * Maps a Firebase message priority to the unified priority: 1 and 2 stay as they are,
 * any other value becomes 0.
 */
object PriorityMapper {

    /**
     * Example: 1 gives 1, 2 gives 2, 0 or 5 give 0.
     */
    fun toUnifiedPriority(priority: Int) = when (priority) {
        1 -> 1
        2 -> 2
        else -> 0
    }
}

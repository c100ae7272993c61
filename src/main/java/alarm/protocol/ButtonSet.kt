/*
 * A button set selection is either a set chosen by its one-byte id, compared by that id alone, or
 * the Unset singleton.
 */
package alarm.protocol

sealed class ButtonSet {

    class WithId(val id: Byte) : ButtonSet() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WithId) return false

            return id == other.id
        }

        override fun hashCode(): Int {
            return id.toInt()
        }

        override fun toString(): String {
            return "ButtonSetWithId(id=$id)"
        }
    }

    object Unset : ButtonSet()
}

/*
 * Sealed variants, each with a fixed id: Zero has 0, Alpha 26.
 */
package app.model

sealed class Variant(val id: Long) {
    private val name: String = requireNotNull(this::class.simpleName).uppercase()

    class Zero : Variant(0)
    class Alpha : Variant(26)
}

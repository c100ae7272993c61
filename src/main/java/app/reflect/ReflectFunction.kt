/*
 * Adds function-only modifiers to a callable and makes it a Kotlin Function.
 */
package app.reflect

interface ReflectFunction<R> : ReflectCallable<R>, kotlin.Function<R> {
    val isInfix: Boolean
    val isInline: Boolean
    val isExternal: Boolean
    val isOperator: Boolean
    override val isSuspend: Boolean
}

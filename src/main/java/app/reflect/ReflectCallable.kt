/*
 * Describes a callable for reflection: its return type, parameters, type parameters, visibility
 * (which may be null) and modifiers. call takes arguments by position and callBy takes them by
 * map.
 */
package app.reflect

interface ReflectCallable<out R> : ReflectAnnotated {
    val returnType: ReflectType
    val typeParameters: List<Any>
    val parameters: List<Any>
    val visibility: Visibility?
    val isAbstract: Boolean
    val isFinal: Boolean
    val isOpen: Boolean
    val isSuspend: Boolean

    @Suppress("unused")
    val name: String

    fun call(vararg args: Any?): R

    @Suppress("unused")
    fun callBy(args: Map<Any, Any?>): R
}

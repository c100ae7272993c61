/*
 * Named type parameter that can be annotated and acts as a container.
 */
package app.reflect

interface ReflectTypeParameter<out T : Any> : ReflectContainer, ReflectAnnotated {
    val name: String
}

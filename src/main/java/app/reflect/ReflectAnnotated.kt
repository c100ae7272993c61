/*
 * Implementers expose the annotations they carry through one read-only list property.
 */
package app.reflect

/**
 * An element that may carry annotations (copy of kotlin.reflect.KAnnotatedElement).
 */
interface ReflectAnnotated {
    val annotations: List<Annotation>
}

package app.reflect

/**
 * Marks an element that can declare type parameters (copy of kotlin.reflect.KClassifier).
 */
interface ReflectContainer

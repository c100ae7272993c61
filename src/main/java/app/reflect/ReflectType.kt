/*
 * Marker for a reflected type that may carry annotations.
 */
package app.reflect

interface ReflectType : ReflectAnnotated

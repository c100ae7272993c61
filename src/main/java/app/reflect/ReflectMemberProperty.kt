/*
 * Combines a one-receiver property with the plain property interface.
 */
package app.reflect

interface ReflectMemberProperty<T, V> : ReflectProperty1<T, V>, ReflectProperty<V>

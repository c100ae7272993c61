/*
 * Wraps a Java class. Equality and hashing use only that class, ignoring the module name, and
 * toString notes that Kotlin reflection is unavailable.
 */
package kotlin.jvm.internal

class u_2(
    jClass: Class<*>,
    moduleName: String
) : g_2 {
    private val e: Class<*> = jClass
    private val f: String = moduleName

    override fun b(): Class<*> = e

    override fun equals(other: Any?) =
        other is u_2 && b() == other.b()

    override fun hashCode() = b().hashCode()

    override fun toString() = "${b()} (Kotlin reflection is not available)"
}

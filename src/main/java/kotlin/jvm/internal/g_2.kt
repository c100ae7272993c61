/*
 * Adds b(), which yields a Java Class; u_2 returns the class it wraps.
 */
package kotlin.jvm.internal

public interface g_2 : gl.d_2 {
    public fun b(): Class<*>
}

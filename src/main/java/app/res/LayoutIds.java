/*
 * Declares one compile-time int constant, inlined by the compiler wherever it is used.
 */
package app.res;

public final class LayoutIds {
    public static final int layoutMainRes = 2131558476;
}

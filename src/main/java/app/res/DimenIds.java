/*
 * Declares one compile-time int constant; the compiler inlines its value at each use.
 */
package app.res;

public final class DimenIds {
    public static final int titleHeightRes = 2131165300;
}

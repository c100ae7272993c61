/*
 * Declares one compile-time int constant; uses get the literal inlined.
 */
package app.res;

public final class StringIds {
    public static final int appNameRes = 2131952165;
}

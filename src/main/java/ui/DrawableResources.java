/*
 * Four compile-time int constants, inlined into referencing code, so any change to a value means
 * recompiling the code that reads it.
 */
package ui;

public final class DrawableResources {

    public static final int drawableA = 2131230862;

    public static final int drawableB = 2131230945;

    public static final int drawableC = 2131230964;

    public static final int drawableD = 2131231074;
}

/*
 * Single compile-time int constant, dimen, inlined by the compiler wherever it is referenced.
 */
package ui;

public final class DimenResources {

    public static final int dimen = 2131165457;
}

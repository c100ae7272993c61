/*
 * Single compile-time int constant, style, inlined into any code that reads it.
 */
package ui;

public final class StyleResources {

    public static final int style = 2131951883;
}

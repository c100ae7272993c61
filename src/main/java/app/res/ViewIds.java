/*
 * Declares three compile-time int constants with consecutive values; uses get the literals
 * inlined.
 */
package app.res;

public final class ViewIds {


    public static final int buttonIdRes = 2131362112;

    public static final int labelIdRes = 2131362113;

    public static final int iconIdRes = 2131362114;
}

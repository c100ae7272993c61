/*
 * Holds one integer resource id, assigned once in the static initializer.
 */
package app.resources;

public final class ViewIds {
    public static final int resourceId;

    static {
        resourceId = 2131363088;
    }
}

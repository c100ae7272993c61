/*
 * Holds one compile-time int constant, which is inlined into any class that reads it.
 */
package res;

public final class ResourceIds {

  public static final int layoutId = 2130969510;

}

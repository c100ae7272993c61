/*
 * Subclasses supply size and iterator on top of java.util.AbstractSet.
 */
package collections

public abstract class AbstractReadOnlySet<E> protected constructor() :
  java.util.AbstractSet<E>(), MutableSet<E> {

  abstract override val size: Int
}

/*
 * Subclasses supply size and iterator; java.util.AbstractCollection's add throws
 * UnsupportedOperationException unless overridden.
 */
package collections

public abstract class AbstractReadOnlyCollection<E> protected constructor() :
  java.util.AbstractCollection<E>(), MutableCollection<E> {

  abstract override val size: Int
}

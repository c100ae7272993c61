/*
 * Subclasses supply size, get and removeAt on top of java.util.AbstractList.
 */
package collections

public abstract class AbstractReadOnlyList<E> protected constructor() :
  java.util.AbstractList<E>(), MutableList<E> {

  abstract override val size: Int

  abstract override fun removeAt(index: Int): E
}

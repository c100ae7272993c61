/*
 * Delegate that keeps a non-null value in a nullable field. getValue throws IllegalStateException
 * naming the property until setValue has run at least once. toString reports either the value or
 * that it is not yet initialised.
 */
package property.delegates

import kotlin.reflect.KProperty

internal class NotNullProperty<T : Any> : ReadWriteProperty<Any?, T> {

  private var value: T? = null

  override fun getValue(thisRef: Any?, property: KProperty<*>): T = value
      ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

  override fun setValue(
    thisRef: Any?,
    property: KProperty<*>,
    value: T,
  ) {
    this.value = value
  }

  override fun toString(): String {
    return "NotNullProperty(${if (value != null) "value=$value" else "value not initialized yet"})"
  }
}

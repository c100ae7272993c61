/*
 * Delegate contract whose operator getValue and setValue let a by-declared property read and write
 * a non-null V.
 */
package property.delegates

import kotlin.reflect.KProperty

interface ReadWriteProperty<in T : Any?, V : Any> {

  operator fun getValue(
    thisRef: T,
    property: KProperty<*>,
  ) : V

  operator fun setValue(
    thisRef: T,
    property: KProperty<*>,
    value: V,
  )
}

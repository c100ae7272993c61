/*
 * Factory that returns a new NotNullProperty delegate on each call.
 */
package property.delegates

object NotNullDelegates {

  fun <T : Any> notNull(): ReadWriteProperty<Any?, T> = NotNullProperty()
}

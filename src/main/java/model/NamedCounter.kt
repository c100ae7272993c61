/*
 * Pairs an optional name with a count; the defaults are null and zero.
 */
package model

class NamedCounter(val name: String? = null, val count: Int = 0)

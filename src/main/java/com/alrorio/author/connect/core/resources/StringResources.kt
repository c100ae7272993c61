/*
 * Interface for looking up string resources by id, with or without format arguments.
 */
package com.alrorio.author.connect.core.resources

interface StringResources {
    fun getString(resId: Int): String

    fun getString(resId: Int, vararg placeholderArgs: Any): String
}

/*
 * Answers StringResources lookups by handing each call to the Android Context it was built with.
 */
package com.alrorio.author.connect.core.resources

import android.content.Context

class StringResourcesImpl(private val context: Context) :
    StringResources {
    override fun getString(resId: Int): String {
        return context.getString(resId)
    }

    override fun getString(resId: Int, vararg placeholderArgs: Any): String {
        // The spread operator passes each argument on its own; without it the whole array would
        // arrive as a single format argument.
        return context.resources.getString(resId, *placeholderArgs)
    }
}

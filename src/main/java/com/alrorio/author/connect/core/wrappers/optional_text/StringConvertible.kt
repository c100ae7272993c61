/*
 * Contract for values that render themselves as text, given a possibly null Context.
 */
package com.alrorio.author.connect.core.wrappers.optional_text

import android.content.Context

interface StringConvertible {
    fun getString(context: Context?): String
}

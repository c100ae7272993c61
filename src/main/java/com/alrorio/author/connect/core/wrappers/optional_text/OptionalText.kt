/*
 * Models UI text as either a literal string or a string resource with zero, one or two format
 * arguments, resolved against a Context only when getString is called. equals compares variants by
 * kind and fields, so two instances with the same content are equal.
 */
package com.alrorio.author.connect.core.wrappers.optional_text

import android.content.Context
import androidx.annotation.StringRes

sealed class OptionalText: StringConvertible {
    class StringId(@StringRes val resourceId: Int) : OptionalText() {
        @get:StringRes
        val id: Int get() = resourceId
    }
    class StringValue(val value: String) : OptionalText()

    override fun getString(context: Context?): String {
        /**
         * With a null context the run block is skipped, so every variant, StringValue included,
         * yields an empty string.
         */
        val text: String? = context?.run {
            // For resource variants the resource text is the format pattern; String.format uses
            // the default locale, so a "%d items" resource with arg 3 becomes "3 items".
            when (this@OptionalText) {
                is StringId -> getString(this@OptionalText.id)
                is StringIdWithArg -> String.format(getString(this@OptionalText.id), this@OptionalText.arg)
                is StringIdWithArgs -> String.format(getString(this@OptionalText.id), this@OptionalText.arg1, this@OptionalText.arg2)
                is StringValue -> this@OptionalText.value
            }
        }
        return text.orEmpty()
    }

    class StringIdWithArg(@StringRes val resourceId: Int, val arg: Any) : OptionalText() {
        @get:StringRes
        val id: Int get() = resourceId
    }
    class StringIdWithArgs(@StringRes val id: Int, val arg1: Any, val arg2: Any) : OptionalText()

    override fun equals(other: Any?): Boolean {
        var result: Boolean = false
        /**
         * Different variants never match: the safe cast yields null, so StringId(1) against
         * StringIdWithArg(1, x) compares null with 1 and returns false.
         */
        if (other is OptionalText) {
            when (other) {
                is StringId -> {
                    result = (this as? StringId)?.id == other.id
                }
                is StringIdWithArg -> {
                    val thisOption = this as? StringIdWithArg
                    result = (thisOption?.id == other.id) and
                             (thisOption?.arg == other.arg)
                }
                is StringIdWithArgs -> {
                    val thisOption = this as? StringIdWithArgs
                    result = (thisOption?.id == other.id) and
                             (thisOption?.arg1 == other.arg1) and
                             (thisOption?.arg2 == other.arg2)
                }
                is StringValue -> {
                    result = (this as? StringValue)?.value == other.value
                }
            }
        }
        return result
    }
}

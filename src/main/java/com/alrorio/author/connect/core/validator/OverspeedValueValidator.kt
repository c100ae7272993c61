/*
 * Accepts an overspeed value given as a decimal string from 0 up to the UINT16 maximum, with both
 * ends inclusive.
 */
package com.alrorio.author.connect.core.validator

import android.util.Range

import app.settings2.UnsignedIntType

import com.alrorio.author.connect.core.result.Result

public class OverspeedValueValidator : Validator {

    private val range = Range(0, UnsignedIntType.UINT16.maxValue.toInt())

    public override fun validate(input: String): Result<*> {
        // Any parse failure, such as empty text, letters or a number too large for Int, becomes
        // null. Like a false result, it is reported as OutOfBounds.
        val isInRange = try {
            range.contains(input.toInt())
        } catch (e: Exception) {
            null
        }

        return when (isInRange) {
            true -> {
                Result.Success.Value(Unit)
            }
            else -> {
                ValidationErrorReason.OutOfBounds(this.range)
            }
        }
    }

    sealed class ValidationErrorReason : Result.Failure.UserError() {

        /**
         * Carries the accepted bounds so the caller can read the limits.
         */
        data class OutOfBounds(val bounds: Range<Int>) : ValidationErrorReason()
    }
}

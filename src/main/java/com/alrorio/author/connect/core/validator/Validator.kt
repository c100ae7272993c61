/*
 * Common contract for checking text, with each implementation returning a Result.
 */
package com.alrorio.author.connect.core.validator

import com.alrorio.author.connect.core.result.Result

public interface Validator {
    public fun validate(input: String): Result<*>
}

/*
 * Supplies a Validator; each call to createValidator builds a new ModemPairingCodeValidator.
 */
package app.validation2

import com.alrorio.author.connect.core.validator.ModemPairingCodeValidator
import com.alrorio.author.connect.core.validator.Validator

interface ValidatorProvider {

    companion object {

        fun createValidator(): Validator = ModemPairingCodeValidator()
    }
}

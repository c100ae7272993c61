/*
 * Models the pairing outcomes that the binding screen receives, from loading through completion
 * and errors.
 */
package devicebinding

import androidx.annotation.StringRes

sealed class PairingState {
    object Completed : PairingState()
    object Loading : PairingState()

    /**
     * Network errors carry only a message, while ValidationError subtypes name the field that
     * shows the message.
     */
    sealed class PairingError : PairingState() {
        data class NetworkError(@StringRes val errorMessageId: Int) : PairingError()

        sealed class ValidationError : PairingError() {
            data class SerialNumberError(
                @StringRes val errorMessageId: Int,
            ) : ValidationError()

            data class PairingCodeError(
                @StringRes val errorMessageId: Int,
            ) : ValidationError()
        }
    }
}

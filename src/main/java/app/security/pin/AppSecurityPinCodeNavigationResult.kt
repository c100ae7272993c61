package app.security.pin

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Result handed back from the PIN flow. It is Parcelable so it can travel inside a Bundle.
 */
sealed class AppSecurityPinCodeNavigationResult : Parcelable {
    @Parcelize data object DidVerifyPinCode : AppSecurityPinCodeNavigationResult()
    @Parcelize data class DidSetupNewPin(val code: String) : AppSecurityPinCodeNavigationResult()

    fun toBundle(bundle: Bundle): Bundle {
        bundle.putParcelable(BUNDLE_KEY, this)
        return bundle
    }

    companion object {
        /**
         * The key under which the PIN flow sends its result to the listener set on the navigator.
         */
        const val RESULT_KEY = "AppSecurityPinCodeNavigationResult_result_key"

        /**
         * Reads the result out of the bundle a result listener receives; the same as fromBundle.
         */
        fun toBundle(bundle: Bundle): AppSecurityPinCodeNavigationResult? = fromBundle(bundle)

        fun fromBundle(bundle: Bundle): AppSecurityPinCodeNavigationResult? =
            // The typed getParcelable overload exists only from API 33 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    BUNDLE_KEY,
                    AppSecurityPinCodeNavigationResult::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(BUNDLE_KEY) as? AppSecurityPinCodeNavigationResult
            }

        /**
         * The template pieces join into one constant key. toBundle and fromBundle must both use
         * it.
         */
        private const val BUNDLE_KEY = "${"AppSecurityPinCodeNavigationResult"}_${"bundle_key"}"
    }
}

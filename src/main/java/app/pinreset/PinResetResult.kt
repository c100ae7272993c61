package app.pinreset

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

enum class PinResetResult : Parcelable {

    DID_RESET_SECURITY_PIN_CODE;

    fun toBundle(bundle: Bundle) = bundle.apply {
        // Key must match the literal read in fromBundle exactly.
        putString("AppSecurityPinResetNavigationResult_bundle_key", name)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object PinResetCompanion {

        /**
         * The key under which the PIN reset sheet sends its result to the listener set on the
         * navigator.
         */
        const val RESULT_KEY = "AppSecurityPinResetNavigationResult_result_key"

        /**
         * Reads the result out of the bundle a result listener receives; the same as fromBundle.
         */
        fun toBundle(bundle: Bundle): PinResetResult? = fromBundle(bundle)

        /**
         * Returns null when the key is missing or holds an unknown name.
         */
        fun fromBundle(bundle: Bundle): PinResetResult? {
            val name = bundle.getString("AppSecurityPinResetNavigationResult_bundle_key")
            for (value in values()) if (value.name == name) return value
            return null
        }

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<PinResetResult> {
            // Throws on a null string or a name matching no constant.
            override fun createFromParcel(parcel: Parcel) =
                valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<PinResetResult>(size)
        }
    }
}

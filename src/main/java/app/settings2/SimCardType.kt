/*
 * SIM card types with a title string, an integer code and a Parcelable form that writes the enum
 * name.
 */
package app.settings2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.alrorio.author.connect.R
import java.util.Locale

enum class SimCardType(@get:StringRes val titleRes: Int) : Parcelable {

    UNKNOWN(R.string.undefined),
    MTS(R.string.sim_card_type_mts),
    CUSTOM(R.string.sim_card_type_custom);

    /**
     * The code is the ordinal shifted down by one: UNKNOWN is -1, MTS is 0 and CUSTOM is 1.
     */
    val code: Int = this.ordinal - 1

    val lowerName: String = this.name.lowercase(Locale.ROOT)


    class SimCardTypeCreator : Parcelable.Creator<SimCardType> {
        override fun createFromParcel(parcel: Parcel): SimCardType {
            // Reading fails on a null string or a name that is not a constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SimCardType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }


    companion object SimCardTypeFactory {

        /**
         * Matching ignores case, so "mts" gives MTS; any other name gives UNKNOWN.
         */
        fun fromName(name: String): SimCardType =
            when (name.uppercase(Locale.ROOT)) {
                "CUSTOM" -> CUSTOM
                "MTS" -> MTS
                else -> UNKNOWN
            }


        fun fromCode(code: Int): SimCardType =
            when (code + 1) {
                CUSTOM.ordinal -> CUSTOM
                MTS.ordinal -> MTS
                else -> UNKNOWN
            }

        @JvmField
        val CREATOR: Parcelable.Creator<SimCardType> = SimCardTypeCreator()
    }

}

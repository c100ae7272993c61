/*
 * Carries a setting name, id and EventsNotificationSettingValue through a Parcel with hand-written
 * Parcelable code. NotificationSettingCreator reads them back in the order they are written:
 * string, long, then the value's own fields. The two sides must change together.
 */
package notification.settings

import android.os.Parcel
import android.os.Parcelable

import com.alrorio.author.connect.core.commands.notification.state.EventsNotificationSettingValue

data class SettingOfNotificationExtras(
    val settingName: String,
    val settingCodeId: Long,
    val settingState: EventsNotificationSettingValue
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(settingName)
        out.writeLong(settingCodeId)
        settingState.writeToParcel(out, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingOfNotificationExtras> = NotificationSettingCreator()
    }

    class NotificationSettingCreator : Parcelable.Creator<SettingOfNotificationExtras> {
        override fun createFromParcel(parcel: Parcel): SettingOfNotificationExtras {
            // readString()!! relies on the writer never writing null, which the non-null
            // settingName ensures; a mismatched parcel would throw here.
            return SettingOfNotificationExtras(
                parcel.readString()!!,
                parcel.readLong(),
                EventsNotificationSettingValue.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SettingOfNotificationExtras?> {
            return arrayOfNulls(size)
        }
    }
}

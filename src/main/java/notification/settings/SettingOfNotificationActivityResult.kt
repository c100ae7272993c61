/*
 * Carries a notification setting id and its EventsNotificationSettingValue through a Parcel with
 * hand-written Parcelable code. writeToParcel writes the long and then lets the value write
 * itself. SettingActivityResultCreator reads them back in that same order, so a change to one side
 * must be mirrored in the other.
 */
package notification.settings

import android.os.Parcel
import android.os.Parcelable

import com.alrorio.author.connect.core.commands.notification.state.EventsNotificationSettingValue

data class SettingOfNotificationActivityResult(
    val settingCodeId: Long,
    val settingState: EventsNotificationSettingValue
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(settingCodeId)
        settingState.writeToParcel(out, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingOfNotificationActivityResult> = SettingActivityResultCreator()
    }

    class SettingActivityResultCreator : Parcelable.Creator<SettingOfNotificationActivityResult> {
        override fun createFromParcel(parcel: Parcel): SettingOfNotificationActivityResult {
            return SettingOfNotificationActivityResult(
                parcel.readLong(),
                EventsNotificationSettingValue.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SettingOfNotificationActivityResult?> {
            return arrayOfNulls(size)
        }
    }
}

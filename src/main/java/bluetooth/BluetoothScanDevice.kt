/*
 * Describes one scanned BLE device and lets it travel through Android Parcels. Identity rests only
 * on the wrapped device's MAC address, because equals and hashCode both delegate to the private
 * EssentialData holder. So two scan results for the same device count as one, for example in a
 * Set, even when their names, signal or pairing state differ. Parcel writing and CREATOR reading
 * must keep the same field order.
 */
package bluetooth

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable

data class BluetoothScanDevice(
	val name: String,
	val advertisingName: String?,
	val serial: String,
	val signal: Int,
	val type: DeviceType,
	val androidBleDevice: BluetoothDevice,
	val paired: Boolean
) : Parcelable {

	/**
	 * The wrapped Android device; the name most callers use for androidBleDevice.
	 */
	val bluetoothDevice: BluetoothDevice
		get() = androidBleDevice

	/**
	 * Whether the device is bonded with the phone; the name the scanner uses for paired.
	 */
	val isPaired: Boolean
		get() = paired

	/**
	 * The alarm device's type; the name the settings screens use for type.
	 */
	fun deviceType(): DeviceType = type

	override fun describeContents(): Int = 0

	// Devices are equal when their MAC addresses match.
	override fun equals(other: Any?): Boolean {
		return other is BluetoothScanDevice && EssentialData(this) == EssentialData(other)
	}

	/**
	 * Hashes only the MAC, which matches equals, so hash-based sets and maps group results for the
	 * same device.
	 */
	override fun hashCode(): Int {
		return EssentialData(this).hashCode()
	}

	/**
	 * The field order here must match createFromParcel exactly; type is written as its enum name
	 * and paired as 1 or 0.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(name)
		out.writeString(advertisingName)
		out.writeString(serial)
		out.writeInt(signal)
		out.writeString(type.name)
		out.writeParcelable(androidBleDevice, flags)
		out.writeInt(if (paired) 1 else 0)
	}

	override fun toString(): String {
		return "BluetoothScanDevice(name=$name, advertisingName=$advertisingName," +
			" serial=$serial, signal=$signal, type=$type, androidBleDevice=$androidBleDevice," +
			" isPaired=$paired)"
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<BluetoothScanDevice> = object : Parcelable.Creator<BluetoothScanDevice> {

			// Reads the fields back in the order they were written. A null name, serial, type or
			// device makes the !! throw, and a type string that matches no constant makes valueOf
			// throw.
			override fun createFromParcel(parcel: Parcel): BluetoothScanDevice {
				return BluetoothScanDevice(
					name = parcel.readString()!!,
					advertisingName = parcel.readString(),
					serial = parcel.readString()!!,
					signal = parcel.readInt(),
					type = DeviceType.valueOf(parcel.readString()!!),
					androidBleDevice = parcel.readParcelable(BluetoothScanDevice::class.java.classLoader)!!,
					paired = parcel.readInt()!=0
				)
			}

			override fun newArray(size: Int): Array<BluetoothScanDevice?> {
				return arrayOfNulls(size)
			}

		}
	}
}

private class EssentialData(val mac: String) {

	constructor(device: BluetoothScanDevice) : this(device.androidBleDevice.address)

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EssentialData) return false

		if (mac != other.mac) return false

		return true
	}

	override fun hashCode(): Int {
		return mac.hashCode()
	}

	override fun toString(): String {
		return "EssentialData(mac=$mac)"
	}
}

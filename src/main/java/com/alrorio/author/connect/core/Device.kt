/*
 * Holds one device's login, password, description, online flag, type, autostart settings and
 * optional subscription, and carries them between Android components as a Parcelable. Each channel
 * path for coordinates, balance, events and status is built from the device id, which is the login
 * with a trailing "app" removed. The type is stored as its raw string and parsed into Type on
 * every read. Parceling writes nine values in a fixed order that the private Parcel constructor
 * reads back in the same order, so the two must change together.
 */
package com.alrorio.author.connect.core

import android.os.Parcel
import android.os.Parcelable

class Device : Parcelable {

    /**
     * JvmOverloads gives Java callers overloads with trailing defaults; the type string, autostart
     * fields and subscription stay null with this constructor.
     */
    @JvmOverloads
    constructor(login: String = "", password: String = "", description: String = "", online: Boolean = false) {
        this.login = login
        this.password = password
        this.description = description
        this.online = online
    }

    constructor(
        login: String,
        password: String,
        description: String,
        online: Boolean,
        deviceType: String,
        autostart: String,
        autostartTimeout: String,
        subscriptionStatusString: String?,
        subscriptionEndDate: String?
    ) {
        this.login = login
        this.password = password
        this.description = description
        this.online = online
        this.deviceTypeString = deviceType
        this.autostartState = autostart
        this.autostartTimeout = autostartTimeout
        // A subscription is created only when the status string parses; a null or unknown status
        // leaves subscription null and the end date is dropped.
        SubscriptionStatus.fromString(subscriptionStatusString)?.let {
            subscription = Subscription(it, subscriptionEndDate)
        }
    }

    private constructor(parcel: Parcel) {
        // Reads follow the order of writeToParcel; a null login or password becomes an empty
        // string, while description may stay null.
        login = parcel.readString() ?: ""
        password = parcel.readString() ?: ""
        description = parcel.readString()
        online = parcel.readByte() != 0.toByte()
        deviceTypeString = parcel.readString()
        autostartState = parcel.readString()
        autostartTimeout = parcel.readString()
        val subscriptionStatusString = parcel.readString()
        val subscriptionEndDate = parcel.readString()
        SubscriptionStatus.fromString(subscriptionStatusString)?.let {
            subscription = Subscription(it, subscriptionEndDate)
        }
    }

    var carModel: String? = null

    var carComment: String? = null

    private var login: String

    val description: String?

    fun login() = login

    fun online() = online

    var subscription: Subscription? = null

    private val password: String

    fun password() = password

    private val online: Boolean

    private var deviceTypeString: String? = null

    private val deviceType: Type?
        get() = Type.fromString(deviceTypeString)

    private var autostartState: String? = null
    private var autostartTimeout: String? = null

    // A login ending in "app" is the device id with that suffix appended
    fun getDeviceId(): String {
        return if (login.endsWith("app")) {
            login.substring(0, login.length - 3)
        } else {
            login
        }
    }

    fun getCoordinateChannelDir(): String {
        // For login "1234app" this gives "1234/n"; the other channel getters below differ only in
        // the suffix.
        return "${getDeviceId()}/n"
    }

    fun getBalanceChannelDir(): String {
        return "${getDeviceId()}/app"
    }

    fun getEventsChannelDir(): String {
        return "${getDeviceId()}/e"
    }

    fun getStatusChannelDir(): String {
        return "${getDeviceId()}/s"
    }

    // Property forms of the getters above, for Kotlin callers that read them as properties.
    val deviceId: String
        /**
         * JvmName keeps this getter's JVM name from clashing with the explicit getDeviceId()
         * method; the same holds for the properties below.
         */
        @JvmName("deviceIdProperty") get() = getDeviceId()

    val coordinateChannelDir: String
        @JvmName("coordinateChannelDirProperty") get() = getCoordinateChannelDir()

    val balanceChannelDir: String
        @JvmName("balanceChannelDirProperty") get() = getBalanceChannelDir()

    val eventsChannelDir: String
        @JvmName("eventsChannelDirProperty") get() = getEventsChannelDir()

    val statusChannelDir: String
        @JvmName("statusChannelDirProperty") get() = getStatusChannelDir()

    /**
     * False when there is no subscription at all.
     */
    val isSubscriptionInactive: Boolean
        get() = subscription?.status == SubscriptionStatus.Inactive

    enum class Type(private val stringName: String) {
        IGLAX("igla-x"),
        ATLAS("atlas"),
        COMPASS("compass"),
        COMPASS_2G("compass-2g"),
        COMPASS_4G("compass-4g");

        companion object {
            fun fromString(stringType: String?): Type? {
                // Matching ignores case, so "Compass-2G" gives COMPASS_2G; null is compared as an
                // empty string, which matches no entry, so the result is null.
                return values().find { it.stringName.equals(stringType ?: "", ignoreCase = true) }
            }
        }

        /** Property form of [getMarketingName]. */
        val marketingName: String
            @JvmName("marketingNameProperty") get() = getMarketingName()

        fun getMarketingName(): String {
            return when (this) {
                IGLAX -> "IGLA X"
                ATLAS -> "ATLAS"
                COMPASS -> "COMPASS"
                COMPASS_2G -> "COMPASS 2G+"
                COMPASS_4G -> "COMPASS 4G"
            }
        }

        fun isCompass(): Boolean {
            return when (this) {
                IGLAX, ATLAS -> false
                COMPASS, COMPASS_2G, COMPASS_4G -> true
            }
        }

        /**
         * Returns the string form that fromString matches, so the value writeToParcel stores can
         * be parsed back.
         */
        override fun toString() = stringName
    }

    fun deviceType(): Type? {
        return deviceType
    }

    /**
     * For login "abc" at 5 milliseconds the id is "abc-5000000".
     */
    fun randomClientId() = login() + "-" + System.currentTimeMillis() * 1000000

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the Parcel constructor's read order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(login)
        dest.writeString(password)
        dest.writeString(description)
        dest.writeByte(if (online) 1 else 0)

        dest.writeString(deviceType.toString())
        dest.writeString(autostartState)
        dest.writeString(autostartTimeout)
        dest.writeString(subscription?.status.toString())
        dest.writeString(subscription?.endDate.toString())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {
            override fun createFromParcel(input: Parcel): Device {
                return Device(input)
            }

            override fun newArray(size: Int): Array<Device?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Parcelable enum of the car's maintenance mode, so it can travel in Bundles and Intents.
 */
package com.alrorio.author.connect.core.events

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Current maintenance mode of the car: none, service or transport.
 */
@Parcelize
enum class ServiceModeState : Parcelable {
    OFF,
    SERVICE,
    TRANSPORT;

    companion object {
        /**
         * The state entered when a mode of the given type is switched on.
         */
        @JvmStatic
        fun fromType(type: ServiceModeType): ServiceModeState = when (type) {
            ServiceModeType.SERVICE -> SERVICE
            ServiceModeType.TRANSPORT -> TRANSPORT
        }
    }
}

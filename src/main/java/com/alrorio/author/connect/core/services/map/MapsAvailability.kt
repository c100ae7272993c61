package com.alrorio.author.connect.core.services.map

import android.content.Context
import com.alrorio.author.connect.core.ApiAvailabilityServicesImpl

/**
 * Google maps need Google Play services on the device.
 */
object MapsAvailability {

    @JvmStatic
    fun isAvailable(context: Context): Boolean = ApiAvailabilityServicesImpl().isServicesReady(context)
}

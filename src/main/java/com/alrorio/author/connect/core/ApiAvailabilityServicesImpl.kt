/*
 * Reports whether Google Play services can be used. It looks the package up through PackageManager
 * and checks presence, enabled state and version in that order, returning the first failing status
 * code. servicesInfo pairs the gms id with the store package name.
 */
package com.alrorio.author.connect.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.alrorio.author.connect.core.services.core.ApiAvailabilityServices

/**
 * Google Play services availability, read from the installed services package. The status
 * codes are those of Google's ConnectionResult: 0 success, 1 missing, 2 update required,
 * 3 disabled.
 */
class ApiAvailabilityServicesImpl : ApiAvailabilityServices {

    override val servicesInfo = ApiAvailabilityServices.ServicesInfo(
        serviceId = "gms",
        storePackageName = STORE_PACKAGE
    )

    /**
     * A minimum version of 0 never fails the version check, so this answers only missing, disabled
     * or success.
     */
    override fun isServicesAvailable(context: Context): Int = isServicesAvailable(context, 0)

    override fun isServicesAvailable(context: Context, minVersion: Int): Int {
        val info = try {
            context.packageManager.getPackageInfo(SERVICES_PACKAGE, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return SERVICE_MISSING
        }
        val appInfo = info.applicationInfo
        // A null applicationInfo skips the enabled check instead of failing it.
        if (appInfo != null && !appInfo.enabled) return SERVICE_DISABLED
        // longVersionCode exists from API 28; earlier releases only have the int versionCode.
        val version = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        // Example: installed version 100 with minVersion 200 gives 2; with minVersion 100 it gives
        // 0.
        return if (version < minVersion) SERVICE_VERSION_UPDATE_REQUIRED else SUCCESS
    }

    private companion object {
        const val SERVICES_PACKAGE = "com.google.android.gms"
        const val STORE_PACKAGE = "com.android.vending"
        const val SUCCESS = 0
        const val SERVICE_MISSING = 1
        const val SERVICE_VERSION_UPDATE_REQUIRED = 2
        const val SERVICE_DISABLED = 3
    }
}

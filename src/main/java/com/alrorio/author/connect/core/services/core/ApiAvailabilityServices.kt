/*
 * Declares how a platform's services are checked before use: both isServicesAvailable overloads
 * return an Int status code, and isServicesReady treats only 0 as ready. ServicesInfo names the
 * services and, optionally, the store package.
 */
package com.alrorio.author.connect.core.services.core

import android.content.Context

/**
 * Проверка доступности/готовности сервисов для взаимодействия
 */
interface ApiAvailabilityServices {
    val servicesInfo: ServicesInfo

    fun isServicesAvailable(context: Context): Int

    fun isServicesAvailable(context: Context, minVersion: Int): Int

    // 0 - сервисы доступны
    fun isServicesReady(context: Context) = isServicesAvailable(context) == 0

    data class ServicesInfo(
        /**
         * идентификатор сервисов
         */
        val serviceId: String,
        /** имя пакета магазина приложений **/
        val storePackageName: String?,
    ) {
        /**
         * Only serviceId appears in the string form, so storePackageName is missing from logs.
         */
        override fun toString(): String = serviceId
    }
}

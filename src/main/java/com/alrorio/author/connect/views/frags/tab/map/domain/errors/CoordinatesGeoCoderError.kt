/*
 * Lists the geocoding failures the map can report as Android resource errors, each carrying a
 * string resource id that defaults to its own message.
 */
package com.alrorio.author.connect.views.frags.tab.map.domain.errors

import androidx.annotation.StringRes

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.result.Result

/**
 * Each subclass overrides errorId and also passes it to this constructor, so a custom id replaces
 * the default.
 */
sealed class CoordinatesGeoCoderError(@StringRes override val errorId: Int): Result.Failure.AndroidResourceError() {

    data class NoFoundAddress(@StringRes override val errorId: Int = R.string.no_address_found): CoordinatesGeoCoderError(errorId)

    data class ServiceNotAvailable(@StringRes override val errorId: Int = R.string.service_not_available): CoordinatesGeoCoderError(errorId)
    data class InvalidValues(@StringRes override val errorId: Int = R.string.invalid_lat_long_used): CoordinatesGeoCoderError(errorId)

    data class StreetNameNotFound(@StringRes override val errorId: Int = R.string.street_name_not_found): CoordinatesGeoCoderError(errorId)
}

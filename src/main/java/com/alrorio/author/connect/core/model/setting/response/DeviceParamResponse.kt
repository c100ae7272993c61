/*
 * Carries a REST reply's result status along with one string value, and is parcelable through the
 * Parcelize plugin.
 */
package com.alrorio.author.connect.core.model.setting.response

import android.os.Parcelable

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult

import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceParamResponse(
    override val result: RestResult?,
    val value: String
) : Parcelable, RestResponse

/*
 * Wraps only the nullable result status of a REST reply, and is parcelable through the Parcelize
 * plugin.
 */
package com.alrorio.author.connect.core.model.setting.response

import android.os.Parcelable

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult

import kotlinx.parcelize.Parcelize

@Parcelize
data class ResultUpdatingDevice(
    override val result: RestResult?
) : Parcelable, RestResponse

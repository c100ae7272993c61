package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

/**
 * Autostart settings block of AutostartInfoResponse; the duration is in minutes.
 */
data class Settings(
        @SerializedName("default_autostart_duration") val defaultAutostartDuration: Int
)

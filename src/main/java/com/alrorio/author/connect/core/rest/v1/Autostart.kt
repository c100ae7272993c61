/*
 * Holds the autostart state and timeout read from JSON; either may be absent and then stays null.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class Autostart(
        @SerializedName("state") val state: AutostartState? = null,
        @SerializedName("timeout") val timeout: String? = null
)

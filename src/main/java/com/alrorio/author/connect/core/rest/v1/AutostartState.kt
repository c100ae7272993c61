/*
 * Maps the lowercase autostart state strings in JSON to these three constants.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

enum class AutostartState {

    @SerializedName("off")
    OFF,

    @SerializedName("prepared")
    PREPARED,

    @SerializedName("active")
    ACTIVE

}

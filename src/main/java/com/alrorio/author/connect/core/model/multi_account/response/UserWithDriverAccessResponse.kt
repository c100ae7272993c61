/*
 * A user at driver access level, given as a masked name and a phone number.
 */
package com.alrorio.author.connect.core.model.multi_account.response

import com.google.gson.annotations.SerializedName

class UserWithDriverAccessResponse(
    @SerializedName("masked_name") val maskedName: String,
    @SerializedName("uphone") val phone: String
)

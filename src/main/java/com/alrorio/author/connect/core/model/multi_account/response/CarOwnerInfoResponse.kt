/*
 * Car owner's first name and surname, read from the JSON keys fname and sname.
 */
package com.alrorio.author.connect.core.model.multi_account.response

import com.google.gson.annotations.SerializedName

class CarOwnerInfoResponse(
    @SerializedName("fname") val name: String,
    @SerializedName("sname") val surname: String
)

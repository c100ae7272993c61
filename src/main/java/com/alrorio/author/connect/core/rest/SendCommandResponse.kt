package com.alrorio.author.connect.core.rest

import android.util.Base64
import com.google.gson.annotations.SerializedName

/**
 * Used for description of server response for sending commands.
 * data : String encoded with Base64
 *
 * result : [RestResult] dataString : data string that represents key part of the response
 *
 * Inherited from [RestResponse]
 */
data class SendCommandResponse(
  @SerializedName("result")
  override var result: RestResult? = null,

  @SerializedName("data")
  val dataString: String? = null
) : RestResponse {

  /**
   * Decodes dataString from Base64,
   * returns an empty array if decoding fails
   */
  fun data(): ByteArray =
    try {
      // Base64.decode throws IllegalArgumentException on malformed input; a null dataString also
      // fails here, so both end in the empty array below.
      Base64.decode(dataString, Base64.NO_WRAP)
    } catch (e: Exception) {
      // Callers get an empty array, never null, for missing or bad data.
      byteArrayOf()
    }
}

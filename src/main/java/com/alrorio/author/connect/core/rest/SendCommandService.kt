package com.alrorio.author.connect.core.rest

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Service which communicates with the server API for sending commands and getting statuses
 */
interface SendCommandService {
  /**
   * Provide requests to our main server
   *
   * @property requestData
   * @return Observable<SendCommandResponse>
   */
  @Headers("Connection:close")
  @POST("./")
  fun sendCommand(@Body requestData: SendCommandRequest): Observable<SendCommandResponse>
}

/*
 * Answers SendCommandService calls locally with no network: each request's data string is matched
 * exactly against constants from SendCommandServiceDemoKt, and the matching canned response is
 * emitted.
 */
package com.alrorio.author.connect.core.rest

import io.reactivex.Observable

/**
 * Demo implementation that answers known requests with canned responses.
 */
internal class SendCommandServiceDemo : SendCommandService {
  /**
   * Set-SMS, pairing and unpairing requests yield RR_DEMO_ERROR through commonDemoResponse;
   * unmatched requests get RR_SUCCESS with empty data.
   */
  private fun getResponse(request: SendCommandRequest): SendCommandResponse =
    when (request.dataString) {
      setSmsRequestRu -> commonDemoResponse
      setSmsRequestEng -> commonDemoResponse
      autostartConnectStateRequest -> autostartConnectStateResponse
      autostartSettingsGetDataString -> settingsUnpairedResponse
      autostartUnpairingRequestDataString -> commonDemoResponse
      iglaConnectStateRequest -> iglaConnectStateResponse
      iglaSettingsGetDataString -> settingsPairedResponse
      iglaPairingRequestDataString -> commonDemoResponse
      smsSettingsDataString -> settingsSmsResponse
      centralLockModeRequest -> centralLockModeResponse
      lockDestinationUnitTypeRequest -> lockDestinationUnitTypeResponse
      getSysInfo -> sysInfoResponse
      else -> SendCommandResponse(RestResult.RR_SUCCESS, "")
    }

  /**
   * Observable.just emits the one response and completes as soon as it is subscribed.
   */
  override fun sendCommand(requestData: SendCommandRequest): Observable<SendCommandResponse> =
    SendCommandResponse().apply { result = RestResult.RR_SUCCESS }
      .run { Observable.just(getResponse(requestData)) }
}

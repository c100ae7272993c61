/*
 * Holds the fixed Base64 request strings SendCommandServiceDemo matches and the prebuilt responses
 * it returns. Matching compares raw strings, so a request only gets a canned answer when its
 * encoding is identical character for character; JvmName fixes the generated Java class name.
 */
@file:JvmName("SendCommandServiceDemoKt")

package com.alrorio.author.connect.core.rest

/** commands executed from demo mode*/
internal const val setSmsRequestEng = "AAAAAHQoAAAAAQE="
internal const val setSmsRequestRu = "AAAAAHQoAAAAAQA="
internal const val autostartConnectStateRequest = "ECcAAHMaAAAA"
internal const val autostartSettingsGetDataString = "AAAAAHMaAAAA"
internal const val autostartUnpairingRequestDataString = "AAAAAAM="
internal const val iglaConnectStateRequest = "ECcAAHMAAAAA"
internal const val iglaSettingsGetDataString = "AAAAAHMAAAAA"
internal const val iglaPairingRequestDataString = "AAAAAAQ="
internal const val smsSettingsDataString = "AAAAAHMoAAAA"
internal const val centralLockModeRequest = "ECcAAHMIAAAA"
internal const val lockDestinationUnitTypeRequest = "ECcAAHNVAAAA"
internal const val getSysInfo = "AAAAAHA="

/** commands demoResponses */
internal val settingsPairedResponse =
  SendCommandResponse(RestResult.RR_SUCCESS, "cwAaAAAABO3rQeg=") // paired
internal val settingsUnpairedResponse =
  SendCommandResponse(RestResult.RR_SUCCESS, "cwAAAAAABP////8=")

internal val settingsSmsResponse =
  SendCommandResponse(RestResult.RR_SUCCESS, "cwAoAAAAAQA=")

/**
 * Shared by the set-SMS, pairing and unpairing requests; RR_DEMO_ERROR has no SerializedName, so
 * it only arises locally, never from a parsed server reply.
 */
internal val commonDemoResponse =
  SendCommandResponse(RestResult.RR_DEMO_ERROR, "")
/**
 * Callers read this through SendCommandResponse.data(), which returns an empty array instead of
 * throwing if decoding fails.
 */
internal val sysInfoResponse =
  SendCommandResponse(RestResult.RR_SUCCESS, "cAACAVQxMDABAAEBAAMAAAIAKAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAFwA5ABdRNjQzOTUxcFdlBTUzhgY0hnOIiXAQEkGBlGGFSQ==")

internal val autostartConnectStateResponse =
  SendCommandResponse(RestResult.RR_SUCCESS, "cwAaAAAABP////8=")
internal val iglaConnectStateResponse =
  SendCommandResponse(RestResult.RR_SUCCESS, "cwAAAAAABLwOr68=")

internal val centralLockModeResponse =
  SendCommandResponse(RestResult.RR_SUCCESS, "cwAIAAAAAQA=")

internal val lockDestinationUnitTypeResponse =
  SendCommandResponse(RestResult.RR_SUCCESS, "cwBVAAAAAQA=")

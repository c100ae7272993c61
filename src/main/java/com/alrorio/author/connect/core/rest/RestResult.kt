package com.alrorio.author.connect.core.rest

import com.alrorio.author.connect.R
import com.google.gson.annotations.SerializedName

/**
 * Error codes enum,
 * @param value - int code,
 * @param resId - id of corresponding string resources
 */
enum class RestResult constructor(val value: Int, val resId: Int) {

    /**
     * 0: no error
     * @param value 0x00
     * @param resId string shown when there is no error
     */
    @SerializedName("0")
    RR_SUCCESS(0, R.string.error_RR_SUCCESS),

    /**
     * 10: (for future use) Sample response:
     * `{"result":10}`
     * @param value 0x0A,
     * @param resId "device offline"
     */
    @SerializedName("10")
    RR_DEVICE_OFFLINE(10, R.string.error_RR_DEVICE_OFFLINE),

    /**
     * 11: not connected to device within the timeout, (for future use).
     * Sample response:
     * ```
     * {
     *      "result" : 11
     * }
     * ```
     * @param value 0x0B
     * @param resId timeout error
     */
    @SerializedName("11")
    RR_TIMEOUT(11, R.string.error_RR_TIMEOUT),

    /**
     * 12: wrong command for provided device. Sample response:
     * ```
     * {
     *      "result" : 12
     * }
     * ```
     * @param value 0x0C
     * @param resId wrong command error
     */
    @SerializedName("12")
    RR_WRONG_COMMAND(12, R.string.error_RR_WRONG_COMMAND),

    /**
     * 17: server reports that command is not allowed to this device.
     * @param value 0x11
     * @param resId [R.string.error_rest_wrong_command]
     */
    @SerializedName("17")
    RR_WRONG_COMMAND_S(17, R.string.error_rest_wrong_command),

    /**
     * 20: token error, e.g. the token is already used.
     * @param value 0x14
     * @param resId "Token error"
     */
    @SerializedName("20")
    RR_TOKEN_ERROR(20, R.string.error_RR_TOKEN_ERROR),

    /**
     * 21: phone number specified is incorrect
     *
     * Sample response:
     *
     * `{"result" : 21}`
     * @param value 0x15
     * @param resId "Incorrect Phone number"
     */
    @SerializedName("21")
    RR_INCORRECT_NUMBER(21, R.string.error_RR_INCORRECT_NUMBER),

    /**
     * 22: not supported for this region
     *
     * Sample response:
     *
     * `{"result" : 22}`
     * @param value 0x16
     * @param resId region not supported error
     */
    @SerializedName("22")
    RR_REGION_NOT_SUPPORTED(22, R.string.error_RR_REGION_NOT_SUPPORTED),

    /**
     * 100: authorization failed, wrong password
     * Sample response:
     * `{"result":100}`
     * @param value 0x64
     * @param resId authorization failed error
     */
    @SerializedName("100")
    RR_AUTH_FAILED(100, R.string.error_RR_AUTH_FAILED),

    /**
     * 101: no data for the device available in cache,
     * device is out of communication (for future use)
     *
     * Sample response:
     * `{"result":101}`
     * @param value 0x65
     * @param resId error no data available, please try later
     */
    @SerializedName("101")
    RR_NO_DATA_AVAILABLE(101, R.string.error_RR_NO_DATA_AVAILABLE),
    /**
     * 102: code is incorrect.
     * @param value 0x66
     * @param resId "Incorrect code"
     */
    @SerializedName("102")
    RR_INCORRECT_CODE(102, R.string.error_RR_INCORRENT_CODE),

    /**
     * 103: SMS not sent. (Technical issues during sending of SMS.)
     * Sample response:
     * `{"result":103}`
     * @param value 0x67
     * @param resId "SMS not sent. Please, try again."
     */
    @SerializedName("103")
    RR_SMS_NOT_SENT(103, R.string.error_RR_SMS_NOT_SENT),

    /**
     * 104: user with this phone number already exists on server
     * Sample response:
     * `{"result":104}`
     * @param value 0x68
     * @param resId "User already exist"
     */
    @SerializedName("104")
    RR_USER_ALREADY_EXIST(104, R.string.error_RR_USER_ALREADY_EXIST),

    /**
     * 105: provided UUID is incorrect
     * @param value 0x69
     * @param resId "incorrect UUID"
     */
    @SerializedName("105")
    RR_UUID_INCORRECT(105, R.string.error_RR_UUID_INCORRECT),

    /**
     * 106: only unique access codes are allowed. This code is already in use.
     * Sample response:
     *
     * `{"result":106}`
     * @param value 0x6A
     * @param resId code already used error
     */
    @SerializedName("106")
    RR_CODE_ALREADY_SENT(106, R.string.error_RR_CODE_ALREADY_SENT),

    /**
     * 107: device communication error
     * @param value 0x6B
     * @param resId "Device communication error"
     */
    @SerializedName("107")
    RR_DEVICE_COMMUNICATION_ERROR(107, R.string.error_RR_DEVICE_COMMUNICATION_ERROR),

    /**
     * 108: phone is registered to the device, though the device is unpaired
     * @param value 0x6C
     * @param resId device pairing error
     */
    @SerializedName("108")
    RR_DEVICE_PAIRING(108, R.string.error_RR_DEVICE_PAIRING),

    /**
     * 109: device pairing with wrong code
     * @param value 0x6D
     * @param resId device pairing wrong code error
     */
    @SerializedName("109")
    RR_DEVICE_PAIRING_WRONG_CODE(109, R.string.error_RR_DEVICE_PAIRING_WRONG_CODE),

    /**
     * 112: request balance error
     * @param value 0x70
     * @param resId request balance error
     */
    @SerializedName("112")
    RR_REQUEST_BALANCE_ERROR(112, R.string.error_RR_REQUEST_BALANCE_ERROR),

    /**
     * 113: incorrect request, error in request JSON (data consistency)
     * Sample response:
     * `{"result":113}`
     * @param value 0x71
     * @param resId error incorrect request
     */
    @SerializedName("113")
    RR_INCORRECT_REQUEST(113, R.string.error_RR_INCORRECT_REQUEST),

    /**
     * 114: duplicated request, request already processed by cloud
     * @param value 0x72
     * @param resId "Request already processed by cloud"
     */
    @SerializedName("114")
    RR_DUPLICATED_REQUEST(114, R.string.error_RR_DUPLICATED_REQUEST),

    /**
     * 115: not found
     * @param value 0x73
     * @param resId "not found"
     */
    @SerializedName("115")
    RR_NOT_FOUND(115, R.string.error_RR_NOT_FOUND),

    /**
     * 252: http client error (400)
     * @param value 0xFC
     * @param resId "http client error"
     */
    @SerializedName("252")
    RR_HTTP_CLIENT_ERROR(252, R.string.error_RR_HTTP_CLIENT_ERROR),

    /**
     * 253: http server error (500)
     * @param value 0xFD
     * @param resId "http server error"
     */
    @SerializedName("253")
    RR_HTTP_SERVER_ERROR(253, R.string.error_RR_HTTP_SERVER_ERROR),

    /**
     * 254: wrong response from cloud (wrong data format)
     * @param value 0xFE
     * @param resId "wrong response"
     */
    @SerializedName("254")
    RR_WRONG_RESPONSE(254, R.string.error_RR_WRONG_RESPONSE),

    /**
     * 255: internal (no connection, loss of connection)
     * @param value 0xFF
     * @param resId "internal error"
     */
    @SerializedName("255")
    RR_INTERNAL_ERROR(255, R.string.error_RR_INTERNAL_ERROR),

    /**
     * We use it standalone
     * @param value -1
     * @param resId "demo error"
     */
    RR_DEMO_ERROR(-1, R.string.demo_error),

    /**
     * We use it standalone
     * @param value [Int.MAX_VALUE]
     * @param resId "info offline"
     */
    RR_NO_INTERNET(Int.MAX_VALUE, R.string.info_offline)
}

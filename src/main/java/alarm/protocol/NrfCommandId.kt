/*
 * Lists the NRF command identifiers with codes 0 to 10. Each code is a Short, and no lookup from a
 * code is provided.
 */
package alarm.protocol

enum class NrfCommandId(val code: Short) {
    CMD_NRF_ID_TAG_AUTH(0),
    CMD_NRF_ID_REMOVE_ALL_PHONE(1),
    CMD_NRF_ID_REMOVE_ALL_TAGS(2),
    CMD_NRF_ID_MODE(3),
    CMD_NRF_ID_TAG_BTN(4),
    CMD_NRF_ID_TAG_LED(5),
    CMD_NRF_ID_DEFAULT_SETT(6),
    CMD_NRF_ID_REMOVE_ALL_SIREN(7),
    CMD_NRF_ID_SIREN_ONLINE(8),
    CMD_NRF_ID_TAG_INFO(9),
    CMD_NRF_ID_REMOVE_ALL_RELAY(10),
}

/*
 * Enumerates signal kinds, and SIGNAL_RSSI is the only value.
 */
package features.signal

enum class SignalType {
    SIGNAL_RSSI,
}

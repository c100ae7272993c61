/*
 * Declares two constants, AUTO_ACK and MANUAL_ACK, with no fields or methods.
 */
package ack

enum class AckMode {
    AUTO_ACK,
    MANUAL_ACK;
}

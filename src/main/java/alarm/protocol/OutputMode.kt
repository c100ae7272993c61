/*
 * Names the two output modes, UART_TX and MANUAL, which carry no wire code.
 */
package alarm.protocol

enum class OutputMode {
    UART_TX,
    MANUAL;
}

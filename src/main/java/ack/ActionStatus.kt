/*
 * Two-value outcome flag: OK for success, ERROR for failure.
 */
package ack

enum class ActionStatus {
    OK, ERROR
}

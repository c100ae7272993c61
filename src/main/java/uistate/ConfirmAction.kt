/*
 * Lists three confirmation flows: user registration, device connection and password restore.
 */
package uistate

enum class ConfirmAction {
    CONFIRM_REGISTRATION_USER,
    CONFIRM_CONNECTION_DEVICE,
    CONFIRM_RESTORE_PASSWORD
}

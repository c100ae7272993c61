/*
 * Sealed base for messages, which are carried either as an id or as text.
 */
package app.message

sealed class Message

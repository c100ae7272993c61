/*
 * Message variant that carries only an integer id and no text.
 */
package app.message

class MessageId(val messageId: Int) : Message()

/*
 * Gives a parsed response's payload bytes and its field type, which may be null.
 */
package alarm.protocol

interface Response2 {

    val payload: ByteArray
    val type: FieldType?
}

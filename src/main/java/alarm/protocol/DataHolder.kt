/*
 * Lets a type expose its contents as a single byte array.
 */
package alarm.protocol

interface DataHolder {
    val data: ByteArray
}

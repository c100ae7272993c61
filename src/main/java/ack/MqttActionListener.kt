/*
 * Callback contract that reports, for each token string, success, failure with its exception, or a
 * pending state.
 */
package ack

interface MqttActionListener {
    fun onSuccess(token: String)
    fun onFailure(token: String, exception: Exception)
    fun onPending(token: String)
}

/*
 * A version is only attached in the Data state.
 */
package app.update

import app.version.Version

sealed class UpdateState {
    object Unknown : UpdateState()
    object Idle : UpdateState()
    data class Data(val version: Version) : UpdateState()
}

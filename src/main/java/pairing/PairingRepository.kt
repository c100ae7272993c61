/*
 * Declares the pairing contract: keeping a user, requesting modem pairing by phone and password,
 * and confirming that pairing with codes to get a User.
 */
package pairing

import com.alrorio.author.connect.core.User
import io.reactivex.Single

interface PairingRepository {
    fun saveUser(user: User)
    fun pairModem(phone: String, password: String): Single<Unit>
    fun confirmPairing(
        phone: String,
        password: String,
        device: String,
        pairingCode: String,
        smsCode: String,
        deviceType: String?,
        deviceVersion: String?
    ): Single<User>
}

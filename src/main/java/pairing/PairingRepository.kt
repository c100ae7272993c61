package pairing

import com.alrorio.author.connect.core.User
import jj.u_2

/**
 * Pairs a modem with an account and saves the resulting user; confirmPairing builds that user from
 * the confirmation response.
 */
interface PairingRepository {
    fun saveUser(user: User)
    fun pairModem(phone: String, password: String): u_2<Unit>
    fun confirmPairing(
        phone: String,
        password: String,
        device: String,
        pairingCode: String,
        smsCode: String,
        deviceType: String?,
        deviceVersion: String?
    ): u_2<User>
}

package app.di.gateway

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.Subscription
import com.alrorio.author.connect.core.User
import jj.u_2

/**
 * Server calls return u_2 and signal failure through ServerException.
 */
interface AccountGateway {
    fun setNotification(enable: Boolean, token: String): u_2<Unit>
    fun testSubscription(device: Device): u_2<Unit>
    fun getPaymentLink(device: Device): u_2<String>
    fun unsubscribe(device: Device): u_2<Subscription>
    fun unpairModem(device: Device): u_2<Unit>

    fun removeAccount(): u_2<Unit>
    /**
     * Reading user fails if no user is stored.
     */
    var user: User
    var isQuickActionsEnabled: Boolean
    fun logout()
}

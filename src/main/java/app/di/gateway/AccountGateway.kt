/*
 * Lets callers use account actions without touching REST or session code directly: most calls are
 * per-Device server requests, while user, isQuickActionsEnabled and logout are plain synchronous
 * members.
 */
package app.di.gateway

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.Subscription
import com.alrorio.author.connect.core.User
import io.reactivex.Single

/**
 * Server calls return Single and signal failure through ServerException.
 */
interface AccountGateway {
    fun setNotification(enable: Boolean, token: String): Single<Unit>
    fun testSubscription(device: Device): Single<Unit>
    fun getPaymentLink(device: Device): Single<String>
    fun unsubscribe(device: Device): Single<Subscription>
    fun unpairModem(device: Device): Single<Unit>

    fun removeAccount(): Single<Unit>
    var user: User
    var isQuickActionsEnabled: Boolean
    fun logout()
}

/*
 * Pairs devices through a REST gateway and keeps the resulting user in the user repository. The
 * pairModem call passes a fixed apps identifier. Confirmation picks one of two backend calls
 * depending on the multi-account feature toggle. Both paths subscribe on the IO scheduler and map
 * the response to a User built from the same phone and password. Storing that user is not part of
 * confirmation; it happens only through saveUser.
 */
package pairing

import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.model.multi_account.request.updated_old_api.ConfirmMultiAccountPairingDeviceRequest
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class RemotePairingRepository(
    private val rest: RestGateway,
    private val userRepository: IUserRepository,
    private val featureManager: FeatureToggleManager
) : PairingRepository {

    override fun saveUser(user: User) {
        userRepository.user = user
    }

    override fun pairModem(phone: String, password: String): Single<Unit> {
        return rest.pairModem(phone, password, APPS_ID)
    }

    override fun confirmPairing(
        phone: String,
        password: String,
        device: String,
        pairingCode: String,
        smsCode: String,
        deviceType: String?,
        deviceVersion: String?
    ): Single<User> {
        // The backend expects the device name with an "app" suffix
        val nameRequest = "${device}app"
        // When the toggle is on, requireNotNull throws IllegalArgumentException for a null device
        // type or version. The throw happens synchronously inside confirmPairing, before any
        // Single exists, so it is not delivered as a stream error.
        return if (featureManager.isFeatureEnabled(ApplicationFeature.MULTIACCOUNT)) {
            rest.confirmPairingDevice(
                ConfirmMultiAccountPairingDeviceRequest(
                    phone,
                    password,
                    nameRequest,
                    pairingCode,
                    smsCode,
                    requireNotNull(deviceType),
                    requireNotNull(deviceVersion)
                )
            ).subscribeOn(Schedulers.io()).map {
                User.FromULoginResponseAfterPair(
                    phone,
                    password,
                    it
                )
            }
        } else {
            // Without the toggle, deviceType and deviceVersion are ignored, and only the five core
            // fields are sent.
            rest.confirmPairingModem(
                phone,
                password,
                nameRequest,
                pairingCode,
                smsCode
            ).subscribeOn(Schedulers.io()).map {
                User.FromULoginResponseAfterPair(
                    phone, password, it
                )
            }
        }
    }

    companion object {
        /**
         * Sent as the apps identifier on every pairModem request.
         */
        const val APPS_ID = "google"
    }
}

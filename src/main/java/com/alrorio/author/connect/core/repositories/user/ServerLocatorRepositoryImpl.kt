/*
 * Picks the server URL used for later requests and stores it through BaseUrlManager. Release and
 * end-user-test builds always ask the remote locator service with the phone number. Debug,
 * customer and QA builds do so only when the server-locator debug feature is enabled, and
 * otherwise store the environment's fixed app server URL. Reset only clears the stored URL.
 */
package com.alrorio.author.connect.core.repositories.user

import com.alrorio.author.connect.core.AppEnvironment
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import com.alrorio.author.connect.core.datalayer.rest.ServerURL
import com.alrorio.author.connect.core.error.network.ServerException
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.rest.LocatorServiceProviding
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.v1.LocateUserServerRequest
import com.alrorio.author.connect.core.util.versions.BuildTypes

import io.reactivex.Single

class ServerLocatorRepositoryImpl(
    private val locatorServiceProvider: LocatorServiceProviding,
    private val baseUrlManager: BaseUrlManager,
    private val featureManager: FeatureToggleManager,
    private val appEnvironment: AppEnvironment
) : ServerLocatorRepository {

    /**
     * fromCallable defers the save until the Single is subscribed.
     */
    private fun locatePredefinedUserServer(): Single<Unit> {
        return Single.fromCallable {
            baseUrlManager.saveServerURL(appEnvironment.appServer.url)
        }
    }

    private fun locateRemoteUserServer(phone: String): Single<Unit> {
        // Runs at call time, before subscription, so the old URL is gone even if the lookup later
        // fails.
        resetUserServer()

        val request = LocateUserServerRequest(phone)

        return locatorServiceProvider
            .provideService()
            .locateUserServer(request)
            .map {
                if (it.result == RestResult.RR_SUCCESS) {
                    // A success reply that yields no ServerURL errors the Single with
                    // IllegalArgumentException.
                    val serverURL = ServerURL.fromResponse(it) ?: throw IllegalArgumentException()

                    baseUrlManager.saveServerURL(serverURL)
                    Unit
                } else {
                    // Any other result code errors the Single with a ServerException that carries
                    // the code.
                    throw ServerException(serverResult = it.result)
                }
            }
    }

    override fun locateUserServer(phone: String): Single<Unit> {
        // With no else branch, every build type must be listed here.
        return when (BuildTypes.current) {
            BuildTypes.DEBUG,
            BuildTypes.CUSTOMER,
            BuildTypes.QA -> {
                if (featureManager.isFeatureEnabled(ApplicationFeature.SERVER_LOCATOR_DEBUG_FEATURE)) {
                    locateRemoteUserServer(phone)
                } else {
                    locatePredefinedUserServer()
                }
            }
            BuildTypes.RELEASE,
            BuildTypes.END_USER_TEST -> {
                locateRemoteUserServer(phone)
            }
        }
    }

    override fun resetUserServer() {
        baseUrlManager.reset()
    }

}

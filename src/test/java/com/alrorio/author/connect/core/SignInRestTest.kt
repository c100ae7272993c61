/*
 * Signs in over REST without any screen: the locator and the login service are built by hand
 * around one BaseUrlManagerImpl and called against a local CloudServer seeded with one user and
 * one device. The helper blocks on the locator before it builds the login service. The two tests
 * differ only in the password sent and the result code checked.
 */
package com.alrorio.author.connect.core

import cloud.CloudServer
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManagerImpl
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepositoryImpl
import com.alrorio.author.connect.core.rest.LocatorServiceProvider
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProvider
import com.alrorio.author.connect.core.rest.v1.LoginRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Sign-in over REST: the locator names the user's server, then ulogin checks the password there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInRestTest {

    private lateinit var server: CloudServer

    @Before
    fun startServer() {
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        server.addDevice("79990001122", "app1001", "devpass", "My car")
        // The port the app's REST calls are pointed at; @After clears it so no later test inherits
        // it.
        System.setProperty("connect.server.api.port", server.port().toString())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    private fun locateAndLogin(password: String) = RuntimeEnvironment.getApplication().let { context ->
        val features = FeatureToggleManager(context)
        val environment = AppEnvironment(context, features)
        val baseUrlManager = BaseUrlManagerImpl(context, environment)
        // The same baseUrlManager goes to the locator and to the login service, and the locator's
        // answer is dropped, so blockingGet makes it finish before the login service is built.
        ServerLocatorRepositoryImpl(LocatorServiceProvider(baseUrlManager), baseUrlManager, features, environment)
            .locateUserServer("79990001122")
            .blockingGet()
        AuthCommunicatingServiceProvider(baseUrlManager).provideService()
            .login(LoginRequest("79990001122", password))
            .blockingGet()
    }

    @Test
    fun rightPasswordGivesTheUserAndDevices() {
        val response = locateAndLogin("secret123")

        assertEquals(RestResult.RR_SUCCESS, response.result)
        assertEquals("Ivan", response.firstName)
        // devices is nullable, so !! fails the test when the answer carries none.
        assertEquals(listOf("app1001"), response.devices!!.map { it.login })
    }

    @Test
    fun wrongPasswordIsRefused() {
        assertEquals(RestResult.RR_AUTH_FAILED, locateAndLogin("wrong-pass").result)
    }
}

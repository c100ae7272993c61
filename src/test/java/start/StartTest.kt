/*
 * Checks that a fresh start with nobody signed in passes through SplashActivity to LoginActivity
 * and stops there.
 */
package start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** With nobody signed in, the app starts on the splash screen and goes on to the sign-in screen. */
    @Test
    fun startWithNobodySignedInShowsSignIn() {
        val screens = Launcher.run()

        assertEquals(
            listOf(
                "com.alrorio.author.connect.features.splash.presentation.SplashActivity",
                "com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity"
            ),
            screens.map { it.name }
        )
        // Non-empty texts show that the sign-in screen came up with content rather than blank.
        assertTrue(screens.last().texts.toString(), screens.last().texts.isNotEmpty())
    }
}

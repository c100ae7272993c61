/*
 * Signs in through the UI and checks that the main screen offers the "What's new" dialog once for
 * this version and that its help page was requested. It also checks that a later start offers
 * nothing and asks for nothing. HelpSite replaces the JVM's https handling so those requests are
 * answered without a network and are recorded. The test then compares the recorded requests with
 * the dialogs that were shown.
 */
package com.alrorio.author.connect.core.manager

import android.app.AlertDialog
import android.content.Intent
import cloud.CloudServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Launcher
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * After sign-in the main screen offers "What's new" (its help page, once the app saw it opens) for this
 * app version once; after it was closed the next start doesn't offer it again.
 */
@RunWith(RobolectricTestRunner::class)
class WhatsNewTest {

    private lateinit var server: CloudServer

    /**
     * The help site stands in for the internet: https requests to it answer 200 and are kept; any other https
     * address is unreachable, as it is here. (Each test class runs in its own JVM, so the factory is set once.)
     */
    private object HelpSite {
        /**
         * A thread-safe list, so the app can add requests from any thread while the test reads
         * them.
         */
        val asked = CopyOnWriteArrayList<String>()

        init {
            // Java allows this factory to be set only once per JVM; returning null for other
            // protocols leaves them with their default handlers.
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    override fun openConnection(u: URL): URLConnection = object : HttpURLConnection(u) {
                        override fun connect() {
                            if (!u.host.startsWith("help.")) throw IOException("no network for ${u.host}")
                            // Records a connection once, however many of its methods call connect.
                            if (!connected) asked += u.toString()
                            connected = true
                        }
                        // Connects first, so asking for the code alone records the request; then
                        // it always answers 200 with an empty body.
                        override fun getResponseCode(): Int = connect().let { 200 }
                        override fun getInputStream(): InputStream = ByteArrayInputStream(ByteArray(0))
                        override fun disconnect() {}
                        override fun usingProxy() = false
                    }
                }
            }
        }
    }

    @Before
    fun startServer() {
        // Touching HelpSite here also runs its init, so the factory is in place before the app
        // starts.
        HelpSite.asked.clear()
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        server.addDevice("79990001122", "app1001", "devpass", "My car")
        System.setProperty("connect.server.api.port", server.port().toString())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    /**
     * Every dialog shown in this test, open or closed, whose texts include the title.
     */
    private fun whatsNewDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .filter { "What's new" in Launcher.texts(it.window!!.decorView) }

    @Test
    fun whatsNewShowsOnceForThisVersionAndReadMoreOpensItsPage() {
        val tab = Launcher.signIn("79990001122", "secret123")
        // Waits up to 50 idle steps; single() then fails if none or more than one appeared.
        repeat(50) { if (whatsNewDialogs().isEmpty()) Launcher.idle(1) }
        val dialog = whatsNewDialogs().single()
        assertTrue(dialog.isShowing)
        assertEquals(listOf("https://help.vendor.example/whats-new/1.20"), HelpSite.asked)

        // "Read more" closes it and opens the page of this version.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Launcher.idle(5)
        // The browser intent is read from the screen that Launcher.signIn returned, where
        // Robolectric recorded it.
        val opened = shadowOf(tab).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://help.vendor.example/whats-new/1.20", opened.dataString)
        assertTrue(!dialog.isShowing)

        // The next start goes to the main screen without offering it again.
        assertEquals("com.alrorio.author.connect.views.TabActivity", Launcher.run().last().name)
        Launcher.idle(20)
        // getShownDialogs still holds the first dialog, so a count of 1 means no new one, and one
        // request means the page was not asked for again.
        assertEquals(1, whatsNewDialogs().size)
        assertEquals(1, HelpSite.asked.size)
    }
}

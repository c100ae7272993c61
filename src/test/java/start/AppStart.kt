/*
 * Starts the app as Android would under Robolectric and walks its first screens. Launcher.run
 * marks the network online and creates the manifest's content providers. It then builds the
 * launcher activity and, one screen at a time, the activity each screen asks to start, recording
 * each screen's texts and saving a picture of it. signIn and texts build on run for the other
 * tests, while the AppStart test only prints what run reached. Every call to run starts over from
 * the launcher intent, so a second call shows where a fresh start lands after what the first one
 * left behind.
 */
package start

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, run the way Android runs it: Robolectric creates the Application named in the
 * manifest, then the launcher activity; each activity it goes on to start is started in turn.
 * Prints each screen reached with its texts and saves a picture of it under target/screens/.
 * Run: mvn -q test -Dtest=AppStart -Dtest.quiet=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // The native graphics mode set on the class makes draw produce real pixels, so the saved
        // pictures show the screens.
        val screens = Launcher.run()
        screens.forEachIndexed { i, s ->
            println("Screen ${i + 1}: ${s.name}")
            s.texts.forEach { println("    $it") }
        }
    }
}

/** One screen the start reached: the activity's class name and the texts shown on it. */
class Screen(val name: String, val texts: List<String>, val activity: Activity)

object Launcher {

    /** Starts the launcher activity and follows the activities it starts, at most [max] of them. */
    fun run(max: Int = 5): List<Screen> {
        val app = RuntimeEnvironment.getApplication()
        online(app)
        startProviders(app)
        // Starts asked for before this run (by an earlier screen of the same test) are not this start's.
        while (shadowOf(app).nextStartedActivity != null) Unit
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        val screens = mutableListOf<Screen>()
        // max bounds the walk so that screens which keep starting each other cannot run forever;
        // with the default 5, at most five activities are built.
        while (intent != null && screens.size < max) {
            // A system screen (such as a permission prompt) has no component in this app: the start stops there.
            val component = intent.component ?: break
            // asSubclass fails at once if the started class is not an Activity.
            val cls = Class.forName(component.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // Settling before recording lets texts loaded in the background reach the screen. next
            // is the intent this screen asked for, or null after 5 s.
            val next = settle(activity)
            // screens.size + 1 is read before the add, so numbering starts at 1; the first screen
            // is saved as 1-SplashActivity.png.
            screens += Screen(cls.name, texts(activity.window.decorView), activity).also { save(screens.size + 1, it) }
            intent = next
        }
        return screens
    }

    /**
     * Signs in from the app's start on the sign-in screen with this phone and password (against the cloud stand-in
     * the test started) and returns the screen the app goes on to.
     */
    fun signIn(phone: String, password: String): Activity {
        // The last screen of a fresh start is expected to be the sign-in screen with these three
        // views.
        val login = run().last().activity
        login.findViewById<TextView>(com.alrorio.author.connect.R.id.authorization_phone_number_input).text = phone
        login.findViewById<TextView>(com.alrorio.author.connect.R.id.password_input).text = password
        login.findViewById<View>(com.alrorio.author.connect.R.id.auth_button).performClick()
        // Up to 100 rounds of one idle plus 100 ms, about 10 s, stop as soon as the login screen
        // has asked for another activity. peek leaves that start queued.
        repeat(100) { if (shadowOf(login).peekNextStartedActivity() == null) idle(1) }
        // run discards that queued start and begins again from the launcher, so the result is the
        // screen a fresh start reaches now that sign-in has succeeded.
        return run().last().activity
    }

    /** Runs the main looper [times] times, a tenth of a second apart, so that background answers come in. */
    fun idle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    /** The device's network reaches the internet, as a phone's does (Robolectric's default network doesn't say so). */
    private fun online(app: android.app.Application) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Creates the content providers the manifest declares, as Android does when a process starts. */
    private fun startProviders(app: android.app.Application) {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // getPackageInfo leaves providers null when the manifest declares none, hence orEmpty.
        info.providers.orEmpty().forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
    }

    /** Runs the main looper until the activity starts another one or a few seconds pass. */
    private fun settle(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns at the first start the activity asks for, leaving any later ones queued.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * Walks the tree depth-first, and a view that is not VISIBLE hides its whole subtree. A
     * TextView gives its text; if that is blank, its hint in brackets, so an empty field hinted
     * "Phone" gives "[Phone]"; otherwise nothing.
     */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }
            ?: view.hint?.toString()?.takeIf { it.isNotBlank() }?.let { "[$it]" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun save(number: Int, screen: Screen) {
        val root = screen.activity.window.decorView
        // A decor view that was never laid out has size 0, so 1080 × 1920 is used instead.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        // Files are named by number and simple class name, so a later run overwrites the pictures
        // of the same screens at the same positions.
        File(dir, "$number-${screen.name.substringAfterLast('.')}.png").outputStream().use {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}

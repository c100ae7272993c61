/*
 * Presses the sign-in screen's demo button and follows the app through its main screen with no
 * server running, so everything shown must come from the app's own demo data. The main activity is
 * rebuilt from the intent the login screen recorded. The test then visits the tabs in a set order
 * and checks the demo content on each: the screen texts, the events at tab 2, the map at tab 0 and
 * a held command at tab 1. The helpers reach nested fragments, wait for the asynchronous map and
 * produce a held press.
 */
package com.alrorio.author.connect.quickactions

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.frags.tab.map.presentation.MapFragment
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.SupportMapFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Launcher
import java.time.Duration

/**
 * The demo button of the sign-in screen opens the main screen on the demo data, with no server:
 * the demo car, its events, its position on the map, and a command answered by the demo code.
 */
@RunWith(RobolectricTestRunner::class)
class DemoModeTest {

    /**
     * Flattens one level only: the top fragments plus their direct children, which is deep enough
     * to reach the MapFragment hosted inside a tab page.
     */
    private fun pages(tab: FragmentActivity) = tab.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    private fun googleMap(fragment: SupportMapFragment): GoogleMap {
        var map: GoogleMap? = null
        // getMapAsync hands the map over through a callback that runs only when the main looper
        // runs, so the idle has to come before the non-null assertion.
        fragment.getMapAsync { map = it }
        Launcher.idle(3)
        return map!!
    }

    /** Presses the button for this long and lets go. */
    private fun hold(button: View, millis: Long) {
        // Both events share this downTime so the view treats them as one gesture; the up event's
        // later eventTime makes it a hold and not a tap.
        val down = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Advancing the paused main looper's clock lets the delayed callbacks posted on
        // ACTION_DOWN fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    @Test
    fun theDemoButtonOpensTheMainScreenOnTheDemoCarItsEventsPositionAndCommands() {
        // No server at all: the demo runs on the app's own demo data.
        val login = Launcher.run().last().activity
        login.findViewById<View>(R.id.start_demo_button).performClick()
        Launcher.idle(5)
        // Under Robolectric, performClick only records the started intent and launches nothing, so
        // the next activity is built by hand from that intent.
        val next = shadowOf(login).nextStartedActivity
        // The class name is read from the intent rather than written in, so the test follows
        // whichever activity the demo button targets; asSubclass fails at once if it is not a
        // FragmentActivity.
        val tab = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(FragmentActivity::class.java), next)
            .setup().get()
        Launcher.idle()
        // The demo title, and the demo car's SIM balance as the demo code gives it.
        val shown = Launcher.texts(tab.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf(tab.getString(R.string.tab_demo_mode_title), "RUB123")))
        val tabs = tab.findViewById<TabLayout>(R.id.tabs)

        tabs.getTabAt(2)!!.select()
        Launcher.idle()
        val events = tab.findViewById<RecyclerView>(R.id.list_events)
        // The list's rows exist only after a measure and layout, here in a 1080×1920 box, so the
        // text search can find them.
        events.measure(0, 0); events.layout(0, 0, 1080, 1920)
        // The two events of the demo data (events.json), under their day.
        val listed = Launcher.texts(events)
        assertTrue(listed.toString(), listed.containsAll(listOf(tab.getString(R.string.defence_on_factory_quarizo), tab.getString(R.string.event_igla_info_door_driver_open))))

        tabs.getTabAt(0)!!.select()
        Launcher.idle()
        val map = googleMap(pages(tab).filterIsInstance<MapFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<SupportMapFragment>().single())
        // Exactly one marker is expected, and it must sit at the demo car's coordinates.
        assertEquals(listOf(51.5007 to -0.1246), map.markers.map { it.position.latitude to it.position.longitude })

        // Holding unlock: the demo code answers a second later with the doors open (the unlock icon lit).
        tabs.getTabAt(1)!!.select()
        Launcher.idle(5)
        val unlock = tab.findViewById<android.view.ViewGroup>(R.id.ll_button_down_right)
        hold(unlock, 2000)
        // The 2000 ms hold plus 1500 ms more covers the demo code's one-second answer before the
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        Launcher.idle(5)
        // The unlocked state is checked twice, once through the setting and once through the
        // icon's source resource, so both the state and how it is shown are covered.
        assertTrue(settings.AppSettings.isDemoUnlocked())
        assertEquals(R.drawable.new_unlock_sm_on, shadowOf(unlock.getChildAt(0).background).createdFromResId)
    }
}

/*
 * Robolectric tests that drive the events page through a real sign-in against an in-process
 * CloudServer seeded with one user, one device and a few recorded events. Each test opens the page
 * and reads rows from the list. It changes the filter screen by clicking views, then reads the
 * list again. Every click is followed by settle(), which runs the main looper and sleeps so that
 * server replies can reach the UI. The server port is handed over through a system property, which
 * stop() clears.
 */
package com.alrorio.author.connect.views.frags.tab.events

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.eventfilter.EventsFilterFragment
import app.events.filter.EventGroup
import eventfilter.EventFiltersScreen
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.alrorio.author.connect.core.events.AuthorEventCodes
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Launcher
import java.util.Date

/**
 * The events page of the main screen lists the car's events; its filter screen keeps only the alarms or
 * the events of a day range (an empty range shows the empty state), and the filters outlive a restart of the app.
 */
@RunWith(RobolectricTestRunner::class)
class EventsTest {

    private lateinit var server: CloudServer
    private lateinit var tab: Activity
    private val now = System.currentTimeMillis()

    @Before
    fun signIn() {
        // The flag is committed synchronously before any activity starts, so the app sees the
        // filter feature switched on from launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("debugfeatureflags", Context.MODE_PRIVATE)
            .edit().putBoolean("events_filters_feature", true).commit()
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        server.addDevice("79990001122", "app1001", "devpass", "My car")
        // The door event is recorded with true and the arming with false. The alarms filter test
        // relies on this split, and the timestamps make the arming newest.
        server.events().record("app1001", AuthorEventCodes.IGLA_INFO_DOOR_DRIVER.code.toInt(), byteArrayOf(1), true, Date(now - 2000))
        server.events().record("app1001", AuthorEventCodes.IGLA_SEC_DEFENCE_ON.code.toInt(), byteArrayOf(1), false, Date(now - 1000))
        System.setProperty("connect.server.api.port", server.port().toString())
        val login = Launcher.run().last().activity
        login.findViewById<EditText>(R.id.authorization_phone_number_input).setText("79990001122")
        login.findViewById<EditText>(R.id.password_input).setText("secret123")
        login.findViewById<Button>(R.id.auth_button).performClick()
        // Waits up to 100 rounds of settle(1), about 10 s, until the login screen has started its
        // next activity. After that, each remaining round does nothing.
        repeat(100) { if (shadowOf(login).peekNextStartedActivity() == null) settle(1) }
        tab = Launcher.run().last().activity
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    /**
     * Each round idles the main looper and then sleeps 100 ms to give off-main-thread work time to
     * post back; the default of 30 rounds takes about 3 s.
     */
    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    /**
     * Counts every adapter item. shown() counts only laid-out children that carry an event_text,
     * so the two counts can differ.
     */
    private fun rows(): Int = tab.findViewById<RecyclerView>(R.id.list_events).adapter!!.itemCount

    private fun eventsPage() {
        tab.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        settle()
    }

    /** The texts of the event rows shown, top first. */
    private fun shown(): List<String> {
        val list = tab.findViewById<RecyclerView>(R.id.list_events)
        // A hidden list reads as empty, and the empty-range test relies on that.
        if (list.visibility != View.VISIBLE) return emptyList()
        // Robolectric does not lay out views on its own, so the list is measured and laid out at a
        // phone-sized frame to create its children.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.event_text)?.text?.toString() }
    }

    private fun filterScreen(): View {
        tab.findViewById<View>(R.id.event_filters_toolbar_item).performClick()
        settle()
        return filterView()
    }

    /**
     * Takes the last EventsFilterFragment, so the newest instance is used when the screen has been
     * opened more than once.
     */
    private fun filterView(): View =
        (tab as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<EventsFilterFragment>().last().requireView()

    private fun dayChip(filter: View, label: Int): Chip {
        val chips = filter.findViewById<ChipGroup>(R.id.chip_group)
        // single() fails the test if no chip, or more than one, carries the label.
        return (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.single { it.text == tab.getString(label) }
    }

    @Test
    fun eventsPageListsTheCarsEventsAndTheAlarmsFilterLeavesOnlyTheAlarm() {
        // Recorded 3 s ago with byte 0, so it sorts third, below the arming (1 s) and the door (2
        // s).
        server.events().record("app1001", AuthorEventCodes.IGLA_SEC_CENTRAL_LOCK.code.toInt(), byteArrayOf(0), false, Date(now - 3000))
        eventsPage()
        val all = rows()
        // Newest first, each with its text and time: the arming by the key fob, the driver's door, then the
        // central lock locking (0).
        assertEquals(tab.getString(R.string.defence_on_factory_quarizo), shown().first())
        assertEquals(tab.getString(R.string.event_igla_sec_central_lock_on), shown()[2])
        val list = tab.findViewById<RecyclerView>(R.id.list_events)
        // Skips children without an event_text and takes the first real event row.
        val first = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.event_text) != null }
        assertEquals(java.text.DateFormat.getTimeInstance().format(Date(now - 1000)), first.findViewById<TextView>(R.id.event_time).text)

        val filter = filterScreen()
        filter.findViewById<View>(R.id.alarm_setting_view).findViewById<View>(R.id.option_switch).performClick()
        settle(5)
        filter.findViewById<View>(R.id.apply_button).performClick()
        settle()
        // Compares item counts rather than texts, so only the number of removed rows is checked.
        assertEquals(all - 2, rows()) // the arming and the central lock go, the door's alarm stays
    }

    @Test
    fun aDayRangeShowsOnlyItsEventsAnEmptyOneTheEmptyStateAndTheChoiceOutlivesARestart() {
        // 86400000 ms is one day, so this event lies three days back and outside both the
        // yesterday and today ranges.
        server.events().record("app1001", AuthorEventCodes.IGLA_INFO_DOOR_DRIVER.code.toInt(), byteArrayOf(1), true,
            Date(System.currentTimeMillis() - 3 * 86400000L))
        eventsPage()
        val all = shown()
        assertEquals(3, all.size)

        // Nothing happened yesterday.
        var filter = filterScreen()
        dayChip(filter, R.string.common_yesterday).performClick()
        settle(5)
        filter.findViewById<View>(R.id.apply_button).performClick()
        settle()
        assertEquals(emptyList<String>(), shown())
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.empty_state_view).visibility)

        filter = filterScreen()
        dayChip(filter, R.string.common_today).performClick()
        settle(5)
        filter.findViewById<View>(R.id.apply_button).performClick()
        settle()
        assertEquals(all.take(2), shown())

        // The app starts again: today's events only, and the filter screen still has "Today" chosen.
        tab.finish()
        tab = Launcher.run().last().activity
        eventsPage()
        assertEquals(all.take(2), shown())
        assertEquals(true, dayChip(filterScreen(), R.string.common_today).isChecked)
    }

    @Test
    fun turningOffTheSecurityGroupHidesItsEventsOnly() {
        eventsPage()
        val all = shown() // newest first: arming, then the driver's door

        (filterScreen().findViewById<ViewGroup>(R.id.event_codes_section_container).getChildAt(EventGroup.SECURITY.ordinal)).performClick()
        settle(5)
        val group = (tab as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<EventFiltersScreen>().single().requireView()
        val codes = group.findViewById<RecyclerView>(R.id.event_type_list)
        codes.measure(0, 0); codes.layout(0, 0, 1080, 1920)
        // Child 0 of the code list is the "select all" row, and clearing it deselects the whole
        // security group.
        codes.getChildAt(0).findViewById<View>(R.id.checkbox).performClick() // "select all" off
        settle(5)
        val toolbar = group.findViewById<ViewGroup>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        settle(5)
        filterView().findViewById<View>(R.id.apply_button).performClick()
        settle()
        // Only the driver's door remains, because the arming belongs to the security group.
        assertEquals(listOf(all[1]), shown())
    }
}

package com.alrorio.author.connect.views.frags.tab.events

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.eventfilter.EventsFilterFragment
import cloud.CloudServer
import com.alrorio.author.connect.R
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

/** Issue 7: the events page of the main screen lists the car's events, and its filter keeps only the alarms. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {

    private lateinit var server: CloudServer
    private lateinit var tab: Activity

    @Before
    fun signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("debugfeatureflags", Context.MODE_PRIVATE)
            .edit().putBoolean("events_filters_feature", true).commit()
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        server.addDevice("79990001122", "app1001", "devpass", "My car")
        val now = System.currentTimeMillis()
        server.events().record("app1001", AuthorEventCodes.IGLA_INFO_DOOR_DRIVER.code.toInt(), byteArrayOf(1), true, Date(now - 120000))
        server.events().record("app1001", AuthorEventCodes.IGLA_SEC_DEFENCE_ON.code.toInt(), byteArrayOf(1), false, Date(now - 60000))
        System.setProperty("connect.server.api.port", server.port().toString())
        val login = Launcher.run().last().activity
        login.findViewById<EditText>(R.id.authorization_phone_number_input).setText("79990001122")
        login.findViewById<EditText>(R.id.password_input).setText("secret123")
        login.findViewById<Button>(R.id.auth_button).performClick()
        repeat(100) { if (shadowOf(login).peekNextStartedActivity() == null) settle(1) }
        tab = Launcher.run().last().activity
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    private fun rows(): Int = tab.findViewById<RecyclerView>(R.id.list_events).adapter!!.itemCount

    @Test
    fun eventsPageListsTheCarsEventsAndTheAlarmsFilterLeavesOnlyTheAlarm() {
        tab.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        settle()
        val all = rows()

        tab.findViewById<View>(R.id.event_filters_toolbar_item).performClick()
        settle()
        val filter = (tab as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<EventsFilterFragment>().last().requireView()
        filter.findViewById<View>(R.id.alarm_setting_view).findViewById<View>(R.id.option_switch).performClick()
        settle(5)
        filter.findViewById<View>(R.id.apply_button).performClick()
        settle()
        assertEquals(all - 1, rows())
    }
}

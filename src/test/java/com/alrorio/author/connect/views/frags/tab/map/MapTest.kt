/*
 * Each test seeds the test server with a position or tracks before mapPage signs in and opens the
 * map tab, so the seeded data is there on first load. The GoogleMap is reached through
 * MapFragment's child SupportMapFragment and handed over asynchronously. The tracks button records
 * an intent that is built by hand into a TrackingActivity, and its list is laid out by hand so its
 * rows can be read, tapped and long-tapped.
 */
package com.alrorio.author.connect.views.frags.tab.map

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import android.widget.ImageView
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.frags.tab.map.presentation.MapFragment
import com.alrorio.author.connect.views.frags.tab.tracking.TrackingActivity
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.SupportMapFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import start.Launcher
import java.time.Instant

/**
 * The map page of the main screen puts the car where the server last saw it, and its tracks
 * button lists the car's trips, renames and stars them, and opens one on the map. The default map is Google's (the stand-in keeps
 * the markers and lines the app draws).
 */
@RunWith(RobolectricTestRunner::class)
class MapTest {

    /**
     * Created with the test instance, one server per test, and stopped after it.
     */
    private val server = CloudServer(0).start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    /**
     * Seeding has to happen before this call, because sign-in follows at once.
     */
    private fun mapPage(): Activity {
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        server.addDevice("79990001122", "app1001", "devpass", "My car")
        System.setProperty("connect.server.api.port", server.port().toString())
        val tab = Launcher.signIn("79990001122", "secret123")
        tab.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
        Launcher.idle()
        return tab
    }

    private fun googleMap(fragment: SupportMapFragment): GoogleMap {
        var map: GoogleMap? = null
        fragment.getMapAsync { map = it }
        // The map callback runs only when the looper runs, so the idle has to come before the
        // non-null assertion.
        Launcher.idle(3)
        return map!!
    }

    private fun openTracks(tab: Activity): ActivityController<TrackingActivity> {
        tab.findViewById<View>(R.id.tracks).performClick()
        // Robolectric only records the started intent, so the activity is built from it and set up
        // here.
        return Robolectric.buildActivity(TrackingActivity::class.java, shadowOf(tab).nextStartedActivity).setup().also { Launcher.idle() }
    }

    private fun rows(tracking: Activity): List<View> {
        val list = tracking.findViewById<RecyclerView>(R.id.tracks_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Keeps only the children that have a track_name, dropping any other rows.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.track_name) != null }
    }

    @Test
    fun mapPageMarksTheCarsLastPositionAndAPositionRequestMovesIt() {
        // Set before mapPage, so the page's first load already has this position.
        server.positions().set("app1001", 55.7512, 37.6184)
        val tab = mapPage()

        val page = (tab as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        val map = googleMap(page.childFragmentManager.fragments.filterIsInstance<SupportMapFragment>().single())
        assertEquals(listOf(55.7512 to 37.6184), map.markers.map { it.position.latitude to it.position.longitude })

        // The car moves; the reload button asks the car for its position and the mark follows.
        server.positions().set("app1001", 55.7601, 37.6300)
        tab.findViewById<View>(R.id.reloader).performClick()
        Launcher.idle()
        // Only the last marker is checked, and it must sit at the new position.
        assertEquals(55.7601 to 37.6300, map.markers.last().let { it.position.latitude to it.position.longitude })
    }

    @Test
    fun tracksButtonListsTheCarsTripsAndOpensOneOnTheMap() {
        val start = Instant.now().minusSeconds(3 * 3600)
        // The stand-in gives the distance along the points in metres: 5560 m here, shown in km.
        server.tracks().add("app1001", "To work", start, 60, doubleArrayOf(55.75, 37.61, 40.0), doubleArrayOf(55.80, 37.61, 50.0))
        server.tracks().add("app1001", "Home", start.plusSeconds(3600), 60, doubleArrayOf(55.76, 37.62, 30.0), doubleArrayOf(55.75, 37.61, 20.0))
        val tab = mapPage()

        val tracking = openTracks(tab).get()
        val rows = rows(tracking)
        assertEquals(setOf("To work", "Home"), rows.map { it.findViewById<TextView>(R.id.track_name).text.toString() }.toSet())
        // The list shows the 5560 m trip as "5 km", in whole kilometres, while the opened track
        // below shows "5.6 km".
        assertEquals("5 km", rows.first { it.findViewById<TextView>(R.id.track_name).text == "To work" }
            .findViewById<TextView>(R.id.track_distance).text.toString())

        rows.first { it.findViewById<TextView>(R.id.track_name).text == "To work" }.performClick()
        Launcher.idle()
        val map = googleMap(tracking.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SupportMapFragment>().single())
        assertEquals("5.6 km", tracking.findViewById<TextView>(R.id.tv_distance_value).text.toString())
        // Exactly one polyline is expected, running from the track's first point to its last in
        // order.
        assertEquals(listOf((55.75 to 37.61) to (55.80 to 37.61)),
            map.polylines.map { line -> line.points.first().let { it.latitude to it.longitude } to line.points.last().let { it.latitude to it.longitude } })
    }

    @Test
    fun aRenamedAndStarredTrackKeepsItsNameAndStarWhenTheListIsOpenedAgain() {
        server.tracks().add("app1001", "To work", Instant.now().minusSeconds(3600), 60, doubleArrayOf(55.75, 37.61), doubleArrayOf(55.76, 37.62))
        val tab = mapPage()
        val first = openTracks(tab)

        // A long tap asks for the new name; the star marks the track.
        rows(first.get()).single().performLongClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText("To the office")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Launcher.idle()
        rows(first.get()).single().findViewById<View>(R.id.track_favourite_status).performClick()
        Launcher.idle()
        // The first tracking activity is torn down fully, so the reopened list has to load the
        // name and star again rather than reuse the first one's rows.
        first.pause().stop().destroy()

        val row = rows(openTracks(tab).get()).single()
        assertEquals("To the office", row.findViewById<TextView>(R.id.track_name).text.toString())
        // Compares the source resource id of the star's drawable.
        assertEquals(R.drawable.ic_track_starred,
            shadowOf(row.findViewById<ImageView>(R.id.track_favourite_status).drawable).createdFromResId)
    }
}

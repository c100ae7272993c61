/*
 * Shows one recorded track: reads its identity from the arguments, has the presenter load the map
 * and the track, then draws the route on whichever Google or Yandex map fragment sits in
 * map_container, with flag markers, a speed-colored line and a per-segment distance graph. The
 * presenter drives the screen through the ISingleTrack.View callbacks, and the back, rename and
 * favorite menu actions go back to it. The name, the favorite flag and the loaded TrackModel
 * survive recreation in the saved-state bundle, so onStart redraws from the presenter's copy
 * instead of reloading.
 */
package map

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.model.track.TrackModel
import com.alrorio.author.connect.core.services.map.util.DistanceCalculator
import com.alrorio.author.connect.core.services.map.util.SpeedToColorConverter
import com.alrorio.author.connect.views.frags.tab.tracking.single_track.ISingleTrack
import com.alrorio.author.connect.views.frags.tab.tracking.single_track.YandexMapSimpleFragment
import com.alrorio.author.connect.views.frags.tab.tracking.single_track.linear_view.DataModel
import com.alrorio.author.connect.views.frags.tab.tracking.single_track.linear_view.LinearGraphView
import com.alrorio.author.connect.views.frags.tab.tracking.single_track.toBitmap
import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.SupportMapFragment
import com.google.android.libraries.maps.model.BitmapDescriptor
import com.google.android.libraries.maps.model.BitmapDescriptorFactory
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.LatLngBounds
import com.google.android.libraries.maps.model.MarkerOptions
import com.google.android.libraries.maps.model.PolylineOptions
import com.google.android.libraries.maps.model.StrokeStyle
import com.google.android.libraries.maps.model.StyleSpan
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.IconStyle
import com.yandex.runtime.image.ImageProvider

import utils.dpToPx

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatterBuilder

class SingleTrackFragment : Fragment(), ISingleTrack.View {

    /**
     * Must be assigned before onViewCreated, which attaches this view to it; every user action and
     * lifecycle step below goes through it.
     */
    lateinit var presenter: ISingleTrack.Presenter

    /**
     * Mirrors the presenter's favorite state; the menu toggle sends its negation, and it is
     * updated by onNewFavoriteState or by restored state.
     */
    private var favorite = false
    /**
     * Holds -1 only until onViewCreated reads the arguments, which throw if the id is missing.
     */
    private var trackId: Int = -1
    /**
     * Empty means untitled: the action bar title falls back to R.string.untitled_track whenever
     * this is blank.
     */
    private var trackName = ""

    private val speedToColorConverter = SpeedToColorConverter()

    private val distanceCalculator = DistanceCalculator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the options-menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true)
        (activity as? AppCompatActivity)?.supportActionBar?.navigationMode = ActionBar.NAVIGATION_MODE_STANDARD
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes items added earlier by the activity or other fragments, so only
        // single_track_menu shows.
        menu.clear()
        inflater.inflate(R.menu.single_track_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.single_track_fragment, null, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        // API 33 and later use the typed getParcelable; older versions use the deprecated untyped
        // call plus a cast. Both read the key that newInstance writes.
        val newTrackId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            arguments?.getParcelable("track_id", SingleTrackFragmentData::class.java)

        } else {

            @Suppress("DEPRECATION")

            arguments?.getParcelable<Parcelable>("track_id") as? SingleTrackFragmentData

        }

        trackName = newTrackId?.trackName ?: ""
        // isActive becomes the initial favorite flag; missing arguments or a null field throw
        // IllegalArgumentException here, so the fragment cannot start without them.
        favorite = newTrackId?.isActive ?: throw IllegalArgumentException("Required value was null.")
        trackId = newTrackId?.trackId?.toInt() ?: throw IllegalArgumentException("Required value was null.")

        // Retry reloads by the stored id; the error layout holding this button is revealed by
        // showErrorWhenLoadTrack.
        view.findViewById<Button>(R.id.retry_button).setOnClickListener {
            presenter.loadTrack(this@SingleTrackFragment.trackId)

        }

        // On recreation the saved bundle wins over the arguments: the track goes back to the
        // presenter so onStart can redraw without loading, a blank saved name keeps the argument
        // name, and the saved favorite flag replaces isActive.
        if (savedInstanceState != null) {
            val model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                savedInstanceState.getParcelable("track", TrackModel::class.java)

            } else {

                @Suppress("DEPRECATION")

                savedInstanceState.getParcelable<Parcelable>("track") as? TrackModel

            }
            if (model != null) {
                presenter.setTrack(model)
            }
            savedInstanceState.getString("track_name")?.let {
                if (it.isBlank()) return@let
                trackName = it
            }
            favorite = savedInstanceState.getBoolean("track_fav")
        }

        (activity as? AppCompatActivity)?.supportActionBar?.title = if (trackName.isBlank()) {

            getString(R.string.untitled_track)

        } else {

            trackName

        }
    }

    /**
     * Replaces whatever sits in map_container with the new map fragment, where showRoute later
     * finds it by id; commit is asynchronous, so the fragment attaches on a later main-loop pass.
     */
    override fun loadMap(mapType: MapProviderType) {
        val mapFragment = createMapFragment(mapType)
        childFragmentManager.beginTransaction()
            .replace(R.id.map_container, mapFragment)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Back pops the activity's fragment stack at once.
            android.R.id.home -> (activity as? AppCompatActivity)?.supportFragmentManager?.popBackStackImmediate()

            R.id.action_rename_track -> showRenameDialog()

            // Asks for the opposite state; the local flag and the star icon follow only when the
            // presenter answers with onNewFavoriteState.
            R.id.action_mark_as_favorite -> presenter.markAsFavorite(trackId, !favorite)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs again after invalidateOptionsMenu, so the star follows the current favorite flag.
        val icon = ContextCompat.getDrawable(requireContext(),
            if (favorite) R.drawable.ic_star_starred else R.drawable.ic_star_unstarred)
        menu.findItem(R.id.action_mark_as_favorite)?.icon = icon

        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Builds a one-line text field inset 16dp on each side inside a vertical container; the
     * message shows the current name, and Done passes the raw text with the id to the presenter,
     * which reports back through onNewName.
     */
    private fun showRenameDialog() {
        val input = EditText(requireContext())

        val container = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
        }
        val containerLayoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        containerLayoutParams.setMargins(16.dpToPx(), 0, 16.dpToPx(), 0)
        input.layoutParams = containerLayoutParams

        input.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        input.setLines(1)
        input.maxLines = 1
        container.addView(input, containerLayoutParams)

        AlertDialog.Builder(requireContext(), R.style.AppDialogTheme)
                .setView(container)
                .setTitle(R.string.enter_new_track_title)
                .setMessage(getString(R.string.old_title, trackName))
                .setPositiveButton(R.string.done) { dialog, _ ->
                    presenter.onNameEntered(trackId, input.text.toString())
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    /**
     * Keys match the ones onViewCreated reads back; the track is stored only when the presenter
     * already holds one.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("track_name", trackName)
        outState.putBoolean("track_fav", favorite)
        presenter.getTrack()?.let {
            outState.putParcelable("track", it)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * With a track already in the presenter, whether loaded earlier or restored, the route is
     * redrawn; otherwise the map is requested first and the track loaded by the argument id, which
     * throws IllegalArgumentException if the arguments are gone.
     */
    override fun onStart() {
        super.onStart()
        if (presenter.getTrack() != null) {
            presenter.showRoute()
        } else {
            presenter.loadMap()

            val newNewTrackId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                arguments?.getParcelable("track_id", SingleTrackFragmentData::class.java)

            } else {

                @Suppress("DEPRECATION")

                arguments?.getParcelable<Parcelable>("track_id") as? SingleTrackFragmentData

            }

            presenter.loadTrack(
                (newNewTrackId ?: throw IllegalArgumentException("Required value was null.")).trackId!!
            )
        }
    }

    override fun onDestroyView() {
        // Detaches before the view goes away, so the presenter stops calling into views that no
        // longer exist; the activity's bottom sheet lets go of this fragment's callback.
        presenter.detachView()
        activity?.findViewById<RelativeLayout>(R.id.main_layout)?.let {
            BottomSheetBehavior.from(it).removeBottomSheetCallback(bottomSheetCallback)
        }
        super.onDestroyView()
    }

    /**
     * Called after a rename; the new name also goes into saved state from here on.
     */
    override fun onNewName(newName: String) {
        trackName = newName
        (activity as? AppCompatActivity)?.supportActionBar?.title = trackName
    }

    /**
     * invalidateOptionsMenu makes onPrepareOptionsMenu swap the star icon.
     */
    override fun onNewFavoriteState(isFavorite: Boolean) {
        favorite = isFavorite
        (activity as? AppCompatActivity)?.invalidateOptionsMenu()
    }

    /**
     * This is the activity-level progress bar; the call does nothing when the fragment is detached
     * from its activity.
     */
    override fun showProgress(inProgress: Boolean) {
        val pLayout = activity?.findViewById<ContentLoadingProgressBar>(R.id.progressBar) ?: return
        if (inProgress) pLayout.show() else pLayout.hide()
    }

    /**
     * While loading, both the content and error layouts are hidden; on finish only the spinner is
     * hidden, leaving showRoute or showErrorWhenLoadTrack to reveal a layout.
     */
    override fun showProgressWhenLoadTrack(inProgress: Boolean) {
        showProgress(inProgress)
        if (inProgress) {
            view?.findViewById<RelativeLayout>(R.id.main_layout_state_normal)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.errorLayout)?.visibility = View.GONE
            view?.findViewById<ContentLoadingProgressBar>(R.id.progressLayout)?.show()
        } else {
            view?.findViewById<ContentLoadingProgressBar>(R.id.progressLayout)?.hide()
        }
    }

    /**
     * Dispatches on the type of fragment found in map_container; anything else, including no
     * fragment yet, throws IllegalStateException, so the map must be in place before a route
     * arrives.
     */
    override fun showRoute(track: TrackModel) {
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_container)

        when (mapFragment) {
            is SupportMapFragment -> {
                showGoogleRoute(track, mapFragment)
            }
            is YandexMapSimpleFragment -> {
                showYandexRoute(track, mapFragment)
            }
            else -> {
                throw IllegalStateException("${mapFragment?.javaClass?.name} is not a valid map fragment")
            }
        }

        // Shows the content and hides any earlier error before the text fields are filled.
        view?.findViewById<RelativeLayout>(R.id.main_layout_state_normal)?.visibility = View.VISIBLE
        view?.findViewById<LinearLayout>(R.id.errorLayout)?.visibility = View.GONE

        bindTrackDetails(track)
    }

    /**
     * Points failing isValid are dropped first; at least one must remain, because first() and
     * last() throw on an empty list. All drawing waits for getMapAsync.
     */
    private fun showGoogleRoute(model: TrackModel, mapFragment: SupportMapFragment) {
        val coordinates = model.coordinates.filter { it.isValid }
        val boundsBuilder = LatLngBounds.builder()

        mapFragment.getMapAsync { map ->
            val flagStartDrawable = resources.getDrawable(R.drawable.ic_start_finish_point, null)!!
            // Flags are drawn at 1.5 times their intrinsic size, e.g. a 24 by 24 drawable becomes
            // a 36 by 36 bitmap.
            val flagStartBitmap = flagStartDrawable.toBitmapDescriptor(
                (flagStartDrawable.intrinsicWidth * 1.5).toInt(),
                (flagStartDrawable.intrinsicHeight * 1.5).toInt())

            val flagFinishDrawable = resources.getDrawable(R.drawable.ic_finish_flag, null)!!
            val flagFinishBitmap = flagFinishDrawable.toBitmapDescriptor(
                (flagFinishDrawable.intrinsicWidth * 1.5).toInt(),
                (flagFinishDrawable.intrinsicHeight * 1.5).toInt())

            val firstPoint = coordinates.first()
            val lastPoint = coordinates.last()

            // The start options are reused, with position set right before each addMarker, so the
            // start image marks both ends. The finish flag has zIndex 1 and anchor (0.3, 1), so it
            // sits above the start image at the last point.
            val markerStartOptions = MarkerOptions().anchor(0.5f, 0.5f).zIndex(0f).icon(flagStartBitmap)
            val markerFinishOptions =
                MarkerOptions().position(LatLng(lastPoint.latitude, lastPoint.longitude)).anchor(0.3f, 1f).zIndex(1f)
                    .icon(flagFinishBitmap)

            map.addMarker(markerStartOptions.position(LatLng(lastPoint.latitude, lastPoint.longitude)))
            map.addMarker(markerStartOptions.position(LatLng(firstPoint.latitude, firstPoint.longitude)))
            map.addMarker(markerFinishOptions)

            // Each consecutive pair becomes its own polyline through the pair's midpoint, shaded
            // by a gradient from the start point's speed color to the end point's. Each pair also
            // yields one DataModel with the truncated distance, e.g. 12.7 becomes 12. For n points
            // this gives n-1 entries, and none for a single point.
            val distances = coordinates.zipWithNext { start, finish ->
                val current = LatLng(start.latitude, start.longitude)
                val next = LatLng(finish.latitude, finish.longitude)
                val midlle =
                    LatLngBounds.builder().include(current).include(next).build().center.run {
                        LatLng(latitude, longitude)
                    }
                val color = speedToColorConverter.colorAsStringBetween(start, finish)
                val distance = distanceCalculator.calculate(start, finish).toInt()

                // Only segment starts are added here; the last point is included after the loop,
                // so the bounds cover the whole route.
                boundsBuilder.include(current)
                map.addPolyline(PolylineOptions().add(current, midlle, next).addSpan(StyleSpan(StrokeStyle.gradientBuilder(
                    speedToColorConverter.colorBySpeed(start.speed.toInt()),
                    speedToColorConverter.colorBySpeed(finish.speed.toInt())).build()))
                    .width(14f))
                DataModel(null, color, distance)
            }

            boundsBuilder.include(LatLng(lastPoint.latitude, lastPoint.longitude))

            // Sum of the entries' values, passed with them to the graph, e.g. values 120 and 80
            // give 200f.
            val distance = distances.sumOf { it.value }.toFloat()

            view?.findViewById<LinearGraphView>(R.id.linear_view)?.setData(distances, distance)

            // The behavior comes from the activity's main layout; it first gets the callback that
            // animates the graph and is then wired to the swipe arrow.
            BottomSheetBehavior.from(findMainLayout()).run {
                addBottomSheetCallback(bottomSheetCallback)

                this

            }.also {
                setupSwipeArrow(findSwipeArrow(), it)
            }

            // Fits the bounds with 32dp of padding on every side.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 32.dpToPx()))
        }
    }

    /**
     * Same filtering and non-empty precondition as the Google path, but drawing happens at once on
     * the fragment's map view, without waiting for a callback.
     */
    private fun showYandexRoute(model: TrackModel, mapFragment: YandexMapSimpleFragment) {
        val coordinates = model.coordinates.filter { it.isValid }
        val yCoordinates = coordinates.map { Point(it.latitude, it.longitude) }
        val polyline = Polyline(yCoordinates)


        val boundingBox = BoundingBoxHelper.getBounds(polyline).run {
            BoundingBoxHelper.getBounds(this)
        }

        val map = mapFragment.mapView().map

        val flagStartDrawable = resources.getDrawable(R.drawable.ic_start_finish_point, null)!!
        val flagStartBitmap = flagStartDrawable.toBitmap(
            (flagStartDrawable.intrinsicWidth * 1.5).toInt(),
            (flagStartDrawable.intrinsicHeight * 1.5).toInt()
        )

        val flagFinishDrawable = resources.getDrawable(R.drawable.ic_finish_flag, null)!!
        val flagFinishBitmap = flagFinishDrawable.toBitmap(
            (flagFinishDrawable.intrinsicWidth * 1.5).toInt(),
            (flagFinishDrawable.intrinsicHeight * 1.5).toInt()
        )

        val firstPoint = coordinates.first()
        val lastPoint = coordinates.last()

        // As on Google, the start image is placed at both ends and the finish flag goes over the
        // last point; its icon style anchors it at (0.3, 1) with zIndex 1.
        map.mapObjects.addPlacemark(Point(firstPoint.latitude, firstPoint.longitude), ImageProvider.fromBitmap(flagStartBitmap))
        map.mapObjects.addPlacemark(Point(lastPoint.latitude, lastPoint.longitude), ImageProvider.fromBitmap(flagStartBitmap))
        map.mapObjects.addPlacemark(Point(lastPoint.latitude, lastPoint.longitude), ImageProvider.fromBitmap(flagFinishBitmap)).apply {
            setIconStyle(IconStyle(PointF(0.3f, 1f), null, 1f, false, true, 1f, null))
        }

        val points = coordinates.map { Point(it.latitude, it.longitude) }

        val colors = coordinates.map { speedToColorConverter.colorBySpeed(it.speed.toInt()) }

        // One polyline covers the whole route, and its colors live in a palette with one entry per
        // segment.
        val coloredPolyline = map.mapObjects.addColoredPolyline(Polyline(points))
        // Each segment takes the palette color of its starting point
        val indices = coordinates.drop(1).foldIndexed(mutableListOf<Int>()) { idx, acc, _ ->
            coloredPolyline.setPaletteColor(idx, colors[idx])

            // Collects segment indices 0 to n-2 for n points, e.g. 5 points give [0, 1, 2, 3];
            // setColors below maps these one to one onto segments.
            acc.add(idx)
            acc

        }

        coloredPolyline.apply {
            gradientLength = 250f
            outlineWidth = 0f
            strokeWidth = 7f
            zIndex = 100f
            isInnerOutlineEnabled = false
            setColors(indices)
        }

        // Same per-segment DataModel list as the Google path, built without drawing anything.
        val distances = coordinates.zipWithNext { current, next ->
            val color = speedToColorConverter.colorAsStringBetween(current, next)
            val distance = distanceCalculator.calculate(current, next).toInt()

            DataModel(null, color, distance)
        }

        val distance = distances.sumOf { it.value }.toFloat()

        view?.findViewById<LinearGraphView>(R.id.linear_view)?.setData(distances, distance)

        BottomSheetBehavior.from(findMainLayout()).run {
            addBottomSheetCallback(bottomSheetCallback)

            this

        }.also {
            // The camera that fits the bounding box is zoomed out by 2 percent to leave a margin,
            // e.g. zoom 15 becomes 14.7.
            val boundingBoxCameraPosition = map.cameraPosition(boundingBox)
            val cameraPosition = CameraPosition(
                boundingBoxCameraPosition.target,
                boundingBoxCameraPosition.zoom * 0.98f,
                boundingBoxCameraPosition.azimuth,
                boundingBoxCameraPosition.tilt
            )

            setupSwipeArrow(findSwipeArrow(), it)

            map.move(cameraPosition)
        }
    }

    /**
     * Both lookups search the activity's views, not this fragment's, and throw
     * IllegalArgumentException when the view is absent.
     */
    private fun findSwipeArrow(): AppCompatImageView {
        return requireActivity().findViewById(R.id.swipe_arrow_bottom_sheet)
                ?: throw IllegalArgumentException("Required value was null.")
    }

    private fun findMainLayout(): RelativeLayout {
        return requireActivity().findViewById<RelativeLayout>(R.id.main_layout)?.apply {
            // Each lookup also asks the layout's parents not to intercept its touch events.
            requestDisallowInterceptTouchEvent(true)
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * A click toggles the sheet: collapsed goes to expanded, and every other state, including
     * half-expanded and dragging, goes to collapsed.
     */
    private fun <T : View?> setupSwipeArrow(arrowView: AppCompatImageView, bottomSheet: BottomSheetBehavior<T>) {
        val behavior = bottomSheet

        val defaultStateAction = {
            if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        arrowView.setOnClickListener {
            defaultStateAction.invoke()
        }
    }

    /**
     * Registered each time a route is drawn and removed in onDestroyView; it replays the graph
     * animation whenever the sheet settles expanded.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                view?.findViewById<LinearGraphView>(R.id.linear_view)?.startAnim()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }

    }

    /**
     * Toasts the message and swaps the content for the error layout with its retry button.
     */
    override fun showErrorWhenLoadTrack(stringId: Int) {
        showError(stringId)
        view?.findViewById<RelativeLayout>(R.id.main_layout_state_normal)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.errorLayout)?.visibility = View.VISIBLE
    }

    override fun showError(stringId: Int) {
        Toast.makeText(requireContext(), stringId, Toast.LENGTH_LONG).show()
    }

    /**
     * Wraps the imported Drawable.toBitmap so Google markers can use a sized bitmap; the defaults
     * keep the intrinsic size.
     */
    private fun Drawable.toBitmapDescriptor(
        width: Int = intrinsicWidth,
        height: Int = intrinsicHeight,
        config: Bitmap.Config? = null
    ): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(toBitmap(width, height, config))
    }

    /**
     * Times print as HH:mm and dates as dd/MM/yyyy through the companion formatters. The duration
     * drops seconds and shows hours only when they are nonzero, e.g. 1 h 5 min formats with (1, 5)
     * and 45 min with 45 alone. Distance in km and average speed print with one decimal in the
     * default locale, e.g. 12.34 becomes 12.3.
     */
    private fun bindTrackDetails(trackModel: TrackModel) {
        view?.findViewById<TextView>(R.id.tv_start_time)?.text = trackModel.startTime.toLocalTime().toString(timeFormatter)
        view?.findViewById<TextView>(R.id.tv_start_date)?.text = trackModel.startTime.toLocalDate().toString(dateFormatter)
        view?.findViewById<TextView>(R.id.tv_end_time)?.text = trackModel.finishTime.toLocalTime().toString(timeFormatter)
        view?.findViewById<TextView>(R.id.tv_end_date)?.text = trackModel.finishTime.toLocalDate().toString(dateFormatter)

        val duration = trackModel.duration

        val durationString = duration.toComponents { h, m, _, _ ->
            if (h != 0L) {
                getString(R.string.tracking_duration_h_min, h, m)
            } else {
                getString(R.string.tracking_duration_min, m)
            }
        }

        view?.findViewById<TextView>(R.id.tv_time_length_value)?.text = durationString
        view?.findViewById<TextView>(R.id.tv_distance_value)?.text = getString(R.string.tracking_distance_km, "%.1f".format(trackModel.distance.km()))
        view?.findViewById<TextView>(R.id.tv_speed_value)?.text = getString(R.string.tracking_speed_kmh, "%.1f".format(trackModel.averageSpeed))
    }

    companion object {

        /**
         * The data goes under track_id, the key that onViewCreated and onStart read back.
         */
        fun newInstance(singleTrackFragmentData: SingleTrackFragmentData): SingleTrackFragment {
            val newFragment = SingleTrackFragment()
            val args = Bundle()

            args.putParcelable("track_id", singleTrackFragmentData)

            newFragment.arguments = args

            return newFragment

        }

        /**
         * Shared by all instances, which is possible because Joda formatters are immutable.
         */
        private val timeFormatter = DateTimeFormat.forPattern("HH:mm")
        private val dateFormatter =
            DateTimeFormatterBuilder().appendDayOfMonth(2).appendLiteral('/').appendMonthOfYear(2).appendLiteral('/')
                .appendYear(4, 4).toFormatter()
    }
}

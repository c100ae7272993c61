/*
 * Hosts the map tab, which puts a child map fragment in place, shows the selected car's coordinate
 * and the device online flag through data binding, and lets the user reload coordinates or choose
 * the GPS or LBS source. Injection runs in onAttach, and the view model is built lazily from the
 * injected factory. It receives callbacks that place the map fragment, close the source selector
 * on map clicks and open a car settings sheet. The selected coordinate lives in one observable
 * field that is saved to the bundle, restored from it, updated from the view model's streams and
 * passed to the view model in onStart. The device coordinate listener is added in onResume and
 * removed in onStop.
 */
package com.alrorio.author.connect.views.frags.tab.map.presentation

import app.ui.view.ViewUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.carsettings.ChangingCarDataFromMapFragment
import app.dialog.SheetDialogFragment
import app.databinding.MapFragmentBinding
import app.ui.BaseTabFragment
import app.ui.tabActivity
import changecar.arguments.ChangingCarDataFromMapArgs
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.commands.AuthorCommandCode
import com.alrorio.author.connect.core.coordinate.Coordinate
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.dagger.component.HasComponentDependencies
import com.alrorio.author.connect.core.services.map.MapApiInitializer
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.views.TabActivity
import com.alrorio.author.connect.views.frags.tab.map.di.MapViewModelFactory
import com.alrorio.author.connect.views.frags.tab.tracking.TrackingActivity
import map.di.MapFragmentComponentHolder
import logging.ErrorLogger
import settings.AppSettings
import javax.inject.Inject

class MapFragment : BaseTabFragment(), HasComponentDependencies {
    /**
     * Declared lateinit, so reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var dependenciesMap: Map<Class<out ComponentDependencies>, ComponentDependencies>
    @Inject lateinit var mapViewModelFactory: MapViewModelFactory.Factory
    @Inject lateinit var preferences: SharedPreferences

    /**
     * Created on first access from onStart or onResume, after onAttach has injected the factory.
     * The map creator uses replace with the "Map" tag, so a second map fragment takes the place of
     * the first in R.id.mapwhere instead of stacking on it.
     */
    private val mapViewModel: MapViewModel by lazy {
        mapViewModelFactory.create(
            mapCreator = { mapFragment ->
                childFragmentManager.beginTransaction().replace(R.id.mapwhere, mapFragment, MAP_FRAGMENT_TAG).commit()
            },
            mapClickListener = ::closeCoordinatesSourceSelector,
            carSettingCreator = { mapFragment, carName ->
                mapFragment.showChangingCarBottomSheet(carName)
            }
        ).create(MapViewModel::class.java)
    }

    /**
     * Scoped to this fragment's ViewModelStore, so the same holder and its Dagger component are
     * returned after a configuration change.
     */
    private val componentHolder: MapFragmentComponentHolder by lazy {
        ViewModelProvider(this).get(MapFragmentComponentHolder::class.java)
    }

    /**
     * Null means no coordinate is known yet; the where-is-my-car button then does nothing.
     */
    private val selectedCarCoordinateObservable: ObservableField<Coordinate?> = ObservableField()
    private val deviceOnlineState: ObservableBoolean = ObservableBoolean()

    // Getting elements of map screen by Ids.
    private val coordinatesSourceSelector: LinearLayout
        get() = requireActivity().findViewById<LinearLayout>(R.id.ll_window_for_request_coordinates)

    /**
     * Each getter searches the activity's view hierarchy on every access, so it works only once
     * the layout containing these ids is attached.
     */
    private val ivWhereIsMyCar: ImageView get() = requireActivity().findViewById<ImageView>(R.id.whereismycar)
    private val reloadButton: ImageView get() = requireActivity().findViewById<ImageView>(R.id.reloader)
    private val tracksButton: ImageView get() = requireActivity().findViewById<ImageView>(R.id.tracks)

    /**
     * The default factory gets no extras, such as a SavedStateHandle, for view models made through
     * ViewModelProvider(this).
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so the injected fields are ready for any code
        // that runs from the attach onward.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)

        // Only a TabActivity may host this fragment; any other context is logged and rejected with
        // ClassCastException.
        if (context is TabActivity) {
            MapApiInitializer.initialize()
        } else {
            ErrorLogger.instance.d("Wrong parent activity: ${activity?.javaClass?.simpleName}")
            throw ClassCastException("$context must be instance of TabActivity")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key casts to null, which leaves the field empty.
        savedInstanceState?.let {
            selectedCarCoordinateObservable.set(
                it.getSerializable(COORDINATE_BUNDLE_KEY) as Coordinate?
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding holds the same observable instances, so later set() calls update the layout
        // with no further work here.
        val binding = MapFragmentBinding.inflate(inflater, container, false).apply {
            coordinates = selectedCarCoordinateObservable
            flag = deviceOnlineState
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        mapViewModel.let {
            // Observers are attached with the fragment as owner on every resume; earlier ones for
            // this owner are removed first, so repeated resumes keep a single observer each.
            it.progressUiState.removeObservers(this)
            it.toastUiState.removeObservers(this)
            it.coordinatesUiState.removeObservers(this)
            it.progressUiState.observe(this) { state ->
                runProgress(state)
            }
            it.toastUiState.observe(this) { message ->
                showMessage(message)
            }
            it.coordinatesUiState.observe(this) { coordinate ->
                selectedCarCoordinateObservable.set(coordinate)
            }
        }
        // The cast cannot fail here because onAttach already rejected any host that is not a
        // TabActivity.
        deviceOnlineState.set((requireActivity() as TabActivity).isOnline())
        // Stored last coordinates are observed only when AppSettings.isEnabled() returns false.
        if (!AppSettings.isEnabled()) {
            mapViewModel.observeLastCoordinates { coordinate ->
                selectedCarCoordinateObservable.set(coordinate)
            }
        }
        tabActivity.coordinatesSource.addDeviceCoordinateListener(mapViewModel.coordinatesListener)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // The value may be null; onCreate and onViewStateRestored both handle that.
        bundle.putSerializable(COORDINATE_BUNDLE_KEY, selectedCarCoordinateObservable.get())
        super.onSaveInstanceState(bundle)
    }

    override fun onStart() {
        super.onStart()

        // Configuring coordinates source menu
        setupCoordinateSourceMenu()

        // Setting up button to reload the coordinates.
        setupReloadListeners()

        // onStart runs before onResume, so the view model receives the coordinate already restored
        // in onCreate or onViewStateRestored.
        mapViewModel.onStart(selectedCoordinate = selectedCarCoordinateObservable.get())
    }

    override fun onStop() {
        mapViewModel.onStop()
        coordinatesSourceSelector.clearAnimation()
        tabActivity.coordinatesSource.removeDeviceCoordinateListener(mapViewModel.coordinatesListener)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tracksButton.let { tracksButton ->
            tracksButton.setOnClickListener {
                val intent = Intent(requireContext(), TrackingActivity::class.java)
                    .apply {
                        // requireNotNull throws IllegalArgumentException if no user is signed in
                        // when the button is tapped.
                        putExtra("device", requireNotNull(tabActivity.currentUser()).currentDevice().login())
                        putExtra("password", requireNotNull(tabActivity.currentUser()).currentDevice().password())
                    }
                startActivity(intent)
            }
            ViewUtils.setRippleEnabled(tracksButton, true)
        }

        // Focuses the map on the car only when a coordinate is known.
        ivWhereIsMyCar.setOnClickListener {
            selectedCarCoordinateObservable.get()?.let {
                mapViewModel.setFocusToMapMarker(coordinate = it)
            }
        }
    }

    /**
     * Runs after onCreate and reapplies the saved coordinate; the safe cast skips a missing or
     * mistyped value instead of clearing the field.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        (savedInstanceState?.getSerializable(COORDINATE_BUNDLE_KEY) as? Coordinate)
            ?.let(selectedCarCoordinateObservable::set)
    }

    override fun onFragmentAppeared() = Unit
    override fun onFragmentDisappeared() = Unit

    /**
     * Acts only when the selector is GONE. It becomes visible as the fade starts, then alpha goes
     * to 1 over 500 ms. setListener replaces any listener left by a close call, so that listener's
     * hide-on-end cannot fire during this fade-in.
     */
    private fun openCoordinateSourceSelector() {
        if (coordinatesSourceSelector.visibility == View.GONE) {
            coordinatesSourceSelector.animate()
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        coordinatesSourceSelector.visibility = View.VISIBLE
                    }
                })
                .alpha(1f)
                .setDuration(500)
                .start()
        }
    }

    /**
     * Also runs on map clicks through the view model. It acts only when the selector is visible,
     * fades alpha to 0 over 500 ms and sets GONE only once the fade ends.
     */
    private fun closeCoordinatesSourceSelector() {
        if (coordinatesSourceSelector.visibility == View.VISIBLE) {
            coordinatesSourceSelector.animate()
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        coordinatesSourceSelector.visibility = View.GONE
                    }
                })
                .alpha(0f)
                .setDuration(500)
                .start()
        }
    }

    /**
     * Both gestures do nothing while the device is offline, using the flag read in onResume.
     */
    private fun setupReloadListeners() {
        reloadButton.setOnClickListener {
            if (deviceOnlineState.get()) {
                mapViewModel.updateCoordinates(AuthorCommandCode.CC_GET_COORDINATES_OLD)
            }
        }

        reloadButton.setOnLongClickListener {
            if (deviceOnlineState.get()) {
                openCoordinateSourceSelector()
            }
            // Returning true consumes the long press, so the short-click reload does not fire as
            // well.
            true
        }
    }

    /**
     * true starts the rotate animation on the reload button, and fillAfter keeps its last frame;
     * false stops it.
     */
    private fun runProgress(value: Boolean) {
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate)
        animation.fillAfter = true
        if (value) reloadButton.startAnimation(animation)
        else reloadButton.clearAnimation()
    }

    private fun showMessage(text: OptionalText) {
        // context is null once the fragment is detached, and that null is passed through to
        // getString and makeText. The toast is centred horizontally with a y offset of 180.
        Toast.makeText(context, text.getString(context), Toast.LENGTH_SHORT).run {
            setGravity(Gravity.CENTER_HORIZONTAL, 0, 180)
            show()
        }
    }

    /**
     * Runs on the view model, so updateCoordinates resolves to its method. Each source button
     * sends its command and then closes the selector.
     */
    private fun setupCoordinateSourceMenu(): Unit = mapViewModel.run {
        val getCoordinatesGpsButton = requireActivity().findViewById<View>(R.id.tv_for_get_gps_data)
        val getCoordinatesLbsButton = requireActivity().findViewById<View>(R.id.tv_for_get_lbs_data)

        getCoordinatesGpsButton.setOnClickListener {
            updateCoordinates(AuthorCommandCode.CC_GET_COORDINATES_GPS)
            closeCoordinatesSourceSelector()
        }

        getCoordinatesLbsButton.setOnClickListener {
            updateCoordinates(AuthorCommandCode.CC_GET_COORDINATES_LBS)
            closeCoordinatesSourceSelector()
        }
    }

    /**
     * Inside this extension, childFragmentManager resolves to the receiver fragment passed in by
     * the view model, not to MapFragment, so the sheet is shown in that fragment's child manager.
     */
    private fun Fragment.showChangingCarBottomSheet(name: String) {
        SheetDialogFragment
            .newInstance(
                SheetDialogFragment.SheetArgs(
                    title = OptionalText.StringValue(name),
                    fragmentCreator = { ChangingCarDataFromMapFragment.screenArgsOf(
                        ChangingCarDataFromMapArgs(carName = name)
                    ) }
                ),
            )
            .show(childFragmentManager, SheetDialogFragment::class.java.simpleName)
    }

    companion object {
        const val MAP_PREF_KEY = "MAPS_PREF_KEY"

        /**
         * A tag to save the selected car at screen when screen orientation change.
         */
        private const val COORDINATE_BUNDLE_KEY = "Coordinate"

        /**
         * A tag for MapFragment transactions.
         */
        private const val MAP_FRAGMENT_TAG = "Map"
    }
}

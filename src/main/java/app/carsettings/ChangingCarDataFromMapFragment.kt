/*
 * A settings sheet opened from the map for one car, with three switches that block the car, lock
 * its doors and start or stop its engine. Each click forwards the switch's new checked state to
 * ChangingCarDataFromMapViewModel. The screen arguments travel as a Parcelable in the arguments
 * Bundle, and the car name taken from them feeds the view model's factory. The calls run in this
 * order: onAttach injects the factory, onViewCreated subscribes to state and status, and onResume
 * attaches listeners and requests a fresh status. State values drive the progress bar and revert
 * the switch tied to a failed command, while status replies set all three switches.
 */
package app.carsettings

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.failure.Failure
import app.fragment.component.FragmentComponentHolder
import changecar.arguments.ChangingCarDataFromMapArgs
import com.alrorio.author.connect.R
import com.google.android.material.switchmaterial.SwitchMaterial
import app.viewmodel2.ChangingCarDataFromMapViewModelFactory
import javax.inject.Inject

class ChangingCarDataFromMapFragment : Fragment(R.layout.frament_changing_car_data_from_map) {

    /**
     * ViewModelProvider returns the same holder for as long as this fragment's ViewModelStore
     * lives, so repeated accesses share one instance.
     */
    private val componentHolder: FragmentComponentHolder by lazy {
        ViewModelProvider(this)[FragmentComponentHolder::class.java]
    }

    /**
     * This is read once, on first access. A fragment built without newInstance has no arguments,
     * so requireArguments throws. A missing or mistyped entry ends in the IllegalArgumentException
     * below.
     */
    private val screenArgs: ChangingCarDataFromMapArgs by lazy {
        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // deprecated untyped one plus a safe cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(
                ARGS_KEY_CHANGING_CAR_DATA_FROM_MAP_FRAGMENT,
                ChangingCarDataFromMapArgs::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(
                ARGS_KEY_CHANGING_CAR_DATA_FROM_MAP_FRAGMENT
            ) as? ChangingCarDataFromMapArgs
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    @Inject
    lateinit var viewModelFactory: ChangingCarDataFromMapViewModelFactory.Creator

    /**
     * The factory is used only when the store holds no model of this class yet. Later accesses in
     * the same store return the existing model without calling the factory.
     */
    private val viewModel: ChangingCarDataFromMapViewModel by lazy {
        // Needs viewModelFactory, so this must not be touched before onAttach has run injection.
        ViewModelProvider(this, viewModelFactory.create(screenArgs.carName))
            .get(ChangingCarDataFromMapViewModel::class.java)
    }

    /**
     * Looked up from the view on every access, so these are valid only between onCreateView and
     * onDestroyView.
     */
    private val blockingCarSwitch: SwitchMaterial
        get() = requireView().findViewById(R.id.blocking_car_switch)

    private val closingCarSwitch: SwitchMaterial
        get() = requireView().findViewById(R.id.closing_car_switch)

    private val progressBar: ContentLoadingProgressBar
        get() = requireView().findViewById(R.id.progress_bar)

    private val autostartSwitch: SwitchMaterial
        get() = requireView().findViewById(R.id.start_or_finish_autostart_switch)

    /**
     * A switch's click listener runs after the click has toggled it, so isChecked already holds
     * the state the user asked for. Setting a listener replaces the previous one, so repeated
     * resumes don't stack listeners.
     */
    private fun setClickListeners() {
        blockingCarSwitch.setOnClickListener { onBlockingCarClicked() }
        closingCarSwitch.setOnClickListener { onClosingCarClicked() }
        autostartSwitch.setOnClickListener { onAutostartClicked() }
    }

    private fun onBlockingCarClicked() {
        viewModel.onBlockingCarChanged(blockingCarSwitch.isChecked)
    }

    private fun onClosingCarClicked() {
        viewModel.onClosingCarChanged(closingCarSwitch.isChecked)
    }

    /**
     * The duration is read from the default shared preferences on every click and falls back to 15
     * when the key was never written.
     */
    private fun onAutostartClicked() {
        // The engine runs for the autostart duration the controller screen uses.
        viewModel.onAutostartChanged(autostartSwitch.isChecked,
            PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("default_autostart_duration", 15))
    }

    /**
     * Display state in views.
     *
     * @param error Error state to display.
     */
    private fun renderState(error: Failure.Error) {
        // Every error ends loading, even the network case that returns early.
        progressBar.hide()

        (error as? Failure.Error.NetworkError)?.let { networkError ->
            // Show network error on UI
            Toast.makeText(requireContext(), networkError.errorId, Toast.LENGTH_SHORT).show()
            // A network error leaves every switch as the user set it; only the three error kinds
            // below revert a switch.
            return
        }

        // For example, if the user turns the closing switch on and the door-lock reply doesn't
        // match, the view model posts Timeout, so the switch flips back to off. Any other Error
        // subtype changes no switch.
        when (error) {
            // Revert the switch the failed change belongs to.
            Failure.Error.Offline -> blockingCarSwitch.isChecked = !blockingCarSwitch.isChecked
            Failure.Error.Timeout -> closingCarSwitch.isChecked = !closingCarSwitch.isChecked
            Failure.Error.Unknown -> autostartSwitch.isChecked = !autostartSwitch.isChecked
            else -> {}
        }
    }

    /** The switches show the car's status as refreshState reads it. */
    private fun observeStatus() = viewModel.status.observe(viewLifecycleOwner) { status ->
        blockingCarSwitch.isChecked = status.isBlocked
        // The closing switch is checked when unlockState() reports off, and the autostart switch
        // when engineState() reports on.
        closingCarSwitch.isChecked = status.unlockState().off()
        autostartSwitch.isChecked = status.engineState().on()
    }

    /**
     * Tying the observer to viewLifecycleOwner removes it at onDestroyView, before the view
     * getters above would start throwing.
     */
    private fun observeState() = viewModel.state.observe(viewLifecycleOwner) { failure ->
        when (failure) {
            // Idle shows the progress bar and Loading hides it; the view model emits Idle when a
            // request starts.
            Failure.Idle -> progressBar.show()
            Failure.Loading -> progressBar.hide()
            is Failure.Error -> {
                renderState(failure)
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection must precede super.onAttach so viewModelFactory is set before anything can
        // read viewModel.
        componentHolder.getDaggerComponent(this)
            .inject(this)

        super.onAttach(context);
    }


    /**
     * A recreated view gets new observers here, and LiveData delivers its latest value to them, so
     * the switches show the last known status at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        observeStatus()
    }

    /**
     * Listeners are attached on every resume; the observers are added once per view in
     * onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        setClickListeners()
        // Each resume sends a status request, so the progress bar shows until the reply arrives.
        viewModel.refreshState()
    }

    companion object {

        /**
         * The same key is used for writing in newInstance and for reading in screenArgs.
         */
        private const val ARGS_KEY_CHANGING_CAR_DATA_FROM_MAP_FRAGMENT =
            "JalsaRenFromMapFragments arguments key"

        /**
         * Use this instead of the constructor, because screenArgs is read only from the arguments
         * Bundle.
         */
        fun newInstance(
            screenArgs: ChangingCarDataFromMapArgs,
        ): ChangingCarDataFromMapFragment {
            val carSelectionFragment = ChangingCarDataFromMapFragment()
            // The args are stored in the arguments Bundle so they survive fragment recreation.
            carSelectionFragment.arguments = Bundle().apply {
                putParcelable(ARGS_KEY_CHANGING_CAR_DATA_FROM_MAP_FRAGMENT, screenArgs)
            }

            return carSelectionFragment
        }

        /** The sheet's page for the given car, as the map screen opens it. */
        fun screenArgsOf(screenArgs: ChangingCarDataFromMapArgs): ChangingCarDataFromMapFragment = newInstance(screenArgs)
    }

}

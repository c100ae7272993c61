/*
 * Shows the settings screen for one car and hands every user action to CarSettingViewModel. The
 * factory is injected in onAttach, before the lazy view model is first read with the car name and
 * device from the arguments. onViewCreated sets the title, the toolbar and the LiveData observer.
 * onResume binds the click listeners and asks for a first state if none exists yet. The drivers
 * states are drawn onto the expandable drivers cell, and clicks on that cell go back to the view
 * model as refresh calls or driver index calls.
 */
package app.carsettings2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import carsettingsargs.CarSettingsArgs
import app.connect.di.FragmentComponentHolder
import app.viewmodel.car.CarViewModelFactory
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.customview.multiaccount.cells.CarDriverCell
import com.alrorio.author.connect.views.customview.multiaccount.group.CarDriversExpandableCell
import com.alrorio.author.connect.views.customview.multiaccount.texts.EditableTitle
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject
import app.overlay.DriversSettingUiState
import viewextensions.showHide

class CarSettingsFragment : Fragment(R.layout.fragment_car_settings) {

    /**
     * Read once, on first use. API 33 and later use the typed getParcelable; older versions use
     * the deprecated call plus a safe cast. A missing or wrong-typed value makes requireNotNull
     * throw, so the fragment should be created through newInstance.
     */
    private val args: CarSettingsArgs by lazy {
        val bundle = requireArguments()
        val parcelable = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(arguments_key, CarSettingsArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(arguments_key) as? CarSettingsArgs
        }
        requireNotNull(parcelable)
    }

    private val daggerComponentHolder: FragmentComponentHolder by lazy {
        ViewModelProvider(this)[FragmentComponentHolder::class.java]
    }

    @Inject
    lateinit var carSettingViewModelFactory: CarViewModelFactory.Factory

    /**
     * Needs carSettingViewModelFactory to be injected, so it must not be read before onAttach. The
     * factory is used only the first time; later lookups return the stored view model.
     */
    private val viewModel: CarSettingViewModel by lazy {
        ViewModelProvider(
            this,
            carSettingViewModelFactory.create(args.carName, args.device)
        )[CarSettingViewModel::class.java]
    }

    /**
     * Each finder looks the view up again and throws if the view isn't created or the id is
     * absent, so these calls are valid only while the view exists.
     */
    private fun findAddDriverCell(): CarDriverCell {
        return requireNotNull(view?.findViewById<CarDriverCell>(R.id.add_driver_setting))
    }

    private fun findCarNameTitle(): EditableTitle {
        return requireNotNull(view?.findViewById<EditableTitle>(R.id.car_name))
    }

    private fun findDriversCell(): CarDriversExpandableCell {
        return requireNotNull(view?.findViewById<CarDriversExpandableCell>(R.id.drivers_setting))
    }

    private fun findToolbar(): MaterialToolbar {
        return requireNotNull(view?.findViewById<MaterialToolbar>(R.id.toolbar))
    }

    /**
     * The cell is made visible again because a hidden state may have hidden it.
     */
    private fun showDriversState(state: DriversSettingUiState.DriversCollapsedState) {
        findDriversCell().hideContainer()
        findDriversCell().setEndIconDrawable(state.endIconId)
        findDriversCell().showHide(show = true)
    }

    private fun showDriversList(state: DriversSettingUiState.DriversExpandedState) {
        findDriversCell().setEndIconDrawable(state.endIconId)
        // The callback receives a position in state.items, which follows the view model's driver
        // order, so it can be passed straight to navigateToDriverEditing.
        findDriversCell().setItems(state.items) {
            viewModel.navigateToDriverEditing(it)
        }
    }

    /**
     * Runs from onResume, so the listeners are set again on each resume. A click on the drivers
     * cell toggles between expanded and collapsed through refresh().
     */
    private fun bindListeners() {
        findToolbar().setNavigationOnClickListener {
            viewModel.navigateToBack()
        }
        findAddDriverCell().setOnClickListener {
            viewModel.openCarDetails()
        }
        findDriversCell().setOnCarSettingClickListener {
            viewModel.refresh()
        }
        findCarNameTitle().setEditableAction {
            viewModel.navigateToCarEditing()
        }
    }

    private fun setupActionBar() {
        (requireContext() as AppCompatActivity).run {
            setSupportActionBar(findToolbar())
            requireNotNull(supportActionBar).apply {
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    private fun bindTitle() {
        findCarNameTitle().setTitle(args.carName)
    }

    private fun observeViewState() {
        // Observes with the view's lifecycle and is called once per view from onViewCreated.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                DriversSettingUiState.DriversHiddenState -> {
                    findDriversCell().showHide(show = false)
                }
                is DriversSettingUiState.DriversExpandedState -> {
                    showDriversList(it)
                }
                is DriversSettingUiState.DriversCollapsedState -> {
                    showDriversState(it)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so the factory is present whenever viewModel is
        // first read.
        daggerComponentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        bindListeners()
        // With no argument the view model toggles the current state, so it is only called while
        // no state has been produced yet.
        if (viewModel.stateLiveData.value == null) {
            viewModel.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTitle()
        setupActionBar()
        observeViewState()
    }

    companion object {
        private const val arguments_key = "CarSettingsFragment arguments key"

        /**
         * Stores the args under arguments_key, the same key that the args property reads.
         */
        fun newInstance(screenArgs: CarSettingsArgs) = CarSettingsFragment().also {
            it.arguments = Bundle().apply {
                putParcelable(arguments_key, screenArgs)
            }
        }
    }
}

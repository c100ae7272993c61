/*
 * Shows the car list screen. It injects its dependencies, obtains CarsListViewModel lazily from
 * the injected provider map, and renders each CarsState the ViewModel emits. Once the view exists
 * it sets up the toolbar, the list adapter and the observer. On each resume it sets the click and
 * swipe listeners and asks for a fresh load. Idle turns the swipe spinner on, Loaded diffs the new
 * groups into the adapter, and Error shows a snackbar, with the last two turning the spinner off.
 */
package garage.carslists

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.user.SupportComponentHolder
import app.garage.CarsGroupViewHolderFactory
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import carlist.CarsItemGroup as CarItemGroup
import cars2.CarsState
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.binder.BinderAdapter
import com.alrorio.author.connect.core.binder.BindingDiffUtilCallback
import com.alrorio.author.connect.core.binder.bindWith
import com.alrorio.author.connect.core.binder.binderAdapterOf
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject
import javax.inject.Provider
import ui.dialog.showSnackbar

class SupportScreen : Fragment(R.layout.fragment_garage) {
    @Inject
    lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
    /**
     * The provider lambda reads viewModelProvider only when the ViewModel is first needed, so the
     * injection in onAttach must have run before that first access.
     */
    private val viewModel: CarsListViewModel by LazyViewModel(
        CarsListViewModel::class,
        FragmentProvider(this),
        FactoryProviderFromMapAlt(
            providers = { viewModelProvider }
        )
    )
    /**
     * The holder comes from this fragment's ViewModelStore, so the same holder, and the Dagger
     * component it gives, is reused for as long as that store lives.
     */
    private val componentHolder by lazy {
        ViewModelProvider(this).get(SupportComponentHolder::class.java)
    }
    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so the provider map is already set when the later
        // lifecycle steps run.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }
    override fun onResume() {
        super.onResume()
        // These run on every resume, after the view exists. Listeners are set again, and the
        // car list is fetched again each time the screen comes back.
        setupRefresh()
        setupClickListeners()
        viewModel.loadCars()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        observeViewModel()
    }

    companion object {
        /**
         * Фабричный метод для создания нового экземпляра `SupportScreen`.
         *
         * @return Новый экземпляр `SupportScreen`
         */
        fun newInstance() = SupportScreen()

        /** The garage list, opened first in the garage host. */
        fun provideCarParametersScreen() = newInstance()
    }
    /**
     * These lookups throw while no view exists: requireView with IllegalStateException, and
     * requireNotNull with IllegalArgumentException.
     */
    private fun getAddCarButton() = requireView().findViewById<AppCompatButton>(R.id.add_car_button)
    private fun getRecyclerView() = requireNotNull(view?.findViewById<RecyclerView>(R.id.recycler_view))
    private fun getToolbar() = requireNotNull(view?.findViewById<MaterialToolbar>(R.id.toolbar))
    private fun getSwipeRefreshLayout() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    private fun setupRecyclerView() = with(getRecyclerView()) {
        // A single binder maps CarItemGroup items to group view holders, and a tap on a car passes
        // its title and deviceName to onCarClick.
        adapter = binderAdapterOf(
            bindWith(
                itemClass = CarItemGroup::class,
                viewHolderFactory = CarsGroupViewHolderFactory(
                    itemAction = { carItem ->
                        viewModel.onCarClick(carItem.title, carItem.deviceName)
                    }
                )
            )
        )
    }
    private fun setupClickListeners() {
        getToolbar().setNavigationOnClickListener {
            onBackClick()
        }
        getAddCarButton().setOnClickListener {
            onAddCarClick()
        }
    }
    private fun onBackClick() {
        viewModel.navigateToBack()
    }
    private fun onAddCarClick() {
        viewModel.onAddCarClick()
    }
    private fun setupRefresh() {
        getSwipeRefreshLayout().setOnRefreshListener {
            onRefresh()
        }
    }
    /**
     * The refresh emits Idle again, so the spinner stays on while the new request runs.
     */
    private fun onRefresh() = viewModel.refresh()
    private fun setupToolbar() {
        (requireContext() as AppCompatActivity).run {
            this.setSupportActionBar(getToolbar())
            requireNotNull(this.supportActionBar).setDisplayHomeAsUpEnabled(true) // Включаем отображение кнопки назад
        }
    }
    private fun updateCarList(state: CarsState.Loaded) {
        getRecyclerView().apply {
            // A null group list is shown as empty. The diff runs against the adapter's current
            // items without move detection. If the adapter is not a BinderAdapter, nothing is
            // updated, but the spinner still stops.
            val new = state.carsGroup ?: emptyList()
            val binderAdapter = adapter as? BinderAdapter
            if (binderAdapter != null) {
                DiffUtil.calculateDiff(BindingDiffUtilCallback(binderAdapter.itemList, new), false).run {
                    binderAdapter.setItems(this, new)
                }
            }
        }
        getSwipeRefreshLayout().isRefreshing = false
    }
    private fun showError(state: CarsState.Error) {
        getSwipeRefreshLayout().isRefreshing = false
        // Only NetworkError is handled, and its errorId is a string resource resolved here.
        when (state) {
            is CarsState.Error.NetworkError -> showSnackbar(getString(state.errorId))
        }
    }
    private fun showLoading(state: CarsState.Idle) {
        // Every fetch starts with Idle, so each resume and each pull turns the spinner on until
        // Loaded or Error arrives.
        getSwipeRefreshLayout().isRefreshing = true
    }
    private fun dispatchCarList(state: CarsState.Loaded) {
        updateCarList(state)
    }
    private fun dispatchError(state: CarsState.Error) {
        showError(state)
    }
    private fun dispatchLoading(state: CarsState.Idle) {
        showLoading(state)
    }
    /**
     * The view lifecycle is the owner, so updates are delivered only while the view is at least
     * STARTED.
     */
    private fun observeViewModel() = viewModel.state.observe(viewLifecycleOwner) { state ->
        when (state) {
            is CarsState.Loaded -> dispatchCarList(state)
            is CarsState.Error -> dispatchError(state)
            is CarsState.Idle -> dispatchLoading(state)
        }
    }
}

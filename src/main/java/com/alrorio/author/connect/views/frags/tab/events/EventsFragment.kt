/*
 * Shows the events tab as a list with dividers and group headers, backed by a view model that
 * loads pages of events. In onAttach, a component holder scoped to the fragment injects the
 * factory that builds that view model. The list is wired first, then three LiveData streams are
 * observed. The state stream switches between the loading indicators, the list and an empty-state
 * view. The error stream opens a dialog with a retry button. The filter stream updates the toolbar
 * badge and the date-range banner.
 */
package com.alrorio.author.connect.views.frags.tab.events

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.BaseTabFragment
import app.events.di2.EventsComponentHolder as ComponentHolderViewModel
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.views.customview.DateRangeIndicationView
import com.alrorio.author.connect.views.customview.EventFiltersButton
import com.alrorio.author.connect.views.customview.empty_state.EmptyStateView
import com.alrorio.author.connect.views.customview.progress.MultiJobProgressBar
import com.alrorio.author.connect.views.frags.tab.events.di.EventsViewModelFactory
import app.helpers.orNow as orDefault
import dialogmodels.ResetSettingsArgs
import resetsettings.ResetSettingsDialog
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import app.ui.view.setVisible

class EventsFragment : BaseTabFragment() {

    @Inject
    lateinit var viewModelFactory: EventsViewModelFactory.Factory

    /**
     * Lazy, because viewModelFactory is only set by the injection in onAttach. The first access
     * must come after that, or reading the lateinit factory throws.
     */
    private val viewModel by lazy {
        val factory = viewModelFactory.create()

        ViewModelProvider(this, factory).get(EventsViewModel::class.java)
    }

    /**
     * Built with the fragment's default factory. As a ViewModel it keeps its component across
     * configuration changes for as long as this fragment's store lives.
     */
    private val componentHolder by lazy {
        ViewModelProvider(this).get(ComponentHolderViewModel::class.java)
    }

    /**
     * The adapter's callback also requests the next page, so more events can be requested here
     * even when the pagination scroll listener is not attached.
     */
    private val eventsAdapter by lazy {
        EventsAdapter(requireContext()) {
            viewModel.onNextEvents()
        }
    }

    /**
     * Each of these getters calls findViewById through requireView on every access. They only work
     * while the fragment has a view and throw outside that window.
     */
    private val dateFiltersIndicationView
        get() = requireView().findViewById<DateRangeIndicationView>(R.id.date_filter_indication_view)

    private val emptyStateView
        get() = requireView().findViewById<EmptyStateView>(R.id.empty_state_view)

    private val loadingIndicator
        get() = requireView().findViewById<MultiJobProgressBar>(R.id.loading_progress)

    private val recyclerView
        get() = requireView().findViewById<RecyclerView>(R.id.list_events)

    private val swipeRefreshLayout
        get() = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)

    /**
     * Returning empty extras means view models created through this fragment get none of its
     * default extras, such as its arguments.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty

    override fun onAttach(context: Context) {
        // Runs before super.onAttach. Reading componentHolder here creates the holder view model,
        // and injection fills viewModelFactory before anything reads viewModel.
        componentHolder.getDaggerComponent(this).inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_events, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list, refresh and listeners are set up before observing starts, so the first
        // delivered state finds the adapter and views ready.
        setupRecyclerView()
        setupSwipeRefresh()
        setupListeners()
        setupViewModelObserving()
    }

    override fun onFragmentAppeared() {
        // Each time the tab appears, the data is reloaded quietly: an error is shown only when nothing is listed yet.
        viewModel.onRefresh(silently = true)
    }

    override fun onFragmentDisappeared() {}

    /**
     * With both bounds null the banner is hidden. With one bound null, orDefault supplies that
     * side. For example, only fromDate set gives "fromDate - default", formatted in the short date
     * style of the current locale.
     */
    private fun setupDateFiltersIndicationViewWithParameters(fromDate: Date?, toDate: Date?) {
        if (fromDate == null && toDate == null) {
            dateFiltersIndicationView.setVisible(false)
            return
        }

        val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

        val fromDateFormatted = dateFormat.format(fromDate.orDefault())
        val toDateFormatted = dateFormat.format(toDate.orDefault())

        dateFiltersIndicationView.title = "$fromDateFormatted - $toDateFormatted"
        dateFiltersIndicationView.setVisible(true)
    }

    private fun setupListeners() {
        dateFiltersIndicationView.setOnResetClickListener {
            viewModel.onResetDateFilters()
        }
    }

    private fun setupRecyclerView() {
        // Header text for each adapter position comes from the view model, resolved to a string
        // against the fragment's context.
        val namesHeaderProvider = object : EventHeaderParkingDecoration.HeaderProvider<String> {
            override fun getHeader(position: Int): String {
                return viewModel.getHeader(position).getString(context)
            }
        }

        recyclerView.apply {
            adapter = eventsAdapter
            // With no item animator, each updateItems call redraws rows without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@EventsFragment.context)

            // Add dividers
            addItemDecoration(DividerItemDecoration(this@EventsFragment.context, DividerItemDecoration.VERTICAL))

            // Add headers
            addItemDecoration(object : EventHeaderParkingDecoration<String>(namesHeaderProvider) {
                override fun getHeaderView(header: String, parent: RecyclerView): View {
                    return (LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.fragment_events_header, parent, false) as LinearLayoutCompat)
                        .apply { findViewById<TextView>(R.id.title).text = header }
                }
            })

            // The scroll-driven pagination listener is only added when the filters feature flag is
            // on.
            if (viewModel.isEventFiltersFeatureEnabled) {
                addOnScrollListener(object : EventsPaginationScrollListener() {
                    override fun fetchNextPage() {
                        viewModel.onNextEvents()
                    }

                    override fun isLastPage(): Boolean {
                        return viewModel.isLastPageLoaded()
                    }

                    override fun isLoading(): Boolean {
                        return viewModel.isLoading
                    }
                })
            }
        }
    }

    private fun setupSwipeRefresh() {
        swipeRefreshLayout.run {
            setOnRefreshListener {
                viewModel.onRefresh()
            }
        }
    }

    private fun setupViewModelObserving() {
        with(viewModel) {
            // Initial, Data and Empty all clear both loading indicators. Loading starts the
            // progress bar only if the swipe spinner is not already showing.
            stateLiveData.observe(viewLifecycleOwner) { state ->
                when (state) {
                    EventsViewModel.State.Initial -> {
                        stopRefreshing()
                    }
                    EventsViewModel.State.Loading -> {
                        startRefreshing()
                    }
                    is EventsViewModel.State.Data -> {
                        stopRefreshing()

                        emptyStateView.setVisible(false)
                        recyclerView.setVisible(true)

                        eventsAdapter.updateItems(state.items)
                    }
                    is EventsViewModel.State.Empty -> {
                        stopRefreshing()

                        // The empty-state content is set before the view is shown, so it never
                        // appears with stale content.
                        emptyStateView.setEmpty(state.item)

                        emptyStateView.setVisible(true)
                        recyclerView.setVisible(false)
                    }
                }
            }

            errorLiveData.observe(viewLifecycleOwner) { error ->
                showErrorMessage(error)
            }

            filtersNotificationState.observe(viewLifecycleOwner) { state ->
                activity?.findViewById<EventFiltersButton>(R.id.event_filters_toolbar_item)?.badgeDisplayed = state.isActivated

                setupDateFiltersIndicationViewWithParameters(state.fromDate, state.toDate)
            }
        }
    }

    private fun showErrorMessage(error: OptionalText) {
        // The neutral button calls onRefresh without the silent flag, so a failed retry can raise
        // this dialog again. The dialog is tagged with its class's simple name in the child
        // fragment manager.
        ResetSettingsDialog
            .newInstance(
                ResetSettingsArgs(
                    content = OptionalText.StringId(R.string.events_fetch_error_title),
                    icon = R.drawable.vector_error_circle,
                    description = error,
                    isCancelable = true,
                    positiveText = OptionalText.StringId(R.string.events_fetch_error_button_cancel),
                    neutralText = OptionalText.StringId(R.string.events_fetch_error_button_retry),
                    neutralCallback = {
                        viewModel.onRefresh()
                    }
                )
            )
            .show(childFragmentManager, ResetSettingsDialog::class.simpleName)
    }

    private fun startRefreshing() {
        // When a swipe gesture already shows its spinner, the separate progress bar is not
        // started, so only one indicator shows. stopRefreshing clears both either way.
        if (!swipeRefreshLayout.isRefreshing) {
            loadingIndicator.startLoading()
        }
    }

    private fun stopRefreshing() {
        swipeRefreshLayout.isRefreshing = false
        loadingIndicator.stopLoading()
    }
}

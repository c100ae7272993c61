/*
 * Pages a device's events from the use case, groups them into day headers and event rows, and
 * publishes the result as a State through LiveData, next to a one-shot error stream and a
 * filter-banner state. The fetches read the eventFiltersParameters field, so setupEventFilters
 * must run before each refresh to load the saved filters, or a fixed three-day window when the
 * filters feature is off. onRefresh replaces the stored events and onNextEvents appends a page
 * keyed on the last event id. Both lead into handleEventsUpdate, which builds the table or picks
 * an empty-state item. lastFetchPageCount, set by every successful fetch, decides whether a
 * trailing pagination loader is shown.
 */
package com.alrorio.author.connect.views.frags.tab.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.DateTimeUtils
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.SingleNavigationEvent
import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.AuthorEventCodes
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.core.wrappers.optional_text.orEmpty
import com.alrorio.author.connect.views.frags.tab.events.data.EventDisplayItem
import com.alrorio.author.connect.views.frags.tab.events.data.EventItemUiDataFactory
import com.alrorio.author.connect.views.frags.tab.events.data.EventsGroupsUi
import com.alrorio.author.connect.views.frags.tab.events.data.EventsUseCase
import app.screens2.Command
import ui.emptystate.EmptyStateItem
import emptystate.FiltersEmptyStateItem
import emptystate.RefreshEmptyStateItem
import app.eventfilter.EventsFilterFragment
import app.events.filter.EventFilterParameters
import app.helpers.BitUtils
import io.reactivex.disposables.CompositeDisposable
import java.text.DateFormat
import java.util.Date
import app.navigation2.Navigator
import app.navigation2.Screen

class EventsViewModel(
    navigator: Navigator,
    private val useCase: EventsUseCase,
    private val currentDevice: Device,
    private val featureManager: FeatureToggleManager,
    private val eventFiltersRepository: EventFiltersRepository
) : BaseViewModel(navigator) {

    companion object {
        /**
         * Page size for every fetch; a page that returns fewer than this many events is treated by
         * isLastPageLoaded as the final one.
         */
        private const val PAGINATION_PAGE_COUNT = 50
        /**
         * Computed as an Int, 259,200,000 ms, which fits in Int range; it is widened to Long when
         * subtracted from System.currentTimeMillis().
         */
        private const val THREE_DAYS_RANGE_IN_MILLIS = 3 * 24 * 60 * 60 * 1000 // 3 days
    }

    /**
     * Loading also works as a guard, because onRefresh and onNextEvents return early while it is
     * the current value; Initial is restored after a failed refresh.
     */
    sealed class State {
        object Initial : State()
        data class Empty(val item: EmptyStateItem) : State()
        data class Data(val items: List<EventsGroupsUi>) : State()
        object Loading : State()
    }

    /**
     * fromDate and toDate prefer the custom dates and fall back to the quick range's bounds, so
     * either may be null when no date filter is set.
     */
    data class FiltersNotificationState(
        val isActivated: Boolean,
        val fromDate: Date?,
        val toDate: Date?
    )

    val errorLiveData: LiveData<OptionalText>
        get() = _errorLiveData
    private val _errorLiveData = SingleNavigationEvent<OptionalText>()

    val stateLiveData: LiveData<State>
        get() = _stateLiveData
    private val _stateLiveData = MutableLiveData<State>(State.Initial)

    val filtersNotificationState: LiveData<FiltersNotificationState>
        get() = _filtersNotificationState
    private val _filtersNotificationState = MutableLiveData<FiltersNotificationState>()

    private val disposable = CompositeDisposable()
    private val uiDataFactory = EventItemUiDataFactory()

    /**
     * tableItems is the flattened header/event/loader list that getHeader indexes into; it is
     * rebuilt from scratch on every update.
     */
    private var tableItems = emptyList<EventsGroupsUi>()
    /**
     * Raw fetched events in fetch order; the id of the last one is the cursor for the next page.
     */
    private var items = mutableListOf<AuthorEvent>()
    private var eventFiltersParameters: EventFilterParameters = EventFilterParameters.default
    /**
     * Null until the first successful fetch, so with the feature on isLastPageLoaded reports false
     * until then.
     */
    private var lastFetchPageCount: Int? = null

    val isEventFiltersFeatureEnabled: Boolean
        get() = featureManager.isFeatureEnabled(ApplicationFeature.EVENTS_FILTERS_FEATURE)

    /**
     * Filters are loaded before any fetch can run, since both fetch paths pass
     * eventFiltersParameters.
     */
    init {
        setupEventFilters()
    }

    /**
     * For an event or loader row it scans backwards to the closest header, e.g. [Header(Today),
     * Event, Event] with index 2 gives Today; with no header above it returns empty text, and an
     * out-of-range index throws.
     */
    fun getHeader(index: Int): OptionalText {
        val item = tableItems[index]
        val header = when (item) {
            is EventsGroupsUi.Header -> item
            // Nearest header above the item
            is EventsGroupsUi.Event, is EventsGroupsUi.PaginationLoading ->
                tableItems.take(index).reversed().firstNotNullOfOrNull { it as? EventsGroupsUi.Header }
        }
        return header?.title.orEmpty()
    }

    fun onRefresh(silently: Boolean = false) {
        // Prevents a second refresh while a fetch is running.
        if (_stateLiveData.value is State.Loading) return

        disposable.add(
            useCase.fetchDeviceEvents(
                device = currentDevice,
                parameters = eventFiltersParameters,
                pageSize = PAGINATION_PAGE_COUNT,
                lastEventId = null
            )
                .doOnSubscribe {
                    // Posted when the subscription starts, so the Loading guard is in place for
                    // the duration of the request.
                    _stateLiveData.postValue(State.Loading)
                }
                .subscribe(
                    { result ->
                        lastFetchPageCount = result.size
                        // A refresh replaces every page loaded so far with the first page only.
                        items = result.toMutableList()
                        handleEventsUpdate()
                    },
                    { error ->
                        _stateLiveData.postValue(State.Initial)
                        // A silent refresh reports errors only when nothing is on screen yet, so
                        // existing rows are not interrupted by an error message.
                        if (!silently || tableItems.isEmpty()) {
                            handleNetworkError(error)
                        }
                    }
                )
        )
    }

    fun onNextEvents() {
        if (_stateLiveData.value is State.Loading) return
        // With no events there is no cursor, so pagination does nothing until a refresh has filled
        // items.
        val lastEventId = items.lastOrNull()?.id ?: return

        disposable.add(
            useCase.fetchDeviceEvents(
                device = currentDevice,
                parameters = eventFiltersParameters,
                pageSize = PAGINATION_PAGE_COUNT,
                lastEventId = lastEventId
            )
                .doOnSubscribe {
                    _stateLiveData.postValue(State.Loading)
                }
                .subscribe(
                    { result ->
                        lastFetchPageCount = result.size
                        // The new page is appended and the whole table is recalculated from all
                        // accumulated events.
                        items.addAll(result)
                        handleEventsUpdate()
                    },
                    { error -> handleNextEventsError(error) }
                )
        )
    }

    fun onFiltersChanged() {
        // Rereads the saved parameters and then refetches from the first page.
        setupEventFilters()
        onRefresh()
    }

    internal fun navigateToEventFilters() {
        navigator.navigate(ToEventFiltersNavigationCommand())
    }

    internal fun resetFilters() {
        // Clear all filters
        eventFiltersRepository.clearEventFiltersParameters()
        // If the repository then returns null, setupEventFilters falls back to
        // EventFilterParameters.allEvents.
        setupEventFilters()
        onRefresh()
    }

    // region Empty state reset
    fun onResetDateFilters() {
        // Clear only date filters
        val updatedParameters =
            eventFiltersParameters.copy(quickDateRangeFilter = null, customFromDate = null, customToDate = null)
        // Only the date fields are cleared; other filters are kept, and they are persisted so
        // setupEventFilters reads them back.
        eventFiltersRepository.writeEventFiltersParameters(updatedParameters)

        setupEventFilters()
        onRefresh()
    }
    // endregion

    val isLoading: Boolean
        get() = _stateLiveData.value == State.Loading

    /**
     * With the feature off it is always true, so no loader row is added. With it on, a last page
     * of 50 gives false and one of 37 gives true.
     */
    fun isLastPageLoaded(): Boolean =
        if (!isEventFiltersFeatureEnabled) true // Don't load pagination at all
        else lastFetchPageCount?.let { pageCount -> pageCount < PAGINATION_PAGE_COUNT } ?: false

    private fun setupEventFilters() {
        // With the feature on, the saved parameters are used and the banner state is posted,
        // active whenever the parameters differ from the default.
        eventFiltersParameters = if (isEventFiltersFeatureEnabled) {
            // Get saved filter parameters and update backing field
            val savedParameters = eventFiltersRepository.readEventFiltersParameters() ?: EventFilterParameters.allEvents
            eventFiltersParameters = savedParameters
            // Update filters notification flag
            _filtersNotificationState.postValue(
                FiltersNotificationState(
                    isActivated = !eventFiltersParameters.isDefault,
                    fromDate = eventFiltersParameters.customFromDate
                        ?: eventFiltersParameters.quickDateRangeFilter?.startDate,
                    toDate = eventFiltersParameters.customToDate ?: eventFiltersParameters.quickDateRangeFilter?.endDate,
                )
            )
            // Setup backing field with user filters
            savedParameters
        } else {
            // If filter feature disabled:
            // - Update backing field which is used for fetching with date of 3 days ago till the end of today
            // - Don't show filters notification flag
            val currentDate = Date()
            // The window runs from exactly three days before now to the end of today, e.g. at noon
            // it starts at noon three days earlier.
            EventFilterParameters.default.copy(
                customFromDate = Date(System.currentTimeMillis() - THREE_DAYS_RANGE_IN_MILLIS),
                customToDate = DateTimeUtils.endOfDate(currentDate)
            )
        }
    }

    private fun handleEventsUpdate() {
        // The inclusion filter is applied to all accumulated events each time, not only to the
        // newest page.
        val updateItems = items.filter { it.shouldIncludeEvent() }
        if (updateItems.isEmpty()) {
            // Clear visible items if fetched list is empty for query
            tableItems = mutableListOf()
            // Update state for empty data
            handleEmptyState()
        } else {
            tableItems = calculateTableItems(updateItems)
            // setValue applies at once and, unlike the postValue calls elsewhere, must run on the
            // main thread.
            _stateLiveData.value = State.Data(tableItems)
        }
    }

    // Checks if we should add event to list
    private fun AuthorEvent.shouldIncludeEvent(): Boolean {
        // all types of events should be shown for events filter feature
        // also the event shouldn't be restricted for old logic
        return isEventFiltersFeatureEnabled || (this::class.java != AuthorEvent::class.java && this.code() !in restrictedEventCodes)
    }

    // Check which state should be set for empty data
    private fun handleEmptyState() {
        // Only a non-default filter set with the feature on shows the filters item with configure
        // and reset actions; every other case shows the refresh item.
        val item = when {
            isEventFiltersFeatureEnabled -> {
                if (eventFiltersParameters.isDefault) {
                    // Show simple refresh item with information and tap action
                    RefreshEmptyStateItem { onRefresh() }
                } else {
                    // Show filter empty state item with button actions
                    FiltersEmptyStateItem(
                        configureFiltersAction = { navigateToEventFilters() },
                        restoreFiltersAction = { resetFilters() }
                    )
                }
            }

            else -> {
                // Show simple refresh item with information and tap action
                RefreshEmptyStateItem { onRefresh() }
            }
        }
        // The refresh and filter actions captured in the item call back into this view model.
        _stateLiveData.value = State.Empty(item)
    }

    private fun handleNextEventsError(throwable: Throwable) {
        val oldList = tableItems.toMutableList()
        // Assumes tableItems is non-empty; onNextEvents only runs after a refresh has filled
        // items, so an empty list here would throw NoSuchElementException. A failed page turns the
        // trailing loader into PaginationLoading(false), which offers a retry.
        if (oldList.last() is EventsGroupsUi.PaginationLoading) {
            oldList[oldList.lastIndex] = EventsGroupsUi.PaginationLoading(false)
            tableItems = oldList
            _stateLiveData.postValue(State.Data(tableItems))
        } else {
            // When no loader row ends the list, the failed page resets the screen to Initial.
            _stateLiveData.postValue(State.Initial)
        }
    }

    private fun handleNetworkError(throwable: Throwable) {
        // The throwable is mapped to a string resource id and sent once through the error stream.
        _errorLiveData.postValue(OptionalText.StringId(NetworkErrorHandler.handle(throwable).resId))
    }

    private fun calculateTableItems(items: List<AuthorEvent>): List<EventsGroupsUi> {
        // Keys are start-of-day dates, so events from the same day share one section and keep
        // their fetch order inside it.
        val sectionDates = hashMapOf<Date, MutableList<AuthorEvent>>()
        items.forEach {
            val currentDate = DateTimeUtils.beginOfDate(it.created())
            sectionDates.getOrPut(key = currentDate) { mutableListOf() }.add(it)
        }
        val calculatedValues = mutableListOf<EventsGroupsUi>()
        // Newest dates first
        val dates = sectionDates.keys.sorted().reversed()
        // Formatters are created per section; time rows use the default time format, headers the
        // short date format.
        dates.forEach { date ->
            val dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT)
            val timeFormatter = DateFormat.getTimeInstance()
            // Today and yesterday get fixed strings; any other day shows its formatted short date.
            val title = when {
                BitUtils.isToday(date) -> OptionalText.StringId(R.string.common_today)
                BitUtils.isYesterday(date) -> OptionalText.StringId(R.string.common_yesterday)
                else -> OptionalText.StringValue(dateFormatter.format(date))
            }
            calculatedValues.add(
                EventsGroupsUi.Header(
                    title = title
                )
            )
            // Lookup cannot miss because dates come from the map's own keys.
            sectionDates[date]?.map { event ->
                val time = OptionalText.StringValue(timeFormatter.format(event.created()))
                val image = uiDataFactory.buildImageResForEvent(event)
                EventsGroupsUi.Event(
                    item = EventDisplayItem(event, time, image)
                )
            }?.let(calculatedValues::addAll)
        }
        // The loader goes after the last section, e.g. after a full page of 50 while more may
        // follow.
        if (!isLastPageLoaded()) {
            // Add pagination loader at the end of the list
            calculatedValues.add(EventsGroupsUi.PaginationLoading(true))
        }
        return calculatedValues
    }

    /**
     * Built lazily and consulted only when the filters feature is off and the event is a subclass
     * of AuthorEvent.
     */
    private val restrictedEventCodes: ShortArray by lazy {
        arrayOf(
            AuthorEventCodes.EV_GSM_TIME_SYNC,
            AuthorEventCodes.GSM_IO_AUTOSTART,
            AuthorEventCodes.GSM_SENSOR_T,
            AuthorEventCodes.GSM_SENSOR_U,
            AuthorEventCodes.GSM_STATE_SYNC,
            AuthorEventCodes.GSM_SENSOR_ENGINE,
            AuthorEventCodes.SENSOR_MILEAGE,
            AuthorEventCodes.SENSOR_FUEL_LEVEL
        ).map(AuthorEventCodes::getCode).toShortArray()
    }

    /**
     * Each command creates a new filter fragment instance for the forward navigation.
     */
    private class ToEventFiltersNavigationCommand : Command.FragmentForwardCommand(
        Screen.FragmentScreen(fragment = EventsFilterFragment.newInstance())
    )
}

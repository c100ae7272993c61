/*
 * Keeps an editable copy of the event filter parameters for a filter screen. It starts from the
 * stored parameters, or the all-events set when none are stored, and writes the copy back only on
 * saveAndClose. Each setter reads filters.value and posts a changed copy with postValue, so the
 * new value arrives later on the main thread. A second setter called before then reads the old
 * value, and the last post wins.
 */
package app.eventfilter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.screens2.Command
import app.events.filter.DateRange
import app.events.filter.EventCodeGroups
import app.events.filter.EventFilterParameters
import app.events.filter.EventGroup
import eventfilter.EventFiltersScreen as EventTypeFilterFragment
import app.navigation2.Navigator
import app.navigation2.Screen
import app.ui.filter.EventGroupFilterView.Style as AuthorSelectorSelection
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.DateTimeUtils
import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class EventFilterViewModel(
    private val filtersRepository: EventFiltersRepository,
    override val navigator: Navigator
) : BaseViewModel(navigator) {

    /**
     * Its contains and sortedCodes decide which codes of a group count as a full selection, in
     * isForEvent and selectAllCodes.
     */
    private val codeSelector = EventCodeGroups()

    /**
     * Starts at the default parameters, but init replaces it before any observer can attach.
     */
    private val filters: MutableLiveData<EventFilterParameters?> =
        MutableLiveData(EventFilterParameters.default)
    /**
     * Read once at construction; hasChanges compares against this snapshot, so a later
     * repository write does not reset the baseline.
     */
    private val initialFilters = filtersRepository.readEventFiltersParameters()?:EventFilterParameters.allEvents
    /**
     * Property initializers and init blocks run in source order, so this block must stay below
     * initialFilters or it would read an unset field.
     */
    init {
        filters.value = initialFilters
    }
    val eventGroups: Array<EventGroup> get() = EventGroup.values()

    fun getFilters(): LiveData<EventFilterParameters?> = filters

    /**
     * set(year, month, day) keeps the current time of day, so the hour is zeroed and minute,
     * second and millisecond are cleared to reach midnight of that fixed day in UTC.
     */
    fun getDefaultStartDate(): Date = with(Calendar.getInstance(TimeZone.getTimeZone("UTC"))) {
        set(2021, Calendar.JANUARY, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        clear(Calendar.MINUTE)
        clear(Calendar.SECOND)
        clear(Calendar.MILLISECOND)
        time
    }

    val datePresets: Array<DateRange> get() = DateRange.values()

    /**
     * Compares with equals against the construction snapshot: after resetFilters, this is false
     * only if nothing was stored at start.
     */
    fun hasChanges(): Boolean = initialFilters != filters.value

    /**
     * Setting timeZone after time leaves the instant unchanged, so the result is exactly what
     * endOfDate returned.
     */
    fun getEndOfToday(): Date = with(Calendar.getInstance()) {
        time = DateTimeUtils.endOfDate(Date())
        timeZone = TimeZone.getTimeZone("UTC")
        time
    }



    /**
     * A null value counts as non-default: null ?: false gives false, which is negated to true.
     */
    fun hasNonDefaultFilters(): Boolean = !(filters.value?.isDefault ?: false)

    /**
     * An empty group gives None and a single code gives Toggle. A group the code selector fully
     * matches gives None; any other group gives Detailed(selected, total), e.g. 3 of 4 codes
     * included gives Detailed(3, 4).
     */
    fun selectionState(group: EventGroup): AuthorSelectorSelection {
        val codesList = group.eventCodes
        if (codesList.isEmpty()) {
            return AuthorSelectorSelection.None
        }
        if (codesList.size == 1) {
            val eventCode = codesList.single()
            val selected = filters.value?.includedEventCodes?.contains(eventCode.code) ?: false
            return AuthorSelectorSelection.Toggle(selected)
        }

        if (isForEvent(group)) {
            return AuthorSelectorSelection.None
        }
        var counter = 0
        group.eventCodes.forEach { eventCode ->
            if (filters.value?.includedEventCodes?.contains(eventCode.code) == true) {
                counter++
            }
        }
        return AuthorSelectorSelection.Detailed(counter, codesList.size)
    }

    // True when every code of the group is selected exactly as the code selector lists it
    private fun isForEvent(eventGroup: EventGroup): Boolean {
        // With no filters this returns false, so selectionState reports Detailed(0, n).
        if (filters.value == null) {
            return false
        }
        return eventGroup.eventCodes.all { isSelected(it.code) == codeSelector.contains(it) }
    }


    private fun isSelected(code: Short): Boolean =
        filters.value?.includedEventCodes?.contains(code) == true

    /**
     * Writes the flag into showOnlyAlarmEvents; a null value stays null.
     */
    fun setAllDayEvents(all: Boolean) {
        val filtersValue = filters.value
        filters.postValue(filtersValue?.copy(showOnlyAlarmEvents = all))
    }

    /**
     * Choosing a custom start drops any preset but keeps its end date as customToDate, so
     * switching away from a preset keeps the other bound. A null newDate clears the start.
     */
    fun setStartDate(newDate: Long?) {
        val filtersValue = filters.value


        val start = newDate?.let(::Date)
        val end =
            filtersValue?.quickDateRangeFilter?.endDate ?: filtersValue?.customToDate
        filters.postValue(
            filtersValue?.copy(
                quickDateRangeFilter = null,
                customFromDate = start,
                customToDate = end
            )
        )
    }

    /**
     * Mirrors setStartDate: the start comes from the active preset or else customFromDate, and a
     * null newDate clears the end.
     */
    fun setEndDate(newDate: Long?) {
        val filtersValue = filters.value

        val start = filtersValue?.quickDateRangeFilter?.startDate ?: filtersValue?.customFromDate
        val end = newDate?.let(::Date)
        filters.postValue(
            filters.value?.copy(
                quickDateRangeFilter = null,
                customFromDate = start,
                customToDate = end
            )
        )
    }

    /**
     * Only this group's codes change and codes from other groups are kept. Given group codes
     * {1,2,3}, included {2,5} and includedCodes {1}, the result is {1,5}. Codes in includedCodes
     * that are outside the group are ignored.
     */
    fun updateEventGroupCodes(eventGroup: EventGroup, includedCodes: Set<Short>) {
        val filtersValue = filters.value
        val included = filtersValue?.includedEventCodes.orEmpty().toMutableSet()
        eventGroup.eventCodes.forEach { code ->
            if (code.code in includedCodes) {
                included.add(code.code)
            } else {
                included.remove(code.code)
            }
        }
        filters.postValue(filters.value?.copy(includedEventCodes = included))
    }


    /**
     * Passes only the codes of this group that are currently included, so the next screen opens
     * with them pre-selected.
     */
    fun openEventTypeSelection(eventGroup: EventGroup) {
        navigator.navigate(
            EventTypeFilterSelectionCommand(
                eventGroup,
                eventGroup.eventCodes.filter {
                    filters.value?.includedEventCodes?.contains(it.code) == true
                }.map { it.code }.toSet()
            )
        )
    }

    /**
     * Saves only a non-null value and reads filters.value directly, so a post not yet delivered is
     * not saved.
     */
    fun saveAndClose() {
        filters.value?.let(filtersRepository::writeEventFiltersParameters)
        navigateToBack()
    }

    /**
     * Clears the stored parameters at once but does not store allEvents; that happens only if
     * saveAndClose runs afterwards.
     */
    fun resetFilters() {
        val allCodesFilters = EventFilterParameters.allEvents
        filtersRepository.clearEventFiltersParameters()
        filters.postValue(allCodesFilters)
    }

    /**
     * A preset replaces both custom bounds; passing null removes every date limit.
     */
    fun setDatePreset(quickDateRangeFilter: DateRange?) {
        val filtersValue = filters.value
        filters.postValue(
            filtersValue?.copy(
                quickDateRangeFilter = quickDateRangeFilter,
                customFromDate = null,
                customToDate = null
            )
        )
    }

    // Includes exactly those codes of the group that the code selector lists
    fun selectAllCodes(eventGroup: EventGroup) {
        val eventCodes = eventGroup.eventCodes
        // Group codes missing from sortedCodes are removed, not left as they were, because
        // updateEventGroupCodes drops every group code absent from the set.
        updateEventGroupCodes(
            eventGroup,
            eventCodes.filter { it in codeSelector.sortedCodes }.map { it.code }.toSet()
        )
    }

    /**
     * The fragment is built when the command is built, with the group and its selected codes as
     * parameters.
     */
    data class EventTypeFilterSelectionCommand(
        private val eventGroup: EventGroup,
        private val activatedEventCodes: Set<Short>
    ) : Command.FragmentForwardCommand(
        Screen.FragmentScreen(
            EventTypeFilterFragment.newInstance(
                EventTypeFilterFragment.Parameters(
                    eventGroup,
                    activatedEventCodes
                )
            )
        )
    )

}

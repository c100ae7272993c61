/*
 * Builds the filter screen for the events list and forwards every user input to
 * EventFilterViewModel: date-preset chips, event-group chips, a switch, two date fields, and reset
 * and apply buttons. onViewCreated sets the screen up in a fixed order: it adds the chips,
 * attaches listeners, then observes the filter LiveData, which repaints every control on each
 * emission. Date presets and chips are linked by using enum ordinals as view ids. On destroy, the
 * EventsViewModel of the EventsFragment in the same fragment manager is notified if the filters
 * changed.
 */
package app.eventfilter

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.events.di.EventFiltersHolder
import app.events.di.EventFiltersViewModelFactory
import app.events.filter.DateRange
import app.events.filter.EventFilterParameters
import app.events.filter.EventGroup
import app.helpers.toLocalMillis as toUtcMillis
import app.ui.filter.EventGroupFilterView as EventGroupChip
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.BaseTitleValueDisclosureView
import com.alrorio.author.connect.views.customview.DatePickerTextView
import com.alrorio.author.connect.views.frags.tab.events.EventsFragment
import com.alrorio.author.connect.views.frags.tab.events.EventsViewModel
import com.alrorio.author.connect.views.frags.tab.events.di.EventsViewModelFactory
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.DateFormat
import javax.inject.Inject

/**
 * Both factories are field-injected in onAttach and must be set before any lazy view model below
 * is first read.
 */
class EventsFilterFragment : Fragment(R.layout.fragment_root_events_filters) {
    @Inject
    lateinit var viewModelFactory: EventFiltersViewModelFactory.Factory

    @Inject
    lateinit var rootViewModelFactory: EventsViewModelFactory.Factory

    /**
     * A short, locale-dependent date style used for the two date field titles.
     */
    private val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

    /**
     * Scoped to this fragment, so the filter state lasts as long as this screen.
     */
    private val filtersViewModel by lazy {
        val factory = viewModelFactory.create()
        val provider = ViewModelProvider(this, factory)
        provider.get(EventFilterViewModel::class.java)
    }
    /**
     * Scoped to the EventsFragment found in the same fragment manager, so that fragment's existing
     * instance is reused if there is one. first throws if no EventsFragment is present. This is
     * read only in onDestroy.
     */
    private val eventsViewModel by lazy {
        val eventsFragment = parentFragmentManager.fragments
            .first { it is EventsFragment }

        val factory = rootViewModelFactory.create()
        val provider = ViewModelProvider(eventsFragment, factory)
        provider.get(EventsViewModel::class.java)
    }
    /**
     * Uses the default factory and this fragment's store, and supplies the component that performs
     * injection in onAttach.
     */
    private val componentHolder by lazy {
        ViewModelProvider(this).get(EventFiltersHolder::class.java)
    }

    /**
     * Requires the host to be an AppCompatActivity, which holds the up arrow whose click
     * setupListeners handles.
     */
    private fun setupToolbar() {
        val appCompatActivity = (requireContext() as AppCompatActivity)
        appCompatActivity.setSupportActionBar(findToolbar())
        with(requireNotNull(appCompatActivity.supportActionBar)) {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     *   Chip ids are the ordinals of their date ranges.
     */
    private fun getOrdinal(preset: DateRange): Int = preset.ordinal

    /**
     * Reverse of getOrdinal: maps a checked chip id back to its DateRange, or returns null when no
     * value has that ordinal.
     */
    private fun findFilterById(id: Int): DateRange? =
        DateRange.values().firstOrNull { it.ordinal == id }

    /**
     * Clears the chip selection without notifying the view model, then reattaches the listener
     * that forwards later selections.
     */
    private fun bindChipGroup() {
        // Detaching first stops clearCheck from reporting setDatePreset(null) as if the user had
        // cleared the preset.
        findChipGroup().setOnCheckedChangeListener(null)
        findChipGroup().clearCheck()
        // An empty selection reports View.NO_ID, which is passed on as a null preset, as is an
        // unknown id.
        findChipGroup().setOnCheckedChangeListener { _, checkedId ->
            val preset = checkedId.takeIf { it != View.NO_ID }?.let(::findFilterById)
            filtersViewModel.setDatePreset(preset)
        }
    }

    private fun createChip(title: String): Chip =
        (layoutInflater.inflate(
            R.layout.event_filter_chip,
            findChipGroup(),
            false
        ) as Chip).apply { text = title }

    private fun createGroupChip(eventGroup: EventGroup) = EventGroupChip(requireContext()).apply {
        title = eventGroup.title.getString(context)
        style = EventGroupChip.Style.DEFAULT
    }

    /**
     * The observer later finds each group chip with getChildAt(group.ordinal), so a chip's index
     * in the container must equal its group's ordinal.
     */
    private fun populateFilterViews() {
        filtersViewModel.datePresets.forEach { preset ->
            val chip = createChip(preset.label.getString(context))
            // Example: a DateRange with ordinal 2 gets chip id 2, which findFilterById maps back
            // to that value.
            chip.id = getOrdinal(preset)
            findChipGroup().addView(chip)
        }

        filtersViewModel.eventGroups.forEach { group ->
            val chip = createGroupChip(group)
            // A tap opens the group's type selection; the clear action asks the view model to
            // select every code of the group.
            chip.setOnClickListener { filtersViewModel.openEventTypeSelection(group) }
            chip.setOnClearClickListener { filtersViewModel.selectAllCodes(group) }

            findEventCodesContainer().addView(chip)
        }
    }

    /**
     * Controls only report input; the values on screen come back through the observer.
     */
    private fun setupListeners() {
        findToolbar().setNavigationOnClickListener { filtersViewModel.navigateToBack() }
        findAlarmSettingView().setSwitchListener { _, isChecked ->
            filtersViewModel.setAllDayEvents(isChecked)
        }
        findFromDatePicker().setOnClickListener { showDatePicker(DateField.FROM) }
        // The clear icon empties the start date, and the calendar icon opens the same picker as a
        // tap on the field. Other icon types are ignored.
        findFromDatePicker().setEndIconClickListener { _, endIconType ->
            when (endIconType) {
                DatePickerTextView.EndIconType.CLEAR -> filtersViewModel.setStartDate(null)
                DatePickerTextView.EndIconType.CALENDAR -> showDatePicker(DateField.FROM)
                else -> {}
            }
        }
        findToDatePicker().setOnClickListener { showDatePicker(DateField.TO) }
        findToDatePicker().setEndIconClickListener { _, endIconType ->
            when (endIconType) {
                DatePickerTextView.EndIconType.CLEAR -> filtersViewModel.setEndDate(null)
                DatePickerTextView.EndIconType.CALENDAR -> showDatePicker(DateField.TO)
                else -> {}
            }
        }
        findResetButton().setOnClickListener { filtersViewModel.resetFilters() }
        // Apply hands saving and closing to the view model. Reset only changes state, which the
        // observer then repaints.
        findApplyButton().setOnClickListener { filtersViewModel.saveAndClose() }

        bindChipGroup()
    }

    /**
     * A custom date wins over the preset. With no customFromDate and a preset chosen, the preset's
     * startDate is used; with neither, the result is null.
     */
    private fun getFromDate(params: EventFilterParameters) =
        params.customFromDate ?: params.quickDateRangeFilter?.startDate
        
    private fun getToDate(params: EventFilterParameters) =
        params.customToDate ?: params.quickDateRangeFilter?.endDate

    private fun setupViewModelObserving() {
        filtersViewModel.getFilters().observe(viewLifecycleOwner) { nullableState ->
            val state = nullableState ?: return@observe
            findAlarmSettingView().setChecked(state.showOnlyAlarmEvents)
            // A chosen preset checks its chip. With none, bindChipGroup clears the group without
            // reporting the change back.
            state.quickDateRangeFilter?.let { preset ->
                findChipGroup().check(getOrdinal(preset))
            } ?: run {
                bindChipGroup()
            }

            // Each group chip takes its style from the view model's selection state. A child that
            // is missing or of another type is skipped by the safe cast.
            filtersViewModel.eventGroups.forEach { group ->
                val selectionState = filtersViewModel.selectionState(group)
                (findEventCodesContainer().getChildAt(group.ordinal) as? EventGroupChip)
                    ?.style = selectionState
            }

            // A null date leaves the title null.
            findFromDatePicker().title = getFromDate(state)?.let { dateFormat.format(it) }
            findToDatePicker().title = getToDate(state)?.let { dateFormat.format(it) }
            // The reset button is enabled only while some filter differs from the defaults.
            findResetButton().isEnabled = filtersViewModel.hasNonDefaultFilters()
        }
    }

    /**
     * The calendar runs from the view model's default start date to the end of today, and the
     * validator disables days after now.
     */
    private fun showDatePicker(field: DateField) {
        val backwardValidator = DateValidatorPointBackward.now()
        val constraints = CalendarConstraints.Builder()
            .setStart(filtersViewModel.getDefaultStartDate().time)
            .setEnd(filtersViewModel.getEndOfToday().time)
            .setValidator(backwardValidator)
            .build()
        val pickerBuilder = MaterialDatePicker.Builder.datePicker()
            .setTitleText(R.string.event_filters_date_picker_title)
            .setCalendarConstraints(constraints)

        // Preselects the date this field currently shows, converted with toUtcMillis. With no
        // filters value or no date, the picker opens without a selection.
        when (field) {
            DateField.FROM -> filtersViewModel.getFilters().value?.let(::getFromDate)
            DateField.TO -> filtersViewModel.getFilters().value?.let(::getToDate)
        }?.let { date ->
            pickerBuilder.setSelection(date.toUtcMillis())
        }

        val picker = pickerBuilder.build()
        // The confirmed selection goes straight to the setter for the field the picker was opened
        // for.
        picker.addOnPositiveButtonClickListener { dateMillis ->
            when (field) {
                DateField.FROM -> filtersViewModel.setStartDate(dateMillis)
                DateField.TO -> filtersViewModel.setEndDate(dateMillis)
            }
        }
        // Shown through the child fragment manager so it belongs to this fragment; no tag is used.
        picker.show(childFragmentManager, null)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factories are set before the lazy view
        // models can be read.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        // Leaving without changes does not notify the events screen.
        if (filtersViewModel.hasChanges()) {
            eventsViewModel.onFiltersChanged()
        }
        super.onDestroy()
    }

    /**
     * The chips must be added before the observer checks or styles them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        populateFilterViews()
        setupListeners()
        setupViewModelObserving()
    }

    /**
     * Each helper reads the current view through requireView, so it throws when no view exists.
     */
    private fun findToolbar() = requireView().findViewById<MaterialToolbar>(R.id.toolbar)

    private fun findFromDatePicker() =
        requireView().findViewById<DatePickerTextView>(R.id.from_date_picker_text_view)

    private fun findToDatePicker() =
        requireView().findViewById<DatePickerTextView>(R.id.to_date_picker_text_view)

    private fun findChipGroup() = requireView().findViewById<ChipGroup>(R.id.chip_group)

    private fun findApplyButton() = requireView().findViewById<AppCompatButton>(R.id.apply_button)

    private fun findResetButton() = requireView().findViewById<AppCompatButton>(R.id.reset_button)

    private fun findAlarmSettingView() =
        requireView().findViewById<BaseTitleValueDisclosureView>(R.id.alarm_setting_view)

    private fun findEventCodesContainer() =
        requireView().findViewById<LinearLayoutCompat>(R.id.event_codes_section_container)

    /**
     * Selects which date showDatePicker preselects and which setter receives the result.
     */
    private enum class DateField {
        FROM, TO
    }

    companion object {
        fun create(): EventsFilterFragment {
            return EventsFilterFragment()
        }

        /**
         * Same as create.
         */
        fun newInstance(): EventsFilterFragment = create()
    }
}

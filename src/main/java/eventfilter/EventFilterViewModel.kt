/*
 * Backs a checklist screen for one group of event codes. It keeps the set of enabled codes and
 * rebuilds a list whose first row is a select-all toggle and whose following rows map one-to-one
 * to the group's codes. It posts that list as LiveData. Each applyItemState call edits the set by
 * row position and then republishes, so the rows and the set stay in step.
 */
package eventfilter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.events.filter.EventGroup
import app.navigation2.Navigator
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.events.AuthorEventCodes
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * The initial set is copied, so later edits here do not touch the caller's set; any codes in it
 * from outside the group stay until a select-all or a clear.
 */
class EventFilterViewModel(
    private val eventCodesGroup: EventGroup,
    initialActivatedEventCodes: Set<Short>,
    override val navigator: Navigator
) : BaseViewModel(navigator) {
    private val viewState: MutableLiveData<ViewState> = MutableLiveData()
    private var activatedEventCodes: MutableSet<Short> = initialActivatedEventCodes.toMutableSet()
    /**
     * Holds the last published rows; applyItemState indexes into this list, so its order must
     * match eventCodes with one extra leading row.
     */
    private var items: List<ListItem> = listOf()

    /**
     * Publishes once at construction so observers get the first list without any user action.
     */
    init {
        publishItems()
    }

    /**
     * The when has no else branch, so every AuthorEventCodes entry needs a string here; a new
     * entry fails to compile until a title is added.
     */
    private fun codeTitle(codes: AuthorEventCodes) = OptionalText.StringId(
        resourceId = when (codes) {
            AuthorEventCodes.EV_GSM_TIME_SYNC -> R.string.event_code_filters_time_sync_title
            AuthorEventCodes.GSM_IO_IGNITION -> R.string.event_code_filters_io_ign_title
            AuthorEventCodes.GSM_IO_VALET -> R.string.event_code_filters_io_valet_title
            AuthorEventCodes.GSM_IO_AUTOSTART -> R.string.event_code_filters_io_autostart_title
            AuthorEventCodes.ANALOG_INPUT -> R.string.event_code_filters_io_analog_title
            AuthorEventCodes.GSM_ENGINE_AUTOSTART -> R.string.event_code_filters_autostart_events_title
            AuthorEventCodes.SENSOR_MILEAGE -> R.string.event_code_filters_mileage_sensor_title
            AuthorEventCodes.SENSOR_FUEL_LEVEL -> R.string.event_code_filters_fuel_level_sensor_title
            AuthorEventCodes.GSM_SENSOR_T -> R.string.event_code_filters_ext_temp_sensor_title
            AuthorEventCodes.GSM_SENSOR_U -> R.string.event_code_filters_battery_voltage_sensor_title
            AuthorEventCodes.GSM_SENSOR_ENGINE -> R.string.event_code_filters_engine_temp_sensor_title
            AuthorEventCodes.GSM_STATE_SYNC -> R.string.event_code_filters_immo_state_sensor_title
            AuthorEventCodes.IGLA_SEC_DEFENCE_ON -> R.string.event_code_filters_defence_on_title
            AuthorEventCodes.IGLA_SEC_DEFENCE_OFF -> R.string.event_code_filters_defence_off_title
            AuthorEventCodes.IGLA_SEC_ALERT -> R.string.event_code_filters_alarm_events_title
            AuthorEventCodes.IGLA_SEC_CENTRAL_LOCK -> R.string.event_code_filters_central_lock_title
            AuthorEventCodes.IGLA_SEC_ANTIHIJACK_OFF -> R.string.event_code_filters_anti_car_jack_title
            AuthorEventCodes.IGLA_SEC_NEW_KEY_INJECTION -> R.string.event_code_filters_new_key_injection_title
            AuthorEventCodes.IGLA_SEC_REWRITE_TAGS -> R.string.event_code_filters_tags_rewrite_title
            AuthorEventCodes.IGLA_SEC_PHONE_TAG -> R.string.event_code_filters_phone_bonding_title
            AuthorEventCodes.IGLA_SEC_SERVICE_MODE -> R.string.event_code_filters_service_mode_title
            AuthorEventCodes.IGLA_SEC_CHANGE_PIN_MODE_ON -> R.string.event_code_filters_pin_change_mode_title
            AuthorEventCodes.IGLA_SEC_AUTHORIZED -> R.string.event_code_filters_immo_auth_title
            AuthorEventCodes.IGLA_SEC_UNLOCKING_TRUNK_KEY_FOB -> R.string.event_code_filters_trunk_unlocking_title
            AuthorEventCodes.IGLA_SEC_BLOCK -> R.string.event_code_filters_car_blocking_title
            AuthorEventCodes.IGLA_INFO_IGNITION -> R.string.event_code_filters_can_ignition_event_title
            AuthorEventCodes.IGLA_INFO_ENGINE -> R.string.event_code_filters_can_engine_event_title
            AuthorEventCodes.IGLA_INFO_TAG_LOW_VOLTAGE -> R.string.event_code_filters_tag_voltage_state_title
            AuthorEventCodes.IGLA_INFO_DOOR_DRIVER -> R.string.event_code_filters_driver_door_title
            AuthorEventCodes.IGLA_INFO_DOOR_PASS -> R.string.event_code_filters_passanger_door_title
            AuthorEventCodes.IGLA_INFO_DOOR_BACK_LEFT -> R.string.event_code_filters_rear_left_door_title
            AuthorEventCodes.IGLA_INFO_DOOR_BACK_RIGHT -> R.string.event_code_filters_rear_right_door_title
            AuthorEventCodes.IGLA_INFO_DOORS_ALL_PASS -> R.string.event_code_filters_all_pass_door_title
            AuthorEventCodes.IGLA_INFO_DOORS_TRUNK -> R.string.event_code_filters_trunk_state_title
            AuthorEventCodes.IGLA_INFO_DOOR_HOOD -> R.string.event_code_filters_hood_state_title
            AuthorEventCodes.EV_GSM_ROAMING -> R.string.event_code_filters_roaming_title
            AuthorEventCodes.EV_GSM_JAMMING -> R.string.event_code_filters_gsm_jamming_title
            AuthorEventCodes.EV_GSM_SYSTEM_RESET -> R.string.event_code_filters_gsm_system_reset_title
            AuthorEventCodes.EV_GSM_FACTORY_RESET -> R.string.event_code_filters_gsm_factory_reset_title
            AuthorEventCodes.GSM_FIRMWARE_UPDATE -> R.string.event_code_filters_firmware_update_title
        }
    )

    /**
     * On an empty group both this and noCodesActivated return true; publishItems checks this one
     * first, so an empty group shows ALL_SELECTED.
     */
    private fun allCodesActivated() = eventCodesGroup.eventCodes.all {
        activatedEventCodes.contains(it.code)
    }

    private fun noCodesActivated() = eventCodesGroup.eventCodes.all {
        activatedEventCodes.contains(it.code).not()
    }

    private fun publishItems() {
        val tmpItems = mutableListOf<ListItem>()
        // Example: group codes 1, 2 and 3 with activated set {2, 9} give PARTIALLY_SELECTED, since
        // 9 is outside the group and is ignored.
        val selection = when {
            allCodesActivated() -> SelectionState.ALL_SELECTED
            noCodesActivated() -> SelectionState.NOTHING_SELECTED
            else -> SelectionState.PARTIALLY_SELECTED
        }
        // Row 0 is always the select-all row, which is why single rows are looked up at position
        // minus one.
        tmpItems += ListItem.AllFiltersSelector(
            title = OptionalText.StringId(R.string.event_code_filters_select_all_title),
            state = selection
        )
        tmpItems += eventCodesGroup.eventCodes.map {
            ListItem.SingleEventTypeSelector(
                title = codeTitle(it),
                isSelected = activatedEventCodes.contains(it.code)
            )
        }
        items = tmpItems
        // postValue delivers on the main thread later, and several quick posts can reach observers
        // as only the last value.
        viewState.postValue(ViewState.Show(items = items))
    }

    /**
     * Returns the live mutable set, not a copy; a select-all replaces it with a new set, so a
     * reference taken earlier stops reflecting later changes.
     */
    fun getActivatedEventCodes() = activatedEventCodes
    fun getEventCodesGroup() = eventCodesGroup
    fun getTitle() = eventCodesGroup.title
    fun getViewState(): LiveData<ViewState> = viewState

    /**
     * position indexes the last published rows; a position past the end throws
     * IndexOutOfBoundsException.
     */
    fun applyItemState(position: Int, state: SelectionState) {
        val item = items[position]
        if (item is ListItem.AllFiltersSelector) {
            when (state) {
                // Rebuilds the set from the group's codes only, which drops any activated codes
                // from outside the group.
                SelectionState.ALL_SELECTED ->
                    activatedEventCodes = eventCodesGroup.eventCodes.map { it.code }.toMutableSet()
                // Empties the whole set, including codes from outside the group.
                SelectionState.NOTHING_SELECTED ->
                    activatedEventCodes.clear()
                // A partial state from the select-all row changes nothing but still republishes.
                SelectionState.PARTIALLY_SELECTED -> Unit
            }
        } else if (item is ListItem.SingleEventTypeSelector) {
            // Example: with rows [all, A, B, C], position 2 maps to eventCodes[1], which is B.
            val codeItem = eventCodesGroup.eventCodes[position - 1]
            // Comparing with true also treats a partial (null) state as unchecked and removes the code.
            if (state.toBoolean == true) {
                activatedEventCodes.add(codeItem.code)
            } else {
                activatedEventCodes.remove(codeItem.code)
            }
        }
        publishItems()
    }

    /**
     * Show is the only state and carries the full row list on each publish.
     */
    sealed class ViewState {
        data class Show(
            val items: List<ListItem>
        ) : ViewState()
    }
}

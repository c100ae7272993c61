/*
 * Shows and edits one device's engine-block and anti-robbery settings through ImmoBlockService,
 * exposing each setting as LiveData for the screen. On creation and on reload six reads run, each
 * writing a loading marker, then the mapped result or an error marker, into its own holder. Each
 * setter calls the service and writes the returned value into the same holder the matching read
 * fills. Every request raises a shared progress count while it runs, and onCleared disposes
 * whatever is still pending.
 */
package app.selterel.viewmodel

import alarm.protocol.BlockMode
import alarm.protocol.OutputState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.device3.ImmoBlockService
import app.navigation2.Navigator
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.util.ProgressStateUtil
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import settings2.AntiRobberyState
import app.device5.OptionState
import app.device5.StatusState

abstract class SecuritySettingsViewModel(
    private val deviceId: String,
    override val navigator: Navigator,
    private val useCase: ImmoBlockService,
    private val featureToggleManager: FeatureToggleManager
) : BaseViewModel(navigator) {
    /**
     * Each OptionState holder shows LOADING while its request runs, then the mapped result, or
     * ERROR if the request fails.
     */
    private val mainState = MutableLiveData<OptionState>()
    private val statusState = MutableLiveData<OptionState>()
    private val flagState = MutableLiveData<OptionState>()
    /**
     * Holds the auth mode text, filled by loadAuthTypes and selectAuthMode and exposed by
     * getAuthTypes.
     */
    private val modeSelection = MutableLiveData<StatusState>()
    /**
     * Holds the anti-robbery mode text, filled by loadModeSettings and selectMode and exposed by
     * getModeSelection.
     */
    private val modeLiveData = MutableLiveData<StatusState>()
    private val enabledState = MutableLiveData<OptionState>()
    private val progressFlag = MutableLiveData<Boolean>()
    /**
     * The callback posts the negation of the value ProgressStateUtil passes it, so progressFlag
     * always holds the opposite of that value.
     */
    private val progressStateUtil = ProgressStateUtil { progressFlag.postValue(!it) }
    private val disposables = CompositeDisposable()

    /**
     * Property initializers run in source order before this block, so every holder and the
     * disposables already exist when the first loads start.
     */
    init {
        loadAll()
    }

    private fun loadAll() {
        loadMainState()
        loadStatusState()
        loadFlagState()
        loadAuthTypes()
        loadModeSettings()
        loadEnabledState()
    }

    /**
     * doFinally runs after success, error or disposal, so each retain gets exactly one release,
     * even when onCleared cancels the request.
     */
    private fun <T> releaseOnFinish(source: Single<T>) = source.doFinally { progressStateUtil.release() }
    private fun <T> retainOnSubscribe(source: Single<T>, onSubscribe: () -> Unit) =
        source.doOnSubscribe {
            progressStateUtil.retain()
            onSubscribe()
        }

    /**
     * NA and OFF both show as OFF, and any other value shows as ERROR.
     */
    private fun toToggleState(state: OutputState): OptionState = when (state) {
        OutputState.NA, OutputState.OFF -> OptionState.OFF
        OutputState.ON -> OptionState.ON
        else -> OptionState.ERROR
    }

    private fun toModeText(mode: AntiRobberyState) = OptionalText.StringId(mode.labelRes)

    private fun toAuthModeText(type: BlockMode): OptionalText = when (type) {
        BlockMode.MULTI -> OptionalText.StringId(R.string.igla_security_settings_immo_auth_mode_multi_title)
        BlockMode.STEP_BY_STEP -> OptionalText.StringId(R.string.igla_security_settings_immo_auth_mode_step_by_step_title)
        BlockMode.DOUBLE -> OptionalText.StringId(R.string.igla_security_settings_immo_auth_mode_double_title)
        BlockMode.SLAVE -> OptionalText.StringId(R.string.igla_security_settings_immo_auth_mode_slave_title)
    }

    /**
     * Work runs on the io scheduler and results arrive on the main thread, so setValue is used
     * there, while the placeholder set at subscribe time uses postValue.
     */
    private fun <T> subscribeMapped(
        source: Single<T>,
        target: MutableLiveData<StatusState>,
        mapper: (T) -> StatusState
    ) = releaseOnFinish(
        retainOnSubscribe(
            source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        ) { target.postValue(StatusState.PlaceholderDuration) }
    ).subscribe(
        { target.setValue(mapper(it)) },
        { target.setValue(StatusState.ErrorDuration) }
    )

    private fun <T> subscribeStateMapped(
        source: Single<T>,
        target: MutableLiveData<OptionState>,
        mapper: (T) -> OptionState
    ) = releaseOnFinish(
        retainOnSubscribe(
            source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        ) { target.postValue(OptionState.LOADING) }
    ).subscribe(
        { target.setValue(mapper(it)) },
        { target.setValue(OptionState.ERROR) }
    )

    /**
     * Used for the three on/off settings, which all share toToggleState.
     */
    private fun subscribeToggle(source: Single<OutputState>, target: MutableLiveData<OptionState>) =
        subscribeStateMapped(source, target, ::toToggleState)

    fun getMainState(): LiveData<OptionState> = mainState

    /**
     * Starts all six reads again without cancelling any that are still pending, so an older
     * response can still reach a holder.
     */
    fun reload() {
        loadAll()
    }

    fun getModeSelection(): LiveData<StatusState> = modeLiveData

    /**
     * The index counts into getModes, so 2 selects SUPER, and an index outside 0..2 throws before
     * any request starts.
     */
    fun selectMode(index: Int) {
        val mode = getModes()[index]
        disposables.add(
            subscribeMapped(useCase.setAntiCarJackMode(deviceId, mode), modeLiveData) {
                StatusState.FormattedDuration(toModeText(it))
            }
        )
    }

    /**
     * The index counts into getAuthModes, which has three entries, so SLAVE can appear only
     * through what the service returns.
     */
    fun selectAuthMode(index: Int) {
        val type = getAuthModes()[index]
        disposables.add(
            subscribeMapped(useCase.setImmoAuthModeType(deviceId, type), modeSelection) {
                StatusState.FormattedDuration(toAuthModeText(it))
            }
        )
    }

    fun loadModeSettings() {
        disposables.add(
            subscribeMapped(useCase.getAntiCarJackMode(deviceId), modeLiveData) {
                StatusState.FormattedDuration(toModeText(it))
            }
        )
    }

    fun loadEnabledState() {
        disposables.add(
            subscribeStateMapped(useCase.getAntiCarJackExitMode(deviceId), enabledState) {
                if (it.isEnabled) OptionState.ON else OptionState.OFF
            }
        )
    }

    fun getEnabledState(): LiveData<OptionState> = enabledState

    /**
     * The returned value is mapped through isEnabled into enabledState, the same holder that
     * loadEnabledState fills.
     */
    fun setEnabledFlag(value: Boolean) {
        disposables.add(
            subscribeStateMapped(useCase.setImmoAuthMode(deviceId, value), enabledState) {
                if (it.isEnabled) OptionState.ON else OptionState.OFF
            }
        )
    }

    fun loadFlagState() {
        disposables.add(subscribeToggle(useCase.getFactoryImmoBlock(deviceId), flagState))
    }

    fun getFlagState(): LiveData<OptionState> = flagState

    fun setFlagState(value: Boolean) {
        disposables.add(subscribeToggle(useCase.setFactoryImmoBlock(deviceId, value), flagState))
    }

    fun loadAuthTypes() {
        disposables.add(
            subscribeMapped(useCase.getImmoAuthModeType(deviceId), modeSelection) {
                StatusState.FormattedDuration(toAuthModeText(it))
            }
        )
    }

    fun getAuthTypes(): LiveData<StatusState> = modeSelection

    fun getStatusState(): LiveData<OptionState> = statusState

    fun setStatusFlag(value: Boolean) {
        disposables.add(subscribeToggle(useCase.setBlockAfterEngineStop(deviceId, value), statusState))
    }

    fun loadStatusState() {
        disposables.add(subscribeToggle(useCase.getBlockAfterEngineStop(deviceId), statusState))
    }

    fun setMainFlag(value: Boolean) {
        disposables.add(subscribeToggle(useCase.setEngineBlock(deviceId, value), mainState))
    }

    fun loadMainState() {
        disposables.add(subscribeToggle(useCase.getEngineBlock(deviceId), mainState))
    }

    fun getProgressVisible(): LiveData<Boolean> = progressFlag

    /**
     * Clearing disposes every pending request, and their doFinally hooks then release the progress
     * count.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * The order of this array fixes which index selectMode uses for each mode.
     */
    fun getModes(): Array<AntiRobberyState> = arrayOf(
        AntiRobberyState.ON,
        AntiRobberyState.OFF,
        AntiRobberyState.SUPER
    )

    /**
     * The order of this array fixes which index selectAuthMode uses for each type.
     */
    fun getAuthModes(): Array<BlockMode> = arrayOf(
        BlockMode.MULTI,
        BlockMode.STEP_BY_STEP,
        BlockMode.DOUBLE
    )
}

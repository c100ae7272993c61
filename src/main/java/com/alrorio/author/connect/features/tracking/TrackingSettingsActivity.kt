/*
 * Shows and edits tracking settings on a device: two numeric coordinate settings and one or two
 * on/off tracking options. On each resume it reads the two numeric settings. When that read ends
 * it reads the tracking option, and, if the smart-mode feature is enabled, the smart-mode option
 * after it. Edits go back through the same DeviceSettingsApi: numeric values through dialogs and
 * writeSetting, switches through setParameter. trackingLoaded and smartModeLoaded gate the switch
 * listeners, so a switch writes only once its stored state has been read and no write for it is
 * pending. All subscriptions share one CompositeDisposable, which onStop clears.
 */
package com.alrorio.author.connect.features.tracking

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.commands.WriteSettingReply
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.views.customview.coordinates.CoordinateSetting
import app.databinding.ActivityTrackingSettingsBinding
import app.device.DeviceSettingsApi
import tracking.di.TrackingSettingsComponentHolder
import dialogs.createCoordinateDialog
import io.reactivex.disposables.CompositeDisposable
import app.ui.view.setVisible
import app.ui.view.showSnackbar as showSnackBar
import javax.inject.Inject
import logging.ErrorLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import app.concurrency.IoSchedulers
import app.settings2.TickSetting

class TrackingSettingsActivity : AppCompatActivity(R.layout.activity_tracking_settings) {

    @Inject
    lateinit var useCase: DeviceSettingsApi
    @Inject
    lateinit var featureManager: FeatureToggleManager

    /**
     * False until the stored tracking value has been read, and false again while a setParameter
     * call for it is pending; while false, toggling the switch sends nothing.
     */
    private var trackingLoaded = false
    /**
     * Same gate for the smart-mode switch; only loadSmartModeState and the smart-mode write set
     * it, and loadSmartModeState runs only after the tracking read succeeds.
     */
    private var smartModeLoaded = false
    private lateinit var binding: ActivityTrackingSettingsBinding
    private val disposables: CompositeDisposable = CompositeDisposable()

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so useCase and featureManager are set before
        // anything below reads them.
        componentHolder.getDaggerComponent(this).inject(this)

        super.onCreate(savedInstanceState)
        binding = ActivityTrackingSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar()

        // setup listeners
        binding.trackingOptionSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateTrackingSwitch(
                binding.trackingOptionSwitch,
                { value -> trackingLoaded = value },
                isChecked,
                "tracking"
            )
        }

        // When the feature is off, no listener is set and the whole container is hidden, so the
        // smart-mode key is never read or written from this screen.
        if (featureManager.isFeatureEnabled(ApplicationFeature.TRACKING_SMART_MODE)) {
            binding.smartTrackingOptionSwitch.setOnCheckedChangeListener { _, isChecked ->
                updateTrackingSwitch(
                    binding.smartTrackingOptionSwitch, { value -> smartModeLoaded = value },
                    isChecked,
                    "tracking_smart_mode"
                )
            }
        } else
            binding.smartTrackingOptionContainer.setVisible(false)
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.tracking_tracks_settings)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // Each emitted response carries a setting id in first and its value in second; id 16 goes
        // to accumulatingCoordinate and id 12 to fixingCoordinate, the same ids setCoordinate
        // writes. Every value is also logged.
        useCase
            .readSettings(
                12L,
                16L,
                10000,
            )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showProgress(true)
                setControlsEnabled(false)
            }
            .doFinally {
                showProgress(false)
                // Switch states are loaded only after the numeric read ends, whether it succeeded
                // or failed, so both switches stay unwritable until then.
                loadTrackingState()
                setControlsEnabled(true)
            }
            .subscribe({ response ->
                if (response.first == 16L) {
                    binding.accumulatingCoordinate.setValue(response.second)
                } else if (response.first == 12L) {
                    binding.fixingCoordinate.setValue(response.second)
                }

                ErrorLogger.log(response.second.toString())
            }, {
                showErrorMessage(it)
            }).apply { disposables.add(this) }

        // Coordinate listeners are set again on every resume; the dialog opens at the current
        // value within the setting's range and, on confirm, writes the chosen progress under id
        // 12.
        binding.fixingCoordinate.setCoordinatesListener {
            createCoordinateDialog(
                this,
                binding.fixingCoordinate.getSettingValue().toFloat(),
                TickSetting.COORD_UPDATE_RANGE,
                { setCoordinate(binding.fixingCoordinate, 12L, it.progress) }
            )
        }

        // Same as above for the accumulating setting, with the refresh-rate range and id 16.
        binding.accumulatingCoordinate.setCoordinatesListener {
            createCoordinateDialog(
                this,
                binding.accumulatingCoordinate.getSettingValue().toFloat(),
                TickSetting.DATA_REFRESH_RATE_RANGE,
                { setCoordinate(binding.accumulatingCoordinate, 16L, it.progress) }
            )
        }
    }

    override fun onStop() {
        // clear disposes pending reads and writes but leaves the CompositeDisposable usable for
        // the next onResume.
        disposables.clear()
        binding.accumulatingCoordinate.setOnClickListener(null)
        binding.fixingCoordinate.setOnClickListener(null)
        super.onStop()
    }

    @SuppressLint("CheckResult")
    private fun setCoordinate(setting: CoordinateSetting, id: Long, value: Int) {
        disposables.add(
            useCase.writeSetting(
                10000,
                id,
                value)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgress(true); setControlsEnabled(false) }
                .doFinally { showProgress(false); setControlsEnabled(true) }
                .subscribe({ response ->
                    val writeSettingReply = WriteSettingReply.fromData(response.data())
                    // The written value is shown in all three reply cases; a NAK or any other
                    // failure also shows a snackbar, using the reply's result message, or the
                    // internal error message when it has none. A thrown error leaves the view
                    // unchanged.
                    if (writeSettingReply.isSuccess) {
                        setting.setValue(value)
                    } else if (writeSettingReply.isNAK) {
                        showSnackbar(getString(R.string.get_coordinates_nak))
                        setting.setValue(value)
                    } else {
                        showSnackbar(getString(response.result?.resId ?: RestResult.RR_INTERNAL_ERROR.resId))
                        setting.setValue(value)
                    }
                }, {
                    showErrorMessage(it)
                })
        )
    }

    /**
     * Only the two coordinate views are toggled here; the switches are guarded by the loaded flags
     * instead.
     */
    private fun setControlsEnabled(value: Boolean) {
        binding.fixingCoordinate.isEnabled = value
        binding.accumulatingCoordinate.isEnabled = value
    }

    private fun showSnackbar(string: String) = binding.rootLayout.showSnackBar(string)

    private fun updateTrackingSwitch(switch: SwitchCompat, onSubscribeEvent: (Boolean) -> Unit, isChecked: Boolean, key: String) {
        // Example: on the tracking switch with trackingLoaded true, isProgress is true and
        // setParameter("tracking", isChecked) is sent; with the flag false, before loading or
        // during a pending write, the change stays only on screen.
        val isProgress = (key == "tracking" && trackingLoaded) ||
            (featureManager.isFeatureEnabled(ApplicationFeature.TRACKING_SMART_MODE) && key == "tracking_smart_mode" && smartModeLoaded)

        if (isProgress) { // changes are only sent once the initial state of this option has been loaded
            // doOnSubscribe clears the flag so further toggles are not sent while this write is
            // pending; doOnSuccess sets it again before subscribe assigns the same checked state.
            disposables.add(useCase.setParameter(key, isChecked)
                .subscribeOn(IoSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { onSubscribeEvent(false); showProgress(true) }
                .doOnSuccess { onSubscribeEvent(true); showProgress(false) }
                .subscribe({ switch.isChecked = isChecked }, {
                    // On failure the switch is flipped back; because the loaded flag is still false
                    // during that revert, it does not send a new request.
                    switch.isChecked = !isChecked
                    onSubscribeEvent(true)
                    showErrorMessage(it)
                })
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun loadTrackingState() {
        disposables.add(useCase
            .getParameter("tracking")
            .subscribeOn(IoSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showProgress(true) }
            .doOnSuccess { showProgress(false); trackingLoaded = true
                // Smart mode is requested only after the tracking read succeeds, so a failed
                // tracking read leaves smartModeLoaded false and the smart switch unwritable until
                // the next resume.
                if (featureManager.isFeatureEnabled(ApplicationFeature.TRACKING_SMART_MODE)) {
                    loadSmartModeState()
                }
            }
            .subscribe({
                binding.trackingOptionSwitch.isChecked = it
            }, {
                showErrorMessage(it)
            }))
    }

    @SuppressLint("CheckResult")
    private fun loadSmartModeState() {
        disposables.add(useCase
            .getParameter("tracking_smart_mode")
            .subscribeOn(IoSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showProgress(true) }
            .doOnSuccess { showProgress(false); smartModeLoaded = true }
            .subscribe({
                binding.smartTrackingOptionSwitch.isChecked = it
            }, {
                showErrorMessage(it)
            }))
    }

    private fun showErrorMessage(throwable: Throwable) {
        // NetworkErrorHandler maps the throwable to a string resource, which is shown in a
        // snackbar.
        showSnackbar(getString(NetworkErrorHandler.handle(throwable).resId))
    }

    private fun showProgress(boolean: Boolean) {
        if (boolean)
            binding.progressTrackingSettings.show()
        else
            binding.progressTrackingSettings.hide()
    }

    /**
     * Created lazily on first access in onCreate; ViewModelProvider returns the same holder for
     * this activity across configuration changes, so the component survives recreation.
     */
    private val componentHolder: TrackingSettingsComponentHolder by lazy {
        ViewModelProvider(this)[TrackingSettingsComponentHolder::class.java]
    }

    companion object
}

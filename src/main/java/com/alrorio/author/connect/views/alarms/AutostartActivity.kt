/*
 * Runs the autostart setup screen. It loads one AutostartInfoResponse over REST and keeps it in
 * autostartInfo. From that data it builds a duration section in code and adds daily-clock,
 * periodic-clock and low-voltage fragments, plus an outside-temperature fragment when the feature
 * is on and the device supports it. Fragments and the seek-bar dialog report edits through the
 * listener methods; each sends one REST update and passes the returned response to the matching
 * fragment. Every request shows the progress bar and blocks touches until its callback runs or
 * onStop cancels it. The cached response survives recreation, so onStart reloads only when nothing
 * is cached.
 */
package com.alrorio.author.connect.views.alarms

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.v1.AutostartInfoResponse
import com.alrorio.author.connect.core.rest.v1.AutostartTemperatureSettings
import com.alrorio.author.connect.core.rest.v1.Celsius
import com.alrorio.author.connect.core.rest.v1.DailyClock
import com.alrorio.author.connect.core.rest.v1.Interval
import com.alrorio.author.connect.core.rest.v1.PeriodicClock
import com.alrorio.author.connect.core.rest.v1.Settings
import com.alrorio.author.connect.core.rest.v1.Voltage
import com.alrorio.author.connect.core.rest.v1.VoltageAutostart
import com.google.android.material.snackbar.Snackbar
import app.autostart.AutostartComponentHolder as ComponentHolderViewModel
import extensions.addSectionTitle
import app.helpers.dp
import logging.ErrorLogger
import base.RestProcessorViewModel
import app.viewmodel.ActivityProvider
import app.viewmodel.FactoryProviderFromMap
import app.viewmodel.LazyViewModel
import java.util.Date
import javax.inject.Inject
import javax.inject.Provider

/**
 * Acts as the single callback target for its child fragments and dialogs. Each REST-backed
 * listener method turns one user edit into a request and, on a successful reply, replaces
 * autostartInfo with the server's full response before updating the UI.
 */
class AutostartActivity : AppCompatActivity(), SeekBarDialogFragment.OnValueSelectedListener,
    DailyClocksFragment.DailyClocksListener,
    PeriodicClockFragment.OnClockChangeListener,
    VoltageAutostartFragment.AutostartListener,
    AutostartTemperatureFragment.AutostartTemperatureListener {

    /**
     * Checked only after the response arrives, to decide whether the temperature fragment is
     * added.
     */
    @Inject
    lateinit var featureManager: FeatureToggleManager

    /**
     * Filled by injection in onCreate; the view-model factory below reads it lazily, so nothing
     * may touch viewModel before inject runs.
     */
    @Inject
    lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>

    /**
     * Its deviceType(), checked by isLowTemperatureSupported, decides whether the temperature
     * section is shown; a null type hides it.
     */
    @Inject
    lateinit var device: Device

    /**
     * Created on the first read of viewModel; the factory lambda defers reading viewModelProvider
     * until then.
     */
    private val viewModelLazy = LazyViewModel(
        RestProcessorViewModel::class,
        ActivityProvider(this),
        FactoryProviderFromMap { viewModelProvider }
    )

    /**
     * Obtained through ViewModelProvider, so the holder and the component it hands out outlive
     * configuration changes of this activity.
     */
    private val daggerComponentLazy = lazy { ViewModelProvider(this).get(ComponentHolderViewModel::class.java) }
    private val daggerComponent: ComponentHolderViewModel
        get() = daggerComponentLazy.value

    /**
     * Supplies the rest processor used by every request here; onStop cancels its pending commands.
     */
    private val viewModel: RestProcessorViewModel
        get() = viewModelLazy.value

    private lateinit var progressBar: ContentLoadingProgressBar

    /**
     * Both credentials come from the launching intent and are passed unchanged as the first two
     * arguments of every REST call.
     */
    private lateinit var login: String
    private lateinit var password: String

    /**
     * Last response received from the server, with local defaults filled in by loadAutostartInfo.
     * Null means nothing has been loaded yet, which makes onStart fetch it.
     */
    private var autostartInfo: AutostartInfoResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate and any viewModel access, because the lazy
        // view-model factory reads the injected map.
        daggerComponent.getDaggerComponent(this).inject(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_autostart_new)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_autostart))

        // A missing extra makes these !! throw, so the activity cannot start without both values.
        password = intent.getStringExtra("password")!!
        login = intent.getStringExtra("login")!!

        supportActionBar?.setTitle(R.string.autostart_setup_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        progressBar = findViewById(R.id.progress)

        // Only the cached response is restored here. The fragment manager recreates the fragments,
        // but not the hand-built duration section, which onStart covers.
        savedInstanceState?.let {
            // The typed getParcelable overload exists from Android 13. Older versions use the
            // deprecated untyped call and a safe cast, which yields null on a type mismatch.
            autostartInfo = if (SDK_INT >= TIRAMISU) {
                it.getParcelable("response", AutostartInfoResponse::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable?>("response") as? AutostartInfoResponse
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving null is allowed; restore then leaves autostartInfo null, so onStart fetches
        // again.
        outState.putParcelable("response", autostartInfo)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // A fetch runs on the first start, or after onStop cancelled a load before its reply.
        // Otherwise the cached data only needs its duration section rebuilt, because that view is
        // not part of the saved fragment state.
        if (autostartInfo == null) {
            loadAutostartInfo()
        } else {
            showDefaultDuration(autostartInfo!!.settings?.defaultAutostartDuration)
        }
    }

    override fun onStop() {
        // Pending requests are cancelled when the screen leaves view. Progress is hidden here too,
        // since a cancelled request may never call back to clear the touch block.
        viewModel.restProcessor().cancelCommands()
        showProgress(false)
        super.onStop()
    }

    /**
     * Builds the duration section: a grey outer block (id 71) with a section title, holding a
     * white block (id 67). The white block contains a header text (id 68) and a clickable value
     * text (id 69). showDefaultDuration looks for id 71, and the index-0 removals assume this
     * section is the container's first child.
     */
    private fun buildDurationLayout(minutes: Int): View {
        val linearLayout = LinearLayout(this)
        linearLayout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // getColor with a theme argument needs Android 6; earlier versions use the deprecated
        // one-argument form. The same split applies to setTextAppearance below.
        linearLayout.background = if (SDK_INT >= M) {
            ColorDrawable(linearLayout.resources.getColor(R.color.background_grey, null))
        } else {
            @Suppress("DEPRECATION")
            ColorDrawable(linearLayout.resources.getColor(R.color.background_grey))
        }
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.id = 71

        linearLayout.addSectionTitle(70) {
            getString(R.string.autostart_setup_duration_title)
        }

        val layout = LinearLayout(this)
        layout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        layout.background = if (SDK_INT >= M) {
            ColorDrawable(layout.resources.getColor(R.color.bpWhite, null))
        } else {
            @Suppress("DEPRECATION")
            ColorDrawable(layout.resources.getColor(R.color.bpWhite))
        }
        layout.orientation = LinearLayout.VERTICAL
        layout.id = 67

        val forDuration = TextView(this)
        forDuration.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                16.dp, 8.dp, 0, 0
            )
        }
        forDuration.id = 68
        if (SDK_INT >= M) {
            forDuration.setTextAppearance(R.style.AutostartOptionsHeader)
        } else {
            @Suppress("DEPRECATION")
            forDuration.setTextAppearance(this, R.style.AutostartOptionsHeader)
        }
        forDuration.text = forDuration.context.getString(R.string.how_long)

        val durationView = TextView(this)
        durationView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                16.dp, 0, 0, 8.dp
            )
        }
        durationView.id = 69
        if (SDK_INT >= M) {
            durationView.setTextAppearance(R.style.AutostartOptionsValue)
        } else {
            @Suppress("DEPRECATION")
            durationView.setTextAppearance(this, R.style.AutostartOptionsValue)
        }
        // The count is passed twice, once to pick the plural form and once as the format argument;
        // for 15 the text uses the "minutes" plural with 15.
        durationView.text =
            durationView.resources.getQuantityString(R.plurals.minutes, minutes, minutes)
        durationView.isClickable = true
        // Resolves the theme's selectable background so the value text shows touch feedback like a
        // list item.
        val outV = TypedValue()
        durationView.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outV,
            true
        )
        durationView.setBackgroundResource(outV.resourceId)
        // minutes is captured at build time, so the dialog opens at the value this section was
        // built with. After an update the section is rebuilt with the new value.
        durationView.setOnClickListener { onDurationClicked(durationView, minutes, this, it) }

        layout.addView(forDuration)
        layout.addView(durationView)

        linearLayout.addView(layout)

        return linearLayout
    }

    /**
     * Puts a fresh duration section at index 0 of the container, first removing the old one when
     * id 71 is found, so repeated onStart calls leave exactly one. A null duration falls back to
     * 15.
     */
    private fun showDefaultDuration(defaultDuration: Int?) {
        val rootView = findViewById<LinearLayout>(R.id.fragments_container_autostart)
        // Id 71 marks a duration section that was already added
        if (rootView.findViewById<LinearLayout>(71) != null) {
            // Removing by index assumes the found section is the first child, which holds because
            // every insertion uses index 0.
            rootView.removeViewAt(0)
        }
        if (defaultDuration != null) {
            rootView.addView(buildDurationLayout(defaultDuration), 0)
        } else {
            rootView.addView(buildDurationLayout(15), 0)
        }
    }

    private fun onDurationClicked(
        durationView: TextView,
        minutes: Int,
        activity: AutostartActivity,
        view: View
    ) {
        // Opens the seek-bar dialog for the default duration, with bounds 10 and 60 and multiplier
        // 5. The "AutostartPeriod" tag routes the chosen value back through onValueSelected to
        // updateDefaultDuration.
        SeekBarDialogFragment.newInstance(
            durationView.context.getString(R.string.autostart_setup_duration_help),
            titleTxt = durationView.context.getString(R.string.how_long_dialogs),
            initialValue = minutes,
            maxValue = 60,
            minValue = 10,
            multiplier = 5,
            typeId = 0,
            secondaryTypeId = false
        ).show(activity.supportFragmentManager, "AutostartPeriod")
    }


    /**
     * Sends the whole VoltageAutostart to the server. On success the response replaces
     * autostartInfo and its voltage part goes to the low-voltage fragment. A null voltage part, or
     * one equal to emptyVoltageAutostart, is shown as a bad-response error instead. On failure the
     * server message is shown and the fragment refreshes itself.
     */
    override fun onAutostartChanged(voltageAutostart: VoltageAutostart) {
        showProgress(true)
        viewModel.restProcessor().updateAutostartLowVoltageSetting(
            password, login, voltageAutostart,
            object : IRestProcessor.AutostartInfoListener {
                override fun onAutostartInfoReceived(
                    success: Boolean,
                    result: RestResult,
                    response: AutostartInfoResponse,
                    message: String?
                ) {
                    showProgress(false)
                    if (success) {
                        autostartInfo = response
                        val voltageAutostart = autostartInfo?.voltageAutostart
                        if (voltageAutostart != null && voltageAutostart != emptyVoltageAutostart) {
                            val fragment = (
                                    supportFragmentManager.findFragmentById(R.id.low_voltage_container) as? VoltageAutostartFragment
                                    )
                            // The fragment may be gone, or past onSaveInstanceState, when the
                            // reply arrives; in both cases the update is skipped rather than
                            // touching it.
                            if (fragment == null || fragment.isStateSaved) return

                            fragment.updateAutostart(voltageAutostart)
                        } else {
                            showSnackbar(getString(R.string.error_rest_response))
                        }
                    } else {
                        showSnackbar(message)
                        val fragment = (
                                supportFragmentManager.findFragmentById(R.id.low_voltage_container) as? VoltageAutostartFragment
                                )
                        if (fragment == null || fragment.isStateSaved) return

                        fragment.refresh()
                    }
                }
            })
    }

    /**
     * Follows the same round trip as onAutostartChanged, for temperature settings. A reply equal
     * to defaultTemperatureSettings counts as a bad response. Unlike the voltage path, a failure
     * only shows the message and does not refresh the fragment.
     */
    override fun onSettingsChanged(temperatureSettings: AutostartTemperatureSettings) {
        showProgress(true)
        viewModel.restProcessor().updateAutostartTemperatureSettings(
            password, login, temperatureSettings,
            object : IRestProcessor.AutostartInfoListener {
                override fun onAutostartInfoReceived(
                    success: Boolean,
                    result: RestResult,
                    response: AutostartInfoResponse,
                    message: String?
                ) {
                    showProgress(false)
                    if (success) {
                        autostartInfo = response
                        val autostartSettings = autostartInfo?.temperatureSettings
                        if (autostartSettings != null && autostartSettings != defaultTemperatureSettings) {
                            val fragment = (
                                    supportFragmentManager.findFragmentById(R.id.outside_temperature_container) as? AutostartTemperatureFragment
                                    )
                            if (fragment == null || fragment.isStateSaved) return

                            fragment.showSettings(autostartSettings)
                        } else {
                            showSnackbar(getString(R.string.error_rest_response))
                        }
                    } else {
                        showSnackbar(message)
                    }
                }
            }
        )
    }

    /**
     * Fetches the full autostart data. On success it caches the data, inserts the duration
     * section, fills gaps with local defaults and replaces each section fragment with one built
     * from the data. On failure only the message is shown, so autostartInfo stays null and the
     * next onStart retries.
     */
    private fun loadAutostartInfo() {
        showProgress(true)
        val service = viewModel.restProcessor()
        service.getAutostartInfo(
            password,
            login,
            object : IRestProcessor.AutostartInfoListener {
                override fun onAutostartInfoReceived(
                    success: Boolean,
                    result: RestResult,
                    response: AutostartInfoResponse,
                    message: String?
                ) {
                    showProgress(false)
                    ErrorLogger.log("$response")
                    if (success && response != null) {
                        autostartInfo = response
                        val defaultDuration = autostartInfo?.settings?.defaultAutostartDuration
                        if (defaultDuration != null) {
                            findViewById<LinearLayout>(R.id.fragments_container_autostart).addView(
                                buildDurationLayout(defaultDuration),
                                0
                            )
                        } else {
                            findViewById<LinearLayout>(R.id.fragments_container_autostart).addView(
                                buildDurationLayout(15),
                                0
                            )
                        }
                        // The fragments receive copies of the lists, not the lists inside the
                        // response.
                        val dailyClocks: MutableList<DailyClock> = arrayListOf()
                        response.dailyClocks?.let {
                            dailyClocks.addAll(it)
                        }

                        // An empty or missing periodic list becomes a one-element list holding
                        // defaultPeriodicClock. This default lives only in the cache and is not
                        // sent to the server.
                        if (autostartInfo?.periodicClocks.isNullOrEmpty()) {
                            autostartInfo = autostartInfo?.copy(
                                periodicClocks = arrayListOf(defaultPeriodicClock)
                            )
                        }
                        val periodicClocks: MutableList<PeriodicClock> = arrayListOf()
                        autostartInfo?.periodicClocks?.let {
                            periodicClocks.addAll(it)
                        }

                        // A missing voltage setting, or one equal to emptyVoltageAutostart, is
                        // replaced locally by defaultVoltageAutostart (false, 12.0, interval 720,
                        // duration 20). That guarantees the requireNotNull below holds.
                        if (autostartInfo?.voltageAutostart == null ||
                            autostartInfo?.voltageAutostart == emptyVoltageAutostart
                        ) {
                            autostartInfo = autostartInfo?.copy(
                                voltageAutostart = defaultVoltageAutostart
                            )
                        }

                        val autostartVoltage = requireNotNull(autostartInfo?.voltageAutostart)

                        // A null temperature part falls back to the no-argument
                        // AutostartTemperatureSettings.
                        val autostartTemperatureSettings = autostartInfo?.temperatureSettings
                            ?: AutostartTemperatureSettings()
                        // replace, rather than add, makes a reload after recreation swap out any
                        // restored fragment instead of stacking a second one in the same
                        // container.
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.autostart_container,
                                DailyClocksFragment.newInstance(dailyClocks)
                            ).commit()

                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.periodic_autostart_container,
                                PeriodicClockFragment.newInstance(periodicClocks)
                            ).commit()

                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.low_voltage_container,
                                VoltageAutostartFragment.newInstance(autostartVoltage)
                            ).commit()

                        // The temperature fragment needs both the feature flag and a device type
                        // accepted by isLowTemperatureSupported; otherwise its container is left
                        // untouched.
                        if (featureManager.isFeatureEnabled(ApplicationFeature.AUTOSTART_LOW_TEMPERATURE)) {
                            val deviceType = device.deviceType()
                            if (deviceType != null && isLowTemperatureSupported(deviceType)) {
                                supportFragmentManager.beginTransaction()
                                    .replace(
                                        R.id.outside_temperature_container,
                                        AutostartTemperatureFragment.newInstance(
                                            autostartTemperatureSettings
                                        )
                                    ).commit()
                            }
                        }
                    } else {
                        showSnackbar(message)
                    }
                }
            }
        )
    }

    /**
     * The when is an expression over an enum and must be exhaustive, so a new Device.Type fails to
     * compile until it is listed here.
     */
    private fun isLowTemperatureSupported(type: Device.Type): Boolean {
        return when (type) {
            Device.Type.IGLAX,
            Device.Type.COMPASS_2G,
            Device.Type.COMPASS_4G -> true
            Device.Type.ATLAS,
            Device.Type.COMPASS -> false
        }
    }

    /**
     * A null message shows an empty snackbar. The background and text colours are set on the
     * snackbar's own view before it is shown.
     */
    private fun showSnackbar(message: String?) {
        Snackbar.make(findViewById(R.id.parent_autostart), message.orEmpty(), Snackbar.LENGTH_SHORT).apply {
            @Suppress("DEPRECATION")
            view.setBackgroundColor(resources.getColor(R.color.colorPrimary))
            view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
        }.show()
    }

    /**
     * Central target for every seek-bar dialog. The tag says which setting changed, and the value
     * is merged into the cached setting, or into a default when nothing is cached, before the
     * matching update call. Unknown tags are ignored.
     */
    override fun onValueSelected(value: Int, alarmId: Int, tag: String) {
        ErrorLogger.log("Callback $value, alarmId  = $alarmId, $tag")

        when (tag) {
            "VoltagePeriod" -> {
                onAutostartChanged(
                    autostartInfo?.voltageAutostart?.copy(
                        interval = Interval(value * 60)
                    ) ?: defaultVoltageAutostart.copy(interval = Interval(value * 60))
                )
            }
            "VoltageDuration" -> {
                onAutostartChanged(
                    autostartInfo?.voltageAutostart?.copy(
                        duration = value
                    ) ?: defaultVoltageAutostart.copy(duration = value)
                )
            }
            "Voltage" -> {
                // Voltage is picked in tenths: a value of 125 becomes Voltage(12.5).
                onAutostartChanged(
                    autostartInfo?.voltageAutostart?.copy(
                        voltage = Voltage(value / 10.0)
                    ) ?: defaultVoltageAutostart.copy(voltage = Voltage(value / 10.0))
                )
            }
            "AUTOSTART TEMPERATURE PERIOD" -> {
                // With no cached temperature settings, the chosen value goes with the defaults.
                onSettingsChanged(
                    (autostartInfo?.temperatureSettings ?: AutostartTemperatureSettings()).copy(
                        interval = Interval(value * 60)
                    )
                )
            }
            "AUTOSTART TEMPERATURE DURATION" -> {
                onSettingsChanged(
                    (autostartInfo?.temperatureSettings ?: AutostartTemperatureSettings()).copy(
                        duration = value
                    )
                )
            }
            "AUTOSTART TEMPERATURE CELSIUS" -> {
                onSettingsChanged(
                    (autostartInfo?.temperatureSettings ?: AutostartTemperatureSettings()).copy(
                        temperature = Celsius(value)
                    )
                )
            }
            "AutostartPeriod" -> {
                // Settings is built from the raw value. updateDefaultDuration reads its
                // defaultAutostartDuration and throws if that is null.
                updateDefaultDuration(Settings(value))
            }
            "DailyDuration" -> {
                // alarmId is used as the index into the cached daily clocks. The list must be
                // cached and the index in range, or requireNotNull or get throws.
                onClockChanged(
                    alarmId,
                    requireNotNull(autostartInfo?.dailyClocks?.get(alarmId)).copy(duration = value)
                )
            }
            "PeriodicPeriod" -> {
                // Only the first periodic clock is edited, falling back to defaultPeriodicClock
                // when none is cached; a chosen 2 becomes period 120.
                onClockChanged(
                    requireNotNull(
                        (autostartInfo?.periodicClocks?.getOrNull(0) ?: defaultPeriodicClock).copy(
                            period = value * 60
                        )
                    )
                )
            }
            "PeriodicDuration" -> {
                onClockChanged(
                    requireNotNull(
                        (autostartInfo?.periodicClocks?.getOrNull(0) ?: defaultPeriodicClock).copy(
                            duration = value
                        )
                    )
                )
            }
        }
    }

    /**
     * Sends a new daily clock; in this call the listener comes before the clock. On success the
     * fragment receives a copy of the server's full clock list; on failure it refreshes itself.
     */
    override fun onClockAdded(dailyClock: DailyClock) {
        showProgress(true)
        viewModel.restProcessor().addAutostartDailyClock(
            password,
            login,
            object : IRestProcessor.AutostartInfoListener {
                override fun onAutostartInfoReceived(
                    success: Boolean,
                    result: RestResult,
                    response: AutostartInfoResponse,
                    message: String?,
                ) {
                    showProgress(false)
                    if (success) {
                        autostartInfo = response
                        val fragmentClocks: MutableList<DailyClock> = arrayListOf()
                        autostartInfo?.dailyClocks?.let {
                            fragmentClocks.addAll(it)
                        }
                        val fragment = (supportFragmentManager.findFragmentById(R.id.autostart_container) as? DailyClocksFragment)
                        if (fragment == null || fragment.isStateSaved) return

                        fragment.updateClocks(fragmentClocks)
                    } else {
                        showSnackbar(message)
                        val fragment = (supportFragmentManager.findFragmentById(R.id.autostart_container) as? DailyClocksFragment)
                        if (fragment == null || fragment.isStateSaved) return

                        fragment.refresh()
                    }
                }
            },
            dailyClock
        )
    }

    /**
     * Replaces the daily clock at index on the server, then shows the returned list, with the same
     * fragment checks as onClockAdded.
     */
    override fun onClockChanged(index: Int, dailyClock: DailyClock) {
        showProgress(true)
        viewModel.restProcessor().updateAutostartDailyClock(
            password,
            login,
            index,
            object : IRestProcessor.AutostartInfoListener {
                override fun onAutostartInfoReceived(
                    success: Boolean,
                    result: RestResult,
                    response: AutostartInfoResponse,
                    message: String?,
                ) {
                    showProgress(false)
                    if (success) {
                        autostartInfo = response
                        val fragmentClocks: MutableList<DailyClock> = arrayListOf()
                        response?.dailyClocks?.let {
                            fragmentClocks.addAll(it)
                        }
                        val fragment = (supportFragmentManager.findFragmentById(R.id.autostart_container) as? DailyClocksFragment)
                        if (fragment == null || fragment.isStateSaved) return
                        fragment.updateClocks(fragmentClocks)
                    } else {
                        showSnackbar(message)
                        val fragment = (supportFragmentManager.findFragmentById(R.id.autostart_container) as? DailyClocksFragment)
                        if (fragment == null || fragment.isStateSaved) return
                        fragment.refresh()
                    }
                }
            },
            dailyClock
        )
    }

    /**
     * Deletes all given indexes in one request. On success the fragment must exist, because
     * requireNotNull throws instead of returning. On failure a missing fragment is skipped.
     */
    override fun onClocksDeleted(indexes: List<Int>) {
        showProgress(true)
        viewModel.restProcessor().removeAutostartDailyClock(
            password,
            login,
            indexes,
            object : IRestProcessor.AutostartInfoListener {
                override fun onAutostartInfoReceived(
                    success: Boolean,
                    result: RestResult,
                    response: AutostartInfoResponse,
                    message: String?,
                ) {
                    showProgress(false)
                    if (success) {
                        autostartInfo = response
                        val fragmentClocks: MutableList<DailyClock> = arrayListOf()
                        response?.dailyClocks?.let {
                            fragmentClocks.addAll(it)
                        }
                        val fragment = (supportFragmentManager.findFragmentById(R.id.autostart_container) as? DailyClocksFragment)
                        requireNotNull(fragment)
                        if (fragment.isStateSaved) return

                        fragment.updateClocks(fragmentClocks)
                    } else {
                        showSnackbar(message)
                        val fragment = (supportFragmentManager.findFragmentById(R.id.autostart_container) as? DailyClocksFragment)
                        if (fragment == null || fragment.isStateSaved) return
                        fragment.refresh()
                    }
                }
            }
        )
    }

    /**
     * Sends a single periodic clock; the response's whole periodic list then replaces the
     * fragment's clocks.
     */
    override fun onClockChanged(periodicClock: PeriodicClock) {
        showProgress(true)
        viewModel.restProcessor().updateAutostartPeriodicClock(
            password, login, periodicClock,
            object : IRestProcessor.AutostartInfoListener {
                override fun onAutostartInfoReceived(
                    success: Boolean,
                    result: RestResult,
                    response: AutostartInfoResponse,
                    message: String?,
                ) {
                    showProgress(false)
                    if (success) {
                        autostartInfo = response
                        val fragmentClocks: MutableList<PeriodicClock> = arrayListOf()
                        response?.periodicClocks?.let {
                            fragmentClocks.addAll(it)
                        }
                        val fragment = (supportFragmentManager.findFragmentById(R.id.periodic_autostart_container) as? PeriodicClockFragment)
                        if (fragment == null || fragment.isStateSaved) return

                        fragment.setPeriodicClocks(fragmentClocks)
                    } else {
                        showSnackbar(message)
                        val fragment = (supportFragmentManager.findFragmentById(R.id.periodic_autostart_container) as? PeriodicClockFragment)
                        if (fragment == null || fragment.isStateSaved) return
                        fragment.refresh()
                    }
                }
            }
        )
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches while a request runs, so no second edit
     * can start before the reply. Every showProgress(true) must be matched by showProgress(false),
     * in the callback or in onStop, or the screen stays blocked.
     */
    private fun showProgress(show: Boolean) {
        if (show) {
            progressBar.show()
            window!!.setFlags(FLAG_NOT_TOUCHABLE, FLAG_NOT_TOUCHABLE)
        } else {
            progressBar.hide()
            window!!.clearFlags(FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Sends the duration under the key "default_autostart_duration" as a decimal string, e.g. 25
     * as "25". On success the section at index 0 is swapped for one built from the response. A
     * non-null value is also stored in the default shared preferences under the same key; a null
     * value shows 15 and leaves the preferences alone.
     */
    private fun updateDefaultDuration(settings: Settings) {
        showProgress(true)
        viewModel.restProcessor().updateAutostartSetting(
            password,
            login,
            "default_autostart_duration",
            requireNotNull(settings.defaultAutostartDuration?.toString()),
            object : IRestProcessor.AutostartInfoListener {
                override fun onAutostartInfoReceived(
                    success: Boolean,
                    result: RestResult,
                    response: AutostartInfoResponse,
                    message: String?
                ) {
                    showProgress(false)
                    if (success) {
                        autostartInfo = response
                        val globalSettings = autostartInfo?.settings
                        val rootView = findViewById<LinearLayout>(R.id.fragments_container_autostart)
                        // Removes index 0 without checking for id 71, relying on loadAutostartInfo
                        // or onStart having already put the section there.
                        rootView.removeViewAt(0)
                        if (globalSettings?.defaultAutostartDuration != null) {
                            val durationLayout = buildDurationLayout(globalSettings.defaultAutostartDuration)
                            rootView.addView(durationLayout, 0)

                            PreferenceManager.getDefaultSharedPreferences(this@AutostartActivity).edit()
                                .putInt("default_autostart_duration", globalSettings.defaultAutostartDuration)
                                .apply()
                        } else {
                            rootView.addView(buildDurationLayout(15), 0)
                        }
                    } else {
                        showSnackbar(message)
                    }
                }
            }
        )
    }

    /**
     * Local fallbacks and sentinels, compared with server data through data-class equality.
     */
    companion object {
        /**
         * Both Date() values are taken once, when the companion object is first initialised, not
         * each time the default is used.
         */
        private val defaultPeriodicClock = PeriodicClock(
            false,
            10,
            60,
            Date(),
            Date()
        )

        private val defaultVoltageAutostart = VoltageAutostart(
            false,
            Voltage(12.0),
            interval = Interval(720),
            duration = 20
        )

        /**
         * Sentinel: a reply equal to this is treated as carrying no voltage setting.
         */
        private val emptyVoltageAutostart = VoltageAutostart(
            false, Voltage(0.0), 0, Interval(0)
        )

        /**
         * Sentinel for temperature replies: a response equal to this all-zero, disabled value is
         * treated as unusable.
         */
        private val defaultTemperatureSettings: AutostartTemperatureSettings =
            AutostartTemperatureSettings(false, Celsius(0), 0, Interval(0))
    }
}

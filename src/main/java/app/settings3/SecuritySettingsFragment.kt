package app.settings3

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import app.databinding.IglaSettingsBinding
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import ui.dialog.setCancelButton
import ui.dialog.setSliderDialog

/**
 * Абстрактный фрагмент настроек охранной системы, являющийся базовым классом для других подобных фрагментов.
 * Управляет интерфейсом настроек, элементами UI и взаимодействием с ViewModel.
 */
abstract class SecuritySettingsFragment : BindingFragment<IglaSettingsBinding>() {

    // Переопределяемая ViewModel, специфичная для наследника.
    protected abstract val viewModel: SecuritySettingsViewModel

    // Функция инфляции разметки через ViewBinding.
    override fun inflateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): IglaSettingsBinding =
        IglaSettingsBinding.inflate(inflater, group, false)

    // Функция подготовки View после создания. Настраивает панель действий, слушатели событий и обсерверы ViewModel.
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The toolbar must become the action bar before the listeners are attached.
        // setSupportActionBar takes over the toolbar's navigation handling, so a navigation
        // listener set earlier could be replaced.
        setupToolbar()
        setupListeners()
        setupViewModelObserving()
    }

    // Настройка верхнего меню с возможностью возврата назад и названием раздела.
    private fun setupToolbar() {
        (requireContext() as AppCompatActivity).run {
            // This cast requires the host context to be an AppCompatActivity. Any other host
            // throws ClassCastException as soon as the view is created.
            setSupportActionBar(binding.toolbar.toolbar) // Установка тулбара как ActionBar.
            supportActionBar?.setDisplayHomeAsUpEnabled(true) // Включение кнопки «Назад».
            supportActionBar?.setTitle(getString(R.string.security_system_settings_screen_title)) // Заголовок страницы.
        }
    }

    // Назначение слушателей событий кликов и переключений для всех элементов интерфейса.
    private fun setupListeners() = with(binding) {
        // The back arrow is routed through the ViewModel rather than popping the back stack here,
        // so navigation stays decided in one place.
        toolbar.toolbar.setNavigationOnClickListener { onBackClicked(it) } // Обработчик кнопки возврата назад.

        // Each cell has two paths: the switch or click sends a new value, and its refresh button
        // re-reads only that one parameter.
        detectingQuarizoWhenDisarming.run {
            setSwitchListener { button, isChecked -> onFirstSwitchChanged(button, isChecked) }
            setRefreshListener { onNinthRefreshClicked(it) }
        }
        maxTimeDetectingQuarizo.run {
            setClickListener { onMaxTimeClicked(it) }
            setRefreshListener { onTenthRefreshClicked(it) }
        }
        centralLockWithSecuritySystem.run {
            setSwitchListener { button, isChecked -> onEleventhSwitchChanged(button, isChecked) }
            setRefreshListener { onTwelfthRefreshClicked(it) }
        }
        autoArming.run {
            setSwitchListener { button, isChecked -> onThirteenthSwitchChanged(button, isChecked) }
            setRefreshListener { onFourteenthRefreshClicked(it) }
        }
        alarmLogic.run {
            setSwitchListener { button, isChecked -> onFifteenthSwitchChanged(button, isChecked) }
            setRefreshListener { onSecondRefreshClicked(it) }
        }

        sirenInfoSignals.run {
            setSwitchListener { button, isChecked -> onThirdSwitchChanged(button, isChecked) }
            setRefreshListener { onFourthRefreshClicked(it) }
        }
        sirenPulseDuration.run {
            setClickListener { onSirenDurationClicked(it) }
            setRefreshListener { onFifthRefreshClicked(it) }
        }
        accelInAlarmLogic.run {
            setSwitchListener { button, isChecked -> onSixthSwitchChanged(button, isChecked) }
            setRefreshListener { onSeventhRefreshClicked(it) }
        }
        // The toolbar refresh reloads every parameter at once, unlike the per-cell refresh
        // buttons.
        toolbar.refreshButton.setOnClickListener { onEighthClicked(it) } // Кнопка общего обновления всех данных.
    }

    // Подписка на изменения данных в ViewModel и автоматическое обновление соответствующих элементов интерфейса.
    private fun setupViewModelObserving() {
        // Observers are bound to viewLifecycleOwner, not the fragment. They are removed when the
        // view is destroyed, so a recreated view does not add duplicates or touch a stale binding.
        viewModel.idleFlag.observe(viewLifecycleOwner) {
            // While idleFlag is false the global refresh is disabled, so a second reload cannot
            // start on top of one in progress.
            binding.toolbar.refreshButton.isEnabled = it // Управление активностью кнопки обновления.
        }
        // Each LiveData drives exactly one cell. The cell's state shown on screen follows the
        // ViewModel, not the last switch the user touched.
        viewModel.initialStateLive.observe(viewLifecycleOwner) {
            binding.detectingQuarizoWhenDisarming.setState(it)
        }
        viewModel.timeoutLive.observe(viewLifecycleOwner) {
            binding.maxTimeDetectingQuarizo.setState(it)
        }
        viewModel.timeoutLive.observe(viewLifecycleOwner) {
            binding.maxTimeDetectingQuarizo.setState(it)
        }
        viewModel.modeStateLive.observe(viewLifecycleOwner) {
            binding.centralLockWithSecuritySystem.setState(it)
        }
        viewModel.sensorStateLive.observe(viewLifecycleOwner) {
            binding.autoArming.setState(it)
        }
        viewModel.thresholdStateLive.observe(viewLifecycleOwner) {
            binding.alarmLogic.setState(it)
        }
        viewModel.toggleStateLive.observe(viewLifecycleOwner) {
            binding.sirenInfoSignals.setState(it)
        }
        viewModel.delayLive.observe(viewLifecycleOwner) {
            binding.sirenPulseDuration.setState(it)
        }
        viewModel.powerStateLive.observe(viewLifecycleOwner) {
            binding.accelInAlarmLogic.setState(it)
        }
    }

    // Отображение диалогового окна настройки длительности сигнала сирены.
    private fun showSirenDurationDialog() {
        // The slider state is read when the dialog opens, so the dialog starts from the value the
        // ViewModel held at that moment.
        val state = viewModel.volumeSlider // Полученные настройки ползунка.
        // The dialog is built on requireContext(), so it must only be opened while the fragment is
        // attached, as it is from a click handler.
        AlertDialog.Builder(requireContext(), R.style.AppDialogTheme)
            .setTitle(R.string.siren_output_duration_setting_cell_title) // Название диалога.
            .setSliderDialog(state) { viewModel.setVolume(it.toInt()) } // Настройка ползунка и обработчика изменения значения.
            .setCancelButton() // Добавление кнопки отмены.
            .create().show() // Отображение диалога.
    }

    // Отображение диалогового окна настройки максимального времени обнаружения метки при снятии с охраны.
    private fun showMaxTimeDialog() {
        // The slider value is converted with toInt(), which drops the fractional part: 2.7 is sent
        // as 2.
        val state = viewModel.brightnessSlider // Полученные настройки ползунка.
        AlertDialog.Builder(requireContext(), R.style.AppDialogTheme)
            .setTitle(R.string.tag_for_disarming_by_slave_max_time_setting_cell_title) // Название диалога.
            .setSliderDialog(state) { viewModel.setBrightness(it.toInt()) } // Настройка ползунка и обработчика изменения значения.
            .setCancelButton() // Добавление кнопки отмены.
            .create().show() // Отображение диалога.
    }

    // Возврат назад при нажатии кнопки возврата.
    private fun onBackClicked(view: View) = viewModel.navigateToBack()

    // Обработчик переключателя обнаружения метки при снятии с охраны.
    private fun onFirstSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) = viewModel.setInitialState(isChecked)

    // Обработчик переключателя информационных сигналов сирены.
    private fun onThirdSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) = viewModel.setToggleState(isChecked)

    // Обработчик переключателя автоматической постановки на охрану.
    private fun onThirteenthSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) = viewModel.setSensorState(isChecked)

    // Обработчик переключателя логики тревоги.
    private fun onFifteenthSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) = viewModel.setThresholdState(isChecked)

    // Обработчик нажатия кнопки настройки длительности сигнала сирены.
    private fun onSirenDurationClicked(view: View) = showSirenDurationDialog()

    /**
     * Opens the slider dialog for the maximum time to detect the tag when disarming.
     */
    private fun onMaxTimeClicked(view: View) = showMaxTimeDialog()

    // Обработчик переключателя учёта акселерометра в логике тревоги.
    private fun onSixthSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) = viewModel.setPowerState(isChecked)

    // Обработчик переключателя управления центральным замком вместе с охранной системой.
    private fun onEleventhSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) = viewModel.setModeState(isChecked)

    // Обработчики кнопок обновления параметров.
    private fun onEighthClicked(view: View) = viewModel.reload()
    /**
     * Each refresh handler reloads a single parameter. The view argument is ignored and exists
     * only to match the click listener signature.
     */
    private fun onSecondRefreshClicked(view: View) = viewModel.loadThresholdState()
    private fun onFourthRefreshClicked(view: View) = viewModel.loadToggleState()
    private fun onFifthRefreshClicked(view: View) = viewModel.loadDelay()
    private fun onSeventhRefreshClicked(view: View) = viewModel.loadPowerState()
    private fun onNinthRefreshClicked(view: View) = viewModel.loadInitialState()
    /**
     * The maximum-time cell is refreshed through loadInitialBrightness, matching the
     * brightnessSlider and setBrightness pair its dialog uses.
     */
    private fun onTenthRefreshClicked(view: View) = viewModel.loadInitialBrightness()
    private fun onTwelfthRefreshClicked(view: View) = viewModel.loadModeState()
    private fun onFourteenthRefreshClicked(view: View) = viewModel.loadSensorState()
}

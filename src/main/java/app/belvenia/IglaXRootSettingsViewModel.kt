/*
 * Drives the IGLA X root settings screen for one device. It reads and writes the tag threshold
 * through QuarizoThresholdGateway, filters the tag events the gateway streams, and publishes the
 * results as LiveData for the fragment. startObserving first starts a threshold read and then
 * subscribes to tags. Each tag emission combines the filtered tags with the last accepted
 * threshold into a CalibrationState. Reads and writes are held in compositeDisposable and the tag
 * stream in calibrationDisposable, and navigateToBack and onCleared release both. The navigateTo
 * methods each push one device settings screen for the same MAC address.
 */
package app.belvenia

import alarm.protocol.ButtonIndex
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.accelerometer.AccelerometerSettingsFragment
import app.bluetooth.settings.BluetoothSettingsViewModel
import app.bluetooth.settings.SessionManager2
import autostart.AutostartSettingsFragment as CalibrationFragment
import app.config.inject.SettingsBleFragment
import app.device2.QuarizoThresholdGateway
import app.ble.settings.BleSettingsFragment as DeviceOptionsFragment
import app.obvavan.MacInfoScreen
import app.screens2.Command
import app.navigation2.Navigator
import app.navigation2.Screen
import app.settings.ble.BleSettingsFragment
import app.device5.NotifierEvent
import bluetooth.ConnectionLostSource
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import com.alrorio.author.connect.core.util.ProgressStateUtil
import com.alrorio.author.connect.customviews.CellOptionSlider
import com.alrorio.author.connect.features.bluetooth.options.presentation.IglaDevicesRootBluetoothSettingsViewModel
import securitysettings.BleSecuritySettingsFragment

/**
 * Every base-class property is passed straight on to BluetoothSettingsViewModel; only
 * authThresholdGateway belongs to this class.
 */
class IglaXRootSettingsViewModel(
  override val sessionManager: SessionManager2,
  override val supportManager: SupportManager,
  override val onboardingManager: OnboardingManager,
  override val deviceMacAddress: String,
  override val connectionCloseUseCase: ConnectionLostSource,
  override val navigator: Navigator,
  private val authThresholdGateway: QuarizoThresholdGateway
) : BluetoothSettingsViewModel(
  sessionManager,
  supportManager,
  onboardingManager,
  deviceMacAddress,
  connectionCloseUseCase,
  navigator
) {
  /**
   * Written only by filterValidTags, once for every tag emission.
   */
  private val calibrationState = MutableLiveData<IglaDevicesRootBluetoothSettingsViewModel.CalibrationState>()
  val calibrationStateLive: LiveData<IglaDevicesRootBluetoothSettingsViewModel.CalibrationState> =
    calibrationState

  /**
   * Moves to LOADING when a read or write subscribes, then to LOADED or ERROR when it ends. A
   * failed write reports LOADED, not ERROR.
   */
  private val loadingState = MutableLiveData<CellOptionSlider.SliderState>()
  val loadingStateLive: LiveData<CellOptionSlider.SliderState> =
    loadingState

  /**
   * Holds the last threshold that was read from the device or that the device confirmed. It stays
   * null until the first read or write succeeds.
   */
  private val rssiState = MutableLiveData<Int>()
  val rssiStateLive: LiveData<Int> = rssiState

  private val refreshEnabledState = MutableLiveData<Boolean>()
  val refreshEnabledStateLive: LiveData<Boolean> = refreshEnabledState

  private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()
  private var calibrationDisposable: io.reactivex.disposables.Disposable? = null

  /**
   * The last filtered tag array; it stays empty until the first emission arrives.
   */
  private var tags: Array<NotifierEvent> = arrayOf()

  private val progressStateUtil = ProgressStateUtil {
    // The callback's flag is inverted before it is stored, so a false from ProgressStateUtil shows
    // the progress indicator.
    refreshEnabledState.value = it.not()
  }

  private fun observeTags() {
    // Guards against stacking a second subscription when startObserving runs again; navigateToBack
    // and onCleared reset this field to null so a later call can subscribe anew.
    if (calibrationDisposable != null) return

    // observeOn moves emissions to the main thread, where LiveData values can be set directly. An
    // error ends the stream without any visible change, but the field stays set, so observeTags
    // does not subscribe again until navigateToBack or onCleared clears it.
    calibrationDisposable = authThresholdGateway.observeEvents(deviceMacAddress)
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .subscribe(
        { filterValidTags(it) },
        { }
      )
  }

  /**
   * For example, the tags (index 1, rssi -70, named), (index 2, rssi 0, named) and (index -1, rssi
   * -50, named) leave only the first.
   */
  private fun filterValidTags(tags: Array<NotifierEvent>) {
    // Only tags with a non-negative index, a negative RSSI and a name are usable
    this.tags = tags.filter {
      // Each branch rejects a tag; a tag passing all three checks falls through to true. A tag
      // with rssi 0 or above is dropped, so only strictly negative readings survive.
      when {
        it.index < 0 -> return@filter false
        it.rssi >= 0 -> return@filter false
        it.name == null -> return@filter false
      }

      return@filter true
    }.toTypedArray()

    // Calibration is offered only once at least one valid tag is known and a threshold has already
    // been read or written; while rssiState is still null, every emission reports false even when
    // tags are present.
    val canBeCalibrated = this.tags.isNotEmpty() && this.rssiState.value != null

    // A new CalibrationState is posted on every emission, even when the filtered array has not
    // changed.
    this.calibrationState.value = IglaDevicesRootBluetoothSettingsViewModel.CalibrationState(
      canBeCalibrated,
      this.tags
    )
  }

  /**
   * Attaches progressStateUtil.release() to the chain's finalization so it runs whichever way the
   * call ends.
   */
  private fun <T> io.reactivex.Single<T>.releaseOnFinally(): io.reactivex.Single<T> {
    return this.doFinally {
      progressStateUtil.release()
    }
  }

  /**
   * Unlike loadCalibrationState, a write never touches progressStateUtil, so refreshEnabledState
   * is left as it was.
   */
  private fun calibrateRssi(rssi: Int) {
    compositeDisposable.add(
      authThresholdGateway.writeAuthThreshold(deviceMacAddress, rssi)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSubscribe { loadingState.value = CellOptionSlider.SliderState.LOADING }
        .subscribe({
          // rssiState is updated only after the device confirms the write, so it always holds a
          // threshold the device accepted.
          this.rssiState.value = rssi
          this.loadingState.value = CellOptionSlider.SliderState.LOADED
        }, {
          // Re-emit the previous value so the slider returns to it
          this.rssiState.value?.let { this.rssiState.value = it }
          // When no threshold was ever accepted, rssiState is null and nothing is re-emitted
          // above. Either way the slider leaves LOADING as LOADED rather than ERROR.
          this.loadingState.value = CellOptionSlider.SliderState.LOADED
        })

    )
  }

  fun selectCalibrationFrequency(index: Int) {
    // The slider position maps directly onto the ButtonIndex ordinal, so an index outside 0 until
    // the enum size throws ArrayIndexOutOfBoundsException instead of writing.
    val rssiValue = ButtonIndex.values()[index].code
    // The chosen enum entry's code is the threshold that is written; index 0, for example, writes
    // ButtonIndex.values()[0].code.
    calibrateRssi(rssiValue)
  }

  fun refresh() {
    // Refresh only reads the threshold again; the tag subscription is left as it is.
    loadCalibrationState()
  }

  fun loadCalibrationState() {
    // Each call starts a new read even when one is still running. compositeDisposable keeps all of
    // them until navigateToBack or onCleared.
    val disposable = authThresholdGateway.readAuthThreshold(deviceMacAddress)
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .doOnSubscribe {
        loadingState.value = CellOptionSlider.SliderState.LOADING

        // Every retain here is paired with the release in releaseOnFinally, which also runs on
        // error, so the progress indicator cannot stay stuck on.
        progressStateUtil.retain()
      }
      .releaseOnFinally()
      .subscribe(
      {
        // A successful read does not recompute calibrationState; the new value only counts from
        // the next tag emission.
        rssiState.value = it
        loadingState.value = CellOptionSlider.SliderState.LOADED
      },
      {
        // A failed read leaves rssiState untouched, so an earlier value and the calibration
        // availability derived from it remain as they were.
        loadingState.value = CellOptionSlider.SliderState.ERROR
      }
    )

    compositeDisposable.add(disposable)
  }


  /**
   * Each navigate method builds a command whose fragment is created at once for deviceMacAddress.
   * FirstCalibrationCommand opens AccelerometerSettingsFragment, whose view model factory comes
   * from DaggerBluetoothComponent.
   */
  fun navigateToFirstCalibration() = navigator.navigate(
    FirstCalibrationCommand(
      deviceMacAddress
    )
  )

  fun navigateToSecondCalibration() = navigator.navigate(
    SecondCalibrationCommand(
      deviceMacAddress
    )
  )

  fun navigateToThirdCalibration() = navigator.navigate(
    ThirdCalibrationCommand(
      deviceMacAddress
    )
  )

  /**
   * Opens MacInfoScreen directly rather than through one of the private command classes below.
   */
  fun navigateToDetails() = navigator.navigate(MacInfoScreen(deviceMacAddress))

  fun navigateToFourthCalibration() = navigator.navigate(
    FourthCalibrationCommand(
      deviceMacAddress
    )
  )

  fun navigateToFifthCalibration() = navigator.navigate(
    FifthCalibrationCommand(
      deviceMacAddress
    )
  )

  fun navigateToSixthCalibration() = navigator.navigate(
    SixthCalibrationCommand(
      deviceMacAddress
    )
  )

  fun navigateToSeventhCalibration() = navigator.navigate(
    SeventhCalibrationCommand(
      deviceMacAddress
    )
  )

  fun navigateToEighthCalibration() = navigator.navigate(
    EighthCalibrationCommand(
      deviceMacAddress
    )
  )

  override fun startObserving() {
    super.startObserving()

    // The threshold read starts before tag observation begins, which gives rssiState a chance to
    // be set before tags arrive and decide canBeCalibrated.
    this.refresh()
    this.observeTags()
  }

  override fun navigateToBack() {
    // Cleared as well as disposed so a return to this screen can subscribe to tags again through
    // observeTags.
    calibrationDisposable?.dispose()
    calibrationDisposable = null

    // Disposes every pending read and write so a late result cannot update LiveData after the user
    // has left the screen.
    compositeDisposable.clear()

    super.navigateToBack()
  }

  override fun onCleared() {
    calibrationDisposable?.dispose()
    calibrationDisposable = null

    // clear, unlike dispose, leaves the container usable. navigateToBack makes the same call so
    // that a later refresh can still add reads.
    compositeDisposable.clear()

    super.onCleared()
  }

  /**
   * Because of the import aliases, SecondCalibrationCommand opens
   * autostart.AutostartSettingsFragment and SixthCalibrationCommand opens
   * app.ble.settings.BleSettingsFragment.
   */
  private class FirstCalibrationCommand(
    mac: String
  ) : Command.FragmentForwardCommand(
    Screen.FragmentScreen(
      AccelerometerSettingsFragment.create(mac)
    )
  )

  private class SecondCalibrationCommand(
    mac: String
  ) : Command.FragmentForwardCommand(
    Screen.FragmentScreen(
      CalibrationFragment.newInstance(mac)
    )
  )

  private class ThirdCalibrationCommand(
    mac: String
  ) : Command.FragmentForwardCommand(
    Screen.FragmentScreen(
      BleSettingsFragment.newInstance(mac)
    )
  )

  /**
   * Four different BleSettingsFragment classes appear among these commands, so the package in each
   * reference decides which screen opens; this one is app.di.injector's.
   */
  private class FourthCalibrationCommand(
    mac: String
  ) : Command.FragmentForwardCommand(
    Screen.FragmentScreen(
      app.di.injector.BleSettingsFragment.newInstance(mac)
    )
  )

  private class FifthCalibrationCommand(
    mac: String
  ) : Command.FragmentForwardCommand(
    Screen.FragmentScreen(
      SettingsBleFragment.newInstance(mac)
    )
  )

  private class SixthCalibrationCommand(
    mac: String
  ) : Command.FragmentForwardCommand(
    Screen.FragmentScreen(
      DeviceOptionsFragment.newInstance(mac)
    )
  )

  private class SeventhCalibrationCommand(
    mac: String
  ) : Command.FragmentForwardCommand(
    Screen.FragmentScreen(
      BleSecuritySettingsFragment.newInstance(mac)
    )
  )

  /**
   * Fully qualified because settings.BleSettingsFragment has the same simple name as the imported
   * app.settings.ble class.
   */
  private class EighthCalibrationCommand(
    mac: String
  ) : Command.FragmentForwardCommand(
    Screen.FragmentScreen(
      settings.BleSettingsFragment.newInstance(mac)
    )
  )
}

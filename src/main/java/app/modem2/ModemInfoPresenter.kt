/*
 * Drives a modem screen from a stored User and a ModemInfoManager. Version requests publish
 * UpdateState values through one navigation event exposed as LiveData. Info requests show
 * progress, then modem info or a mapped network error. Device-type checks pick which view actions
 * run. setUser must store a user before any method that reads _user, and every subscription goes
 * into one disposable bag.
 */
package app.modem2

import androidx.lifecycle.LiveData
import app.concurrency.IoSchedulers
import app.update.UpdateState
import app.update.UpdateState.Data as Available
import app.update.UpdateState.Idle as Failed
import app.update.UpdateState.Unknown as UNKNOWN
import base.BasePresenter
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.SingleNavigationEvent
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import device.ModemView
import device.UserView
import app.model.Variant.Alpha
import app.model.Variant.Zero
import device.state.DeviceStateMachine
import device.state.IdleState
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadSchedulers

class ModemInfoPresenter(private val modemInfoManager: ModemInfoManager) :
  BasePresenter<ModemView>(), UserView {

  private val disposables = DisposableBag()
  private val navigationEvent = SingleNavigationEvent<UpdateState>()
  /**
   * Set only by setUser with a non-null user; reading it earlier throws because it is lateinit.
   */
  private lateinit var _user: User

  override fun onLoggedIn() {
    // Work runs on the computation scheduler and results arrive on the main thread; observers see
    // Unknown first, then Data with the version on success or Idle on any error.
    disposables.add(modemInfoManager.version
      .subscribeOn(IoSchedulers.computation())
      .observeOn(MainThreadSchedulers.mainThread())
      .doOnSubscribe { navigationEvent.setValue(UNKNOWN) }
      .subscribe(
        { navigationEvent.setValue(Available(it)) }, { navigationEvent.setValue(Failed) }))
  }

  fun showDevice(user: User) {
    val deviceType = user.currentDevice().deviceType()
    val deviceId = user.currentDevice().deviceId
    view?.showDeviceType(deviceType, deviceId)
  }

  /**
   * Each call starts a new version request and adds another subscription to the bag.
   */
  override fun getSoftwareVersion() = onLoggedIn()

  override fun onLoggedOut() {
    // Reads the first device in the list, so the list must hold at least one device.
    view?.showDeviceInfo(_user.deviceList().devices()[0].login(), _user.deviceList().devices()[0].password())
    destroy()
  }

  override fun destroy() = disposables.dispose()

  /**
   * Any type other than IGLAX counts as signed in, including a null type.
   */
  override fun isSignedIn() = _user.currentDevice().deviceType() != Device.Type.IGLAX

  override fun getUserState(): LiveData<UpdateState> = navigationEvent

  override fun onUpSelected() {
    DeviceStateMachine.setState(Alpha(), IdleState())
    DeviceStateMachine.setState(Zero(), IdleState())
    destroy()
    view?.onModemConnect()
    detachView()
    disposables.clear()
  }

  override fun onRequestUser() {
    // Progress is shown on subscribe and hidden in doFinally, which runs after success, error or
    // disposal.
    disposables.add(modemInfoManager.info
      .doOnSubscribe {
        view?.onModemSelect()
        view?.showProgress()
      }
      .doFinally {
        view?.hideProgress()
        view?.onModemStart()
      }
      .subscribeOn(IoSchedulers.computation())
      .observeOn(MainThreadSchedulers.mainThread())
      .subscribe(
        { view?.showModemInfo(it) }, { showNetworkError(it) })
    )
  }

  override fun refresh() {
    val currentDevice = requireNotNull(_user.currentDevice())
    when {
      // ATLAS, or any type whose isCompass is true, stops and verifies the modem and resets both
      // variants to idle; other types, including null, change nothing.
      currentDevice.deviceType() == Device.Type.ATLAS || currentDevice.deviceType()?.isCompass() == true -> {
        view?.onModemStop()
        view?.onModemVerify()
        DeviceStateMachine.setState(Alpha(), IdleState())
        DeviceStateMachine.setState(Zero(), IdleState())
      }
      else -> return
    }
  }

  override fun setUser(user: User?) {
    // A null user is ignored, and any user stored earlier is kept.
    if (user != null) this._user = user
  }

  override fun viewIsReady() {
    view?.onModemStart()
    showDevice(_user)
  }

  override fun onSettingsOpened() {
    val currentDevice = requireNotNull(_user.currentDevice())
    // Branches are tried in order: IGLAX first, then a missing type shows an error, then ATLAS and
    // the three COMPASS types; any other type does nothing.
    when {
      currentDevice.deviceType() == Device.Type.IGLAX -> {
        view?.onModemDisconnect()
        view?.onModemUpdate()
      }
      currentDevice.deviceType() == null -> view?.showError(R.string.device_not_found)
      currentDevice.deviceType().let {
        it == Device.Type.ATLAS || it == Device.Type.COMPASS || it == Device.Type.COMPASS_2G || it == Device.Type.COMPASS_4G
      } -> {
        view?.onModemReset()
        view?.onModemRefresh()
        view?.onModemVerify()
      }
    }
  }

  private fun showNetworkError(e: Throwable) {
    val result = NetworkErrorHandler.handle(e)
    view?.showModemText(OptionalText.StringId(result.resId))
  }
}

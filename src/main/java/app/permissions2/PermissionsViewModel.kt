/*
 * Backs the permissions sheet. When asked, it watches the BleManager state on the main thread and
 * emits one Unit through resultLiveData when the state reaches READY, then stops watching.
 */
package app.permissions2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bluetooth2.BleManager
import app.bluetooth2.BleManagerImpl.ConnectionState
import com.alrorio.author.connect.core.util.ScreenUtil

class PermissionsViewModel(
    private val bluetooth: BleManager
) : ViewModel() {

    private val screenUtil: ScreenUtil by lazy { ScreenUtil() }
    private var disposable: io.reactivex.disposables.Disposable? = null

    private val resultTrigger: MutableLiveData<Unit> = MutableLiveData()

    val resultLiveData: LiveData<Unit>
        get() = resultTrigger

    /**
     * Each call ends the previous subscription before storing the new one.
     */
    fun observeBluetoothState() {
        disposable?.dispose()
        disposable = bluetooth.observeState()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it == ConnectionState.READY) {
                        // Setting value needs the main thread, which the observeOn ahead of
                        // subscribe provides.
                        resultTrigger.value = Unit
                        disposable?.dispose()
                    }
                },
                { timber.log.Timber.e(it) }
            )
    }

    /**
     * toInt truncates, so 2.7 pixels becomes 2.
     */
    fun dpToPx2(dp: Float): Int = screenUtil.dpToPx(dp).toInt()

    override fun onCleared() {
        // Ends any pending subscription when the view model is discarded.
        disposable?.dispose()
        super.onCleared()
    }

}

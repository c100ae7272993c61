/*
 * Holds the state for SMS code confirmation. It starts a resend countdown when created, reporting
 * each tick and the finish through timerState, and reports confirm and resend outcomes through
 * uiState. Both requests go through the screenArguments object, whose callbacks either set a UI
 * state or run a navigation command. Their subscriptions are collected in one CompositeDisposable,
 * which is disposed together with the timer when the view model is cleared. screenArguments must
 * be assigned before confirmCode or resendCode is called.
 */
package app.smscode

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation2.Navigator
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import auth.sms.SmsConfirmationParams as SmsCodeConfirmArguments
import uistate.ConfirmAction
import com.alrorio.author.connect.features.login_group.features.sms_code_confirm.domain.state.SmsCodeConfirmUiState
import com.alrorio.author.connect.features.login_group.features.sms_code_confirm.domain.state.TimerState
import kotlin.properties.Delegates.notNull
import io.reactivex.disposables.CompositeDisposable

class SmsCodeConfirmViewModel(
    override val navigator: Navigator
) : BaseViewModel(navigator) {

    /**
     * Nullable so startTimer can cancel the previous countdown and onCleared can cancel the last
     * one.
     */
    private var timer: CountDownTimer? = null
    private val mutableUiState = MutableLiveData<SmsCodeConfirmUiState>()
    private val mutableTimerState = MutableLiveData<TimerState>()
    private val disposables = CompositeDisposable()
    private var code: String? = null
    val uiState: LiveData<SmsCodeConfirmUiState> = mutableUiState
    val timerState: LiveData<TimerState> = mutableTimerState
    /**
     * The notNull delegate throws IllegalStateException on any read before the first assignment.
     */
    var screenArguments: SmsCodeConfirmArguments by notNull()

    init {
        // The countdown starts when the view model is created, not when the screen is first shown.
        startTimer()
    }

    // Five-minute resend countdown, ticking once per second
    private fun startTimer() {
        // Cancelling first keeps two timers from posting ticks at once after a resend.
        timer?.cancel()

        timer = object : CountDownTimer(300_000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down: 299_500 ms left gives 299 seconds.
                val seconds = (millisUntilFinished / 1_000).toInt()

                // postValue may be called from any thread; if several values are posted before the
                // main thread runs, only the last one is delivered.
                mutableTimerState.postValue(TimerState.OnTick(seconds))
            }

            override fun onFinish() {
                mutableTimerState.postValue(TimerState.Stopped)
            }
        }
            .apply { start() }
    }

    fun confirmCode(smsCode: String) {
        disposables.add(
            screenArguments.confirmSmsCode(
                {
                    // A restore-password confirmation goes through a dialog state that carries the
                    // command; any other action runs the command at once.
                    when (screenArguments.userDataState) {
                        ConfirmAction.CONFIRM_RESTORE_PASSWORD -> mutableUiState.value =
                            SmsCodeConfirmUiState.SuccessRestorePasswordConfirm(screenArguments.navigationCommandAfterConfirm)

                        else -> screenArguments.navigationCommandAfterConfirm()
                    }
                },
                { throwable: Throwable ->
                    mutableUiState.value =
                        SmsCodeConfirmUiState.ErrorState(NetworkErrorHandler.handle(throwable).resId)
                },
                smsCode
            )
        )
    }

    fun resendCode() {
        disposables.add(
            screenArguments.retryRequestSmsCode(
                {
                    // A successful resend resets the screen to Initial, which hides the spinner
                    // and clears the input, then restarts the full countdown.
                    mutableUiState.value = SmsCodeConfirmUiState.Initial
                    startTimer()
                },
                { throwable: Throwable ->
                    mutableUiState.value =
                        SmsCodeConfirmUiState.ErrorState(NetworkErrorHandler.handle(throwable).resId)
                }
            )
        )
    }

    // A code is complete once it holds exactly six digits
    fun isCodeComplete() = code?.length == 6

    fun filterCode(code: String) {
        // Keeps digits only: " 12-34 56" becomes "123456", which is complete, while seven digits
        // are not.
        this.code = code.filter {
            it.isDigit()
        }
    }

    override fun onCleared() {
        // The timer is cancelled before disposal so no tick is posted after clearing; disposing
        // also disposes every request added so far.
        timer?.cancel()
        disposables.dispose()
        super.onCleared()
    }

    companion object
}

/*
 * Reads one device setting and turns the reply into a bound or not-bound summary on the view.
 * viewIsReady resets the view and starts the read on the io scheduler, and the result comes back
 * on the main thread to onReply or, for any error, to onFailure. The one pending request lives in
 * disposables: detachView and navigateBack clear it, and destroy disposes it. Every view call
 * first checks that a view is still attached.
 */
package modem

import app.model.Variant
import auth.Credentials
import base.BasePresenter
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.commands.ReadSettingCommand
import com.alrorio.author.connect.core.commands.ReadSettingReply
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.SendCommandRequest
import com.alrorio.author.connect.core.rest.SendCommandResponse
import com.alrorio.author.connect.core.rest.SendCommandService
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import device.ModemBaseView
import device.OptionalTextView
import device.state.DeviceStateMachine
import device.state.IdleState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Pairing status of one modem variant (IGLA = setting 0, autostart = setting 26): when the view is
 * ready it reads the variant's setting through the REST command channel and shows bound / not bound,
 * or the error of the request behind the info sign.
 */
class ModemStatusPresenter<D : Variant>(
    private val variant: D,
    private val credentials: Credentials,
    private val sendCommandService: SendCommandService,
) : BasePresenter<OptionalTextView<D>>(), ModemBaseView<D> {

    private val disposables = CompositeDisposable()

    override fun viewIsReady() {
        val view = view ?: return
        view.showText(OptionalText.StringId(titleRes()))
        view.onCancel()
        view.onClose()
        view.showLoading()
        view.showProgress()
        // Clearing first drops any earlier read still in flight, so a repeated viewIsReady cannot
        // have two replies race to update the view.
        disposables.clear()
        // Any error from the request, whatever its kind, reaches the view as
        // RR_DEVICE_COMMUNICATION_ERROR; only replies that do arrive carry their own result.
        disposables.add(
            readSetting(variant.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onReply) { onFailure(RestResult.RR_DEVICE_COMMUNICATION_ERROR) }
        )
    }

    /**
     * Drops the pending request, puts the variant's state back to idle and reads the status again
     * (the error dialog's Refresh and a tap while loading both land here).
     */
    override fun navigateBack() {
        disposables.clear()
        DeviceStateMachine.setState(variant, IdleState())
        viewIsReady()
    }

    override fun detachView() {
        disposables.clear()
        super.detachView()
    }

    /**
     * After dispose the composite disposes anything added to it at once, so a read started after
     * destroy is cancelled immediately.
     */
    override fun destroy() = disposables.dispose()

    /**
     * Signs the request with the login and password, and uses the same 10000 ms both as the
     * request timeout and, as a Long, inside the command bytes.
     */
    private fun readSetting(settingId: Long) =
        sendCommandService.sendCommand(
            SendCommandRequest(
                credentials.login(),
                credentials.password(),
                TIMEOUT_MILLIS,
                ReadSettingCommand(TIMEOUT_MILLIS.toLong(), settingId).toByteArray()
            )
        )

    private fun onReply(reply: SendCommandResponse) {
        val result = reply.result
        // A null result also differs from RR_SUCCESS, so it takes the failure path and is shown as
        // RR_DEVICE_COMMUNICATION_ERROR.
        if (result != RestResult.RR_SUCCESS) {
            onFailure(result ?: RestResult.RR_DEVICE_COMMUNICATION_ERROR)
            return
        }
        val view = view ?: return
        view.onSync()
        view.onRetry2()
        if (isSettingUnset(reply.data())) {
            view.onStart2()
            view.showSummary(OptionalText.StringId(R.string.not_bound))
        } else {
            view.onRefreshed()
            view.showSummary(OptionalText.StringId(R.string.bound))
        }
    }

    private fun onFailure(result: RestResult) {
        val view = view ?: return
        view.onSync()
        view.onRetry2()
        view.onSaved()
        view.onStop2()
        view.showSummary(OptionalText.StringId(result.resId))
        view.showResult(OptionalText.StringId(titleRes()), result)
    }

    // a value of 0xFFFFFFFF marks the setting as unset
    private fun isSettingUnset(data: ByteArray): Boolean =
        Unsigned.uintFromBytes(ReadSettingReply.fromData(data).value()) == 4294967295L

    /**
     * The cast widens D to Variant so that this when, used as an expression, has to be exhaustive;
     * it compiles only because Zero and Alpha cover every Variant.
     */
    private fun titleRes(): Int = when (variant as Variant) {
        is Variant.Zero -> R.string.igla_status_title
        is Variant.Alpha -> R.string.autostart_value
    }

    private companion object {
        const val TIMEOUT_MILLIS = 10000
    }
}

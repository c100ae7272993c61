/*
 * Shared device status screen: it inflates the device settings layout and lets the injected
 * presenter drive it through view callbacks that toggle the progress bar, status image and info
 * sign and set or clear click listeners. The presenter is attached in onStart, told the view is
 * ready in onResume, detached in onStop and destroyed in onDestroyView. Subclasses supply
 * showSummary and must inject the presenter before onStart, or the lateinit access throws.
 */
package app.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import app.databinding.DeviceSettingsBinding
import javax.inject.Inject
import modem.ModemStatusPresenter
import device.OptionalTextView
import app.model.Variant

abstract class BaseStatusFragment<D : Variant> : BindingFragment<DeviceSettingsBinding>(),
    OptionalTextView<D>,
    ErrorDialogFragment.Callback {

    @Inject
    lateinit var presenter: ModemStatusPresenter<D>

    override fun showLoading() {
        // While loading, tapping the settings text navigates back; onSync removes this listener.
        binding.deviceSettingsTv.setOnClickListener {
            onRetryClicked(it)
        }
    }

    /**
     * Also called by the error dialog's refresh button, because this fragment is the dialog's
     * parent, so refresh navigates back rather than reloading.
     */
    override fun onRetry() {
        presenter.navigateBack()
    }

    override fun onRetry2() {
        hideProgress()
        binding.deviceStateImage.visibility = View.GONE
    }

    override fun onCancel() {
        binding.infoSignDevice.visibility = View.GONE
    }

    override fun onStop2() {
        binding.infoSignDevice.visibility = View.VISIBLE
    }

    override fun onClose() {
        binding.infoSignDevice.setOnClickListener(null)
    }

    override fun onSaved() {
        binding.deviceStateImage.visibility = View.VISIBLE
        binding.deviceStateImage.setImageResource(R.drawable.question_sign)
    }

    override fun showText(textResource: OptionalText) {
        binding.deviceNameSettings.text = textResource.getString(context)
    }

    override fun showItemState(textResource: OptionalText, errorResId: Int) {
        // Showing the dialog on childFragmentManager makes this fragment its parent, which is how
        // the dialog finds the Callback.
        ErrorDialogFragment.newInstance(textResource.getString(context), errorResId)
            .show(childFragmentManager, "error dialog")
    }

    override fun showResult(textResource: OptionalText, restResult: RestResult) {
        // The dialog does not open now; it opens only when the info sign is tapped, until onClose
        // clears the listener.
        binding.infoSignDevice.setOnClickListener { showErrorDialogOnClick(textResource, restResult, it) }
    }

    override fun onStart2() {
        binding.deviceStateImage.visibility = View.VISIBLE
        binding.deviceStateImage.setImageResource(R.drawable.pair_status_false)
    }

    override fun onSync() {
        binding.deviceSettingsTv.setOnClickListener(null)
    }

    override fun onRefreshed() {
        binding.deviceStateImage.visibility = View.VISIBLE
        binding.deviceStateImage.setImageResource(R.drawable.pair_status_true)
    }

    /**
     * Open so subclasses can change how progress is hidden; onRetry2 also goes through it.
     */
    open fun hideProgress() {
        binding.deviceProgress.visibility = View.GONE
    }

    override fun showProgress() {
        binding.deviceProgress.visibility = View.VISIBLE
    }

    /**
     * Only the result's resource id is passed on, becoming the dialog message; the view is not
     * used.
     */
    private fun showErrorDialogOnClick(textResource: OptionalText, restResult: RestResult, view: View) {
        showItemState(textResource, restResult.resId)
    }

    private fun onRetryClicked(view: View) = presenter.navigateBack()

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        DeviceSettingsBinding.inflate(inflater, container, false)

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.viewIsReady()
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.destroy()
    }
}

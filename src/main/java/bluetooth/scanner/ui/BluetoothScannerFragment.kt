/*
 * Shows the Bluetooth scan results and turns each ConnectionState from the view model's uiState
 * into visibility changes, list updates or dialogs. Dependencies are injected in onAttach, and the
 * view model is built lazily from the injected factory. onViewCreated sets up the toolbar. Each
 * onResume wires the views, subscribes to state at most once and calls viewModel.onStart; onStop
 * calls viewModel.onStop. The swipe gesture, the refresh button, the no-devices button and the
 * dialog's cancel button all call viewModel.onAccessAvailable.
 */
package bluetooth.scanner.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.ScannerBleBinding
import app.ui.view.ViewUtils
import bluetooth2.BluetoothViewModelFactory
import bluetooth3.BluetoothDeviceItemGroup
import com.alrorio.author.connect.core.binder.BindingDiffUtilCallback as BluetoothDeviceDiffCallback
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.core.binder.BinderAdapter
import com.alrorio.author.connect.core.binder.bindWith
import com.alrorio.author.connect.core.binder.binderAdapterOf
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import com.google.android.material.appbar.MaterialToolbar
import connectionstate.ConnectionState
import device5.BluetoothDeviceGroupViewHolderFactory

class BluetoothScannerFragment : BindingFragment<ScannerBleBinding>() {

    /**
     * Set by inject2 in onAttach; it must be set before viewModel is first read, or the lateinit
     * access throws.
     */
    lateinit var bleScannerViewModelFactory: BluetoothViewModelFactory.Factory

    /**
     * Lazy, so the factory is only used at the first access, which happens after injection.
     */
    private val viewModel: BleScannerViewModel by lazy {
        ViewModelProvider(this, bleScannerViewModelFactory.create()).get(BleScannerViewModel::class.java)
    }
    /**
     * Looked up again on every access through requireView, so reading it without a view throws
     * IllegalStateException.
     */
    private val swipeRefreshLayout: SwipeRefreshLayout
        get() = requireView().findViewById(R.id.fragment_scanner_swipe_refresh)
    /**
     * This and the other lateinit views are assigned in setupViews, which must run before any
     * state is observed.
     */
    private lateinit var refreshButton: AppCompatImageButton
    private val loadingProgressBar: ContentLoadingProgressBar
        get() = requireView().findViewById(R.id.loading_progress)
    private val toolbar: MaterialToolbar
        get() = requireView().findViewById(R.id.toolbar)
    private var dialog: AlertDialog? = null
    private lateinit var btScanProgress: ProgressBar
    private lateinit var devicesRecycler: RecyclerView
    /**
     * Keeps observeState from registering a second observer when onResume runs again.
     */
    private var isStateObserved = false

    override fun onResume() {
        super.onResume()
        // setupViews comes before observeState because the observer writes to views that
        // setupViews assigns.
        setupViews()
        observeState()
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    override fun onStop() {
        viewModel.onStop()
        super.onStop()
    }

    override fun onAttach(context: Context) {
        // requireNotNull throws IllegalArgumentException if the activity's component is not
        // available.
        val component = requireNotNull(BluetoothActivity.bluetoothComponent())
        // Injection happens before super.onAttach, so the factory is already set for any later
        // lifecycle callback.
        component.component.inject2(this)
        super.onAttach(context)
    }

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ScannerBleBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container.
        return ScannerBleBinding.inflate(inflater,container, false)
    }

    /**
     * Casts the context directly, so a host that is not an AppCompatActivity throws
     * ClassCastException.
     */
    private fun setupToolbar() {
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        (requireContext() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun hideNoDevicesView() {
        ViewUtils.setVisible(binding.fragmentScannerNoDevicesView, false)
        // Removes the listener along with hiding the view, so the hidden button triggers nothing.
        binding.fragmentScannerNoDevicesButton.setOnClickListener(null)
    }

    private fun updateDevices(list: List<BluetoothDeviceItemGroup>?) {

        // The adapter is created on the first update; its click callback forwards the device to
        // viewModel.onDeviceClicked.
        if (devicesRecycler.adapter == null) {
            devicesRecycler.adapter = binderAdapterOf(
                bindWith(
                    BluetoothDeviceItemGroup::class,
                    BluetoothDeviceGroupViewHolderFactory(viewModel::onDeviceClicked)
                )
            )
        }

        (devicesRecycler.adapter as? BinderAdapter)?.let { adapter ->
            adapter.setItems(
                DiffUtil.calculateDiff(
                    BluetoothDeviceDiffCallback(
                        oldItems = adapter.itemList,
                        newItems = list.orEmpty()
                    ),
                    false
                ), list.orEmpty()
            )
        }
    }

    private fun setupViews() {
        swipeRefreshLayout.setOnRefreshListener { viewModel.onAccessAvailable() }
        devicesRecycler = binding.fragmentScannerDevicesRecycler
        devicesRecycler.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.HORIZONTAL
            )
        )
        refreshButton = requireView().findViewById(R.id.refresh_button)
        refreshButton.apply {
            visibility = View.VISIBLE
            setOnClickListener { viewModel.onAccessAvailable() }
        }
        // The toolbar's navigation click goes to viewModel.navigateToSettings, not back
        // navigation.
        btScanProgress = requireView().findViewById(R.id.fragment_scanner_scan_progress)
        toolbar.run {
            setNavigationOnClickListener {
                viewModel.navigateToSettings()
            }
        }
        hideNoDevicesView()
    }

    /**
     * Scanning disables the refresh button; INVISIBLE, unlike GONE, keeps the progress bar's
     * layout space.
     */
    private fun updateScanState(isScanning: Boolean) {
        refreshButton.isEnabled = !isScanning
        btScanProgress.visibility = if (isScanning) View.VISIBLE else View.INVISIBLE
    }

    private fun showNoDevices() {
        ViewUtils.setVisible(binding.fragmentScannerNoDevicesView, true)
        binding.fragmentScannerNoDevicesButton.setOnClickListener { viewModel.onAccessAvailable() }
    }

    // Does nothing while a previously created dialog is still showing.
    private fun showAlert(
        title: String? = null,
        message: String,
        positiveButton: String,
        negativeButton: String? = null,
        positiveAction: (() -> Unit),
        negativeAction: (() -> Unit) = {},
        isCancelable: Boolean = true,
    ) {
        // The new dialog replaces the stored reference only when the old one is no longer showing,
        // so a second alert during an open one is dropped.
        if (dialog?.isShowing == true) return

        dialog = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme).apply {
            title?.let { setTitle(title) }
            setMessage(message)
            setPositiveButton(positiveButton) { _, _ -> positiveAction() }
            negativeButton?.let {
                setNegativeButton(it) { _, _ -> negativeAction() }
            }
            setCancelable(isCancelable)
        }.create().apply { show() }
    }

    private fun observeState() {
        if (isStateObserved) return
        isStateObserved = true
        // Observes with the fragment as lifecycle owner, so updates arrive while the fragment is
        // at least started.
        viewModel.uiState.observe(this) { state ->
            when (state) {
                ConnectionState.Connecting -> {
                    updateScanState(false)
                    loadingProgressBar.hide()
                }
                // Paused is the only state that shows the scan progress and the only one that
                // stops the swipe-refresh spinner.
                ConnectionState.Paused -> {
                    updateScanState(true)
                    hideNoDevicesView()
                    loadingProgressBar.hide()
                    swipeRefreshLayout.isRefreshing = false
                }
                ConnectionState.Disconnected -> {
                    updateScanState(false)
                    hideNoDevicesView()
                    loadingProgressBar.hide()
                }
                // Searching shows the no-devices view, whose button starts access again.
                ConnectionState.Searching -> {
                    updateScanState(false)
                    showNoDevices()
                    loadingProgressBar.hide()
                }
                ConnectionState.Idle ->{
                    updateScanState(false)
                    loadingProgressBar.show()
                }
                is ConnectionState.Data -> updateDevices(state.list)
                is ConnectionState.Error.ConnectionError -> {
                    // Retry calls onDeviceClicked with the same device, and Cancel calls
                    // onAccessAvailable.
                    loadingProgressBar.hide()
                    showAlert(
                        title = getString(R.string.dialog_title_connection_failed),
                        message = getString(R.string.dialog_message_connection_failed).format(state.device.name),
                        positiveButton = getString(R.string.dialog_retry),
                        negativeButton = getString(R.string.dialog_cancel),
                        negativeAction = { viewModel.onAccessAvailable() },
                        positiveAction = { viewModel.onDeviceClicked(state.device) },
                        isCancelable = true
                    )
                }
                // The OK action is empty; the dialog only reports the failure.
                ConnectionState.Error.UnknownError -> {
                    updateScanState(false)
                    showAlert(
                        message = getString(R.string.dialog_scan_failed),
                        positiveButton = getString(R.string.ok_btn),
                        positiveAction = {  }
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance(): Fragment {
            return BluetoothScannerFragment()
        }

        /**
         * Same result as newInstance; each call returns a new fragment with no arguments.
         */
        fun create(): Fragment = newInstance()
    }
}

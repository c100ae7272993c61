/*
 * Shows the security settings screen and connects its switch, four feature checkboxes and reset
 * row to AppSecurityViewModel. onAttach injects the factory, which the lazily created view model
 * needs. onViewCreated then sets up the toolbar, the listeners that call into the view model, and
 * the LiveData observers that write states back into the views.
 */
package app.injection

import app.ui.view.ViewUtils
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.databinding.AppSecuritySettingsBinding
import app.di.fragment2.FragmentComponentHolder
import app.di.fragment2.SecurityViewModelFactory
import app.features.FeatureFlag
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.customviews.BaseTitleCheckView
import com.alrorio.author.connect.views.customview.IndeterminateCheckBox
import javax.inject.Inject

class SecuritySettingsFragment : BindingFragment<AppSecuritySettingsBinding>() {

    companion object {
        fun newInstance(): SecuritySettingsFragment = SecuritySettingsFragment()
    }

    @Inject
    lateinit var viewModelFactory: SecurityViewModelFactory.AssistedFactory

    /**
     * Lazy, so the factory is read only after onAttach has injected it; first access happens in
     * onViewCreated.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory.create()).get(AppSecurityViewModel::class.java)
    }

    /**
     * Held in this fragment's ViewModelStore, so the same holder is returned across configuration
     * changes.
     */
    private val componentHolder by lazy {
        ViewModelProvider(this).get(FragmentComponentHolder::class.java)
    }

    /**
     * Exhaustive over FeatureFlag; a new flag needs a view branch here.
     */
    private fun findCheckView(feature: FeatureFlag): BaseTitleCheckView = when(feature) {
        FeatureFlag.QUICK_ACTIONS_ACTIVATION -> binding.quickActionsActivationView
        FeatureFlag.CAR_BLOCKING -> binding.carBlockActivationView
        FeatureFlag.ENGINEER_SETTINGS_ENTRANCE -> binding.engineerSettingsActivationView
        FeatureFlag.SERVICE_MODE_ACTIVATION -> binding.serviceModeActivationView
    }

    private fun setFeatureChecked(feature: FeatureFlag, checked: Boolean) {
        findCheckView(feature).setChecked(checked)
    }

    private fun setupToolbar() {
        // The cast throws if the host activity is not an AppCompatActivity.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbar)
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener { viewModel.navigateToBack() }
    }

    private fun setupCheckViews() {
        binding.securityActivationView.setSwitchListener { _, isChecked ->
            viewModel.setSecurityActivated(isChecked)
        }
        // Unavailable features are hidden but still get a listener.
        for (feature in FeatureFlag.values()) {
            val view = findCheckView(feature)
            ViewUtils.setVisible(view, viewModel.isFeatureAvailable(feature))
            view.setOnCheckChangeListener(object : IndeterminateCheckBox.OnStateChangeListener { override fun onStateChanged(checkBox: IndeterminateCheckBox, state: IndeterminateCheckBox.CheckState) = viewModel.onFeatureToggled(feature, state) })
        }
    }

    private fun updateCheckedFeatures(features: Set<FeatureFlag>) {
        // Every flag is set on each update: e.g. {CAR_BLOCKING} checks the car-blocking view and
        // unchecks the other three.
        val unchecked = FeatureFlag.values().toMutableSet().apply {
            removeAll(features)
        }
        for (feature in features) {
            setFeatureChecked(feature, true)
        }
        for (feature in unchecked) {
            setFeatureChecked(feature, false)
        }
    }

    private fun setupViewModelObserving() {
        // The same value sets the master switch and disables all four feature views while it is
        // false.
        viewModel.securityActivatedState.observe(viewLifecycleOwner) {
            binding.securityActivationView.setChecked(it)
            binding.quickActionsActivationView.setEnabled(it)
            binding.carBlockActivationView.setEnabled(it)
            binding.engineerSettingsActivationView.setEnabled(it)
            binding.serviceModeActivationView.setEnabled(it)
        }
        viewModel.pinCodeSetState.observe(viewLifecycleOwner) {
            // The reset row is shown only while a PIN is stored.
            ViewUtils.setVisible(binding.pinResetView, it)
        }
        viewModel.enabledFeatures.observe(viewLifecycleOwner) {
            updateCheckedFeatures(it)
        }
        binding.pinResetView.setOnClickListener {
            viewModel.requestPinReset()
        }
    }

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): AppSecuritySettingsBinding = AppSecuritySettingsBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before any later step
        // reads the view model.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupCheckViews()
        setupViewModelObserving()
    }

}

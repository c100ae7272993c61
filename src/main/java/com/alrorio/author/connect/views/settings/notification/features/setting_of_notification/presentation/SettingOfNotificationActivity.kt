/*
 * Shows one notification setting received through the intent, lets the user pick a calls option
 * and an SMS option, and returns the saved result to the caller. Dagger injection runs first in
 * onCreate, and the view model is then built lazily from the injected factory and the parcelled
 * NotificationSetting. Its uiState LiveData drives everything on screen: the progress indicator,
 * whether the container is enabled, the OK button, the checked cells, the error snackbar, and
 * finishing with RESULT_OK. createIntent stores the setting under the same key that the extras
 * property reads.
 */
package com.alrorio.author.connect.views.settings.notification.features.setting_of_notification.presentation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import device.auth.DeviceAuthViewModelFactory
import com.alrorio.author.connect.R
import app.databinding.SettingOfNotificationBinding
import app.notification.di2.ActivityComponentHolder
import javax.inject.Inject
import ui.notification.NotificationSettingViewModel
import notification.settings.NotificationSetting
import telephony.state.SettingOfNotificationUiState
import app.ui.view.ViewUtils

class SettingOfNotificationActivity:
    AppCompatActivity(R.layout.activity_setting_of_notification)
{
    /**
     * Parsed on first access. On API 33 and above it uses the typed getParcelable, and below that
     * the deprecated untyped call plus a safe cast. A missing bundle, a missing key or a value of
     * the wrong type all become null, and requireNotNull then throws IllegalArgumentException.
     */
    private val extras: NotificationSetting by lazy{
        requireNotNull(
            intent
                .extras
                ?.let{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        it.getParcelable(
                            "SettingOfNotificationExtras",
                            NotificationSetting::class.java
                        )
                    }else{
                        @Suppress("DEPRECATION")
                        it.getParcelable<Parcelable>("SettingOfNotificationExtras")
                            as? NotificationSetting
                    }
                }
        )
    }

    /**
     * Set by the inject call in onCreate, so nothing may touch viewModel before that call runs.
     */
    @Inject
    lateinit var viewModelFactory: DeviceAuthViewModelFactory.AssistedFactory


    /**
     * Fetched through ViewModelProvider, so the same holder instance is returned for as long as
     * this activity's ViewModelStore lives, including across configuration changes.
     */
    private val componentHolder: ActivityComponentHolder by lazy{
        ViewModelProvider(this)[ActivityComponentHolder::class.java]
    }

    /**
     * The instance comes from calling the factory's create directly, not through
     * ViewModelProvider, so this code puts it in no ViewModelStore.
     */
    private val viewModel: NotificationSettingViewModel by lazy{
        viewModelFactory.create(
            extras = extras
        )
            .create(NotificationSettingViewModel::class.java)
    }

    private lateinit var binding: SettingOfNotificationBinding

    private fun bindCellActions(){
        with(binding){
            // Each cell group calls back into the view model, which reports the new choice through
            // uiState.
            settingCallsGroup.onClickCellAction = viewModel::onCallsSelected
            settingSmsGroup.onClickCellAction = viewModel::onSmsSelected
            toolbar.setNavigationOnClickListener(::onNavigationClick)
        }
    }

    /**
     * Same back handling as the home menu item.
     */
    private fun onNavigationClick(view: View){
        onBackPressed()
    }

    private fun bindOkButton(){
        binding.okButton.setOnClickListener(::onOkClick)
    }

    private fun onOkClick(view: View){
        // Nothing happens here directly; the outcome arrives later as a FinishState or ErrorState
        // in uiState.
        viewModel.save()
    }

    private fun setupToolbar(){
        setSupportActionBar(binding.toolbar)
        val actionBar =
            requireNotNull(this.supportActionBar)
        actionBar.setDisplayHomeAsUpEnabled(true)
        // Reading extras here forces the lazy parse, so bad intent data fails during onCreate.
        actionBar.setTitle(extras.settingName)
    }

    private fun observeState(){
        val lifecycleOwner = this@SettingOfNotificationActivity
         viewModel
            .uiState
            .observe(lifecycleOwner) {
                when(it){
                    SettingOfNotificationUiState.Idle -> {

                        binding.progressChangedSetting.hide()
                        binding.settingOfNotificationContainer.isEnabled = true
                    }

                    is SettingOfNotificationUiState.StatesSnapshot -> {

                        // OK is visible only while hasChanges reports a difference from the loaded
                        // values.
                        ViewUtils.setVisible(
                            view = binding.okButton,
                            isVisible = viewModel.hasChanges()
                        )

                        // The enum ordinal is used as the cell index, so the enum order must match
                        // the order of cells in each group.
                        binding.settingCallsGroup.setCheckedCell(
                            it.callsState.ordinal
                        )
                        binding.settingSmsGroup.setCheckedCell(
                            it.smsState.ordinal
                        )
                        binding.progressChangedSetting.hide()
                        binding.settingOfNotificationContainer.isEnabled = true
                    }

                    is SettingOfNotificationUiState.FinishState -> {
                        val resultIntent = Intent()
                        resultIntent.putExtra(
                            "com.alrorio.author.connect.SettingOfNotificationActivityResult",
                            it.result
                        )

                        // The result must be set before finish, or the caller never receives it.
                        setResult( RESULT_OK, resultIntent)
                        finish()

                    }


                    SettingOfNotificationUiState.Closed -> {
                        // Shows progress and disables the container until the next state brings
                        // them back.
                        binding.progressChangedSetting.show()
                        binding.settingOfNotificationContainer.isEnabled = false
                    }

                    is SettingOfNotificationUiState.ErrorState -> {

                        // Re-enables the screen so the user can retry after the error shows.
                        binding.settingOfNotificationContainer.isEnabled = true
                        binding.progressChangedSetting.hide()

                        ViewUtils.showSnackbar(
                            root = binding.settingOfNotificationContainer,
                            errorMessage = getString(it.errorMessageId),
                            backgroundRes = R.color.error
                        )

                    }
                }
            }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before any use of viewModel, whose lazy
        // initializer needs viewModelFactory.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        binding = SettingOfNotificationBinding.inflate(layoutInflater);
        setContentView(binding.root)
        setupToolbar()
        // Registered once per activity instance; LiveData delivers the latest state whenever the
        // activity becomes started.
        observeState()

    }


    companion object {
        fun createIntent(
            context: Context,
            extras: NotificationSetting
        ): Intent {
            return Intent(
                context,
                SettingOfNotificationActivity::class.java
            )
                .putExtras(
                    Bundle().apply {
                        // Same key that the extras property reads on the receiving side.
                        putParcelable(
                            "SettingOfNotificationExtras",
                            extras
                        )
                    }
                )
        }
    }

    /**
     * Bindings and refresh run on every resume, so the state reloads each time the screen returns;
     * the state is observed once, from onCreate.
     */
    override fun onResume() {
        super.onResume()
        bindCellActions()
        bindOkButton()
        viewModel.refresh()

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The home item goes back, and then the superclass result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Builds a profile and settings screen at runtime from the view model's layout configuration. Each
 * SettingsGroup becomes an optional header text plus a vertical container of rows, which are
 * either disclosure cells or footer buttons. onCreate injects dependencies through a component
 * kept in a ViewModel, then sets up the toolbar, builds the content and subscribes to the view
 * model's LiveData. Layout events rebuild every row, and item events rebind one row found through
 * rowViews. Navigation events open dialogs whose confirm buttons call view model actions such as
 * removeAccount, signOut, cancelSubscription or resumeSubscription.
 */
package com.alrorio.author.connect.features.profile_remastered

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider
import app.ProfileRemasteredComponentHolder
import app.ProfileRemasteredViewModelFactory
import app.dialog.DestructiveChoiceDialog
import app.dialog.ExitDialog
import app.dialog.InfoDialog2
import app.dialog.SingleChoiceDialog
import app.helpers.BitUtils
import logging.ErrorLogger
import app.navigation2.RouterBinder
import app.ui.view.ViewUtils
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.dagger.component.HasComponentDependencies
import com.alrorio.author.connect.core.manager.support.SupportManager
import com.alrorio.author.connect.core.util.language.base.AutoLanguageChangeActivity
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.customviews.BaseTitleValueDisclosureView
import settingsmenu.SettingsGroup
import settingsmenu.SettingsItem
import ui.dialog.withMultilineTitle
import javax.inject.Inject

class ProfileRemasteredActivity : AutoLanguageChangeActivity(R.layout.activity_profile_new), HasComponentDependencies {

    companion object IntentFactory {
        /**
         * Each flag is passed to addFlags, which ORs it into the intent's flags, so passing two
         * flags sets both bits. An empty array leaves the flags unchanged.
         */
        fun createIntent(context: Context, flags: IntArray): Intent {
            return Intent(context, ProfileRemasteredActivity::class.java).apply {
                if (flags.isNotEmpty()) flags.forEach(::addFlags)
            }
        }
    }

    @Inject
    override lateinit var dependenciesMap: MutableMap<Class<out ComponentDependencies>, ComponentDependencies>

    @Inject
    override lateinit var navigationActionProvider: RouterBinder

    @Inject
    lateinit var supportManager: SupportManager

    @Inject
    lateinit var viewModelFactory: ProfileRemasteredViewModelFactory.ViewModelFactoryProvider

    /**
     * Created on first access, which needs viewModelFactory to be injected already. Reading it
     * before the inject call in onCreate would throw UninitializedPropertyAccessException.
     */
    override val viewModel by lazy { ViewModelProvider(this, viewModelFactory.create())[ProfileViewModel::class.java] }
    override var fragmentContainerId: Int = R.id.fragmentContainerView

    /**
     * Each of these getters calls findViewById on every access instead of caching the view. They
     * are read only from setupToolbar, rebuildContent and observers, all of which run after
     * super.onCreate.
     */
    private val demoLogoView: TextView get() = findViewById(R.id.toolbar_demo_logo)
    /**
     * Uses the default ViewModelProvider factory, so the holder and the Dagger component it
     * supplies outlive configuration changes of this activity.
     */
    private val componentHolder by lazy { ViewModelProvider(this)[ProfileRemasteredComponentHolder::class.java] }
    private val profileContainer: LinearLayoutCompat get() = findViewById(R.id.profile_container_view)
    private val progressBarView: View get() = findViewById(R.id.progress_bar)
    private val toolbar: Toolbar get() = findViewById(R.id.toolbar)
    private val appLogo: ImageView get() = findViewById(R.id.toolbar_app_logo)
    /**
     * Maps each SettingsItem to the view that currently shows it. addSectionRows fills it,
     * rebuildContent clears it and refreshRowView reads it. If an item appears in two sections,
     * the later view replaces the earlier entry.
     */
    private val rowViews = HashMap<SettingsItem, View>()

    /** Sets the protected [navigationActionProvider] for the injector in another package. */
    fun injectNavigationActionProvider(routerBinder: RouterBinder) {
        navigationActionProvider = routerBinder
    }

    private fun openUrl(url: String) {
        val builder = CustomTabsIntent.Builder().build()
        builder.launchUrl(this, Uri.parse(url)) }

    /**
     * Uri.parse throws NullPointerException when given a null string, so a missing payment URL
     * shows the generic error dialog instead of opening a browser.
     */
    private fun openWebsite() {
        try {
            Intent(Intent.ACTION_VIEW).run {
                data = Uri.parse(viewModel.paymentUrl)
                startActivity(this) }
        } catch (_: NullPointerException) {
            showInfoDialog(OptionalText.StringId(R.string.something_went_wrong)) }
    }

    /**
     * Rebuilds the item from the view model and rebinds its existing row in place. It returns
     * silently when the item is not a CellItem, for example a ButtonItem, or when no disclosure
     * view is registered for it.
     */
    private fun refreshRowView(settingsItem: SettingsItem) {
        val item = viewModel.buildItem(settingsItem) as? ProfileViewModel.ProfileItem.CellItem ?: return
        val view = rowViews[settingsItem] as? BaseTitleValueDisclosureView ?: return
        bindDisplayItem(view, item)
    }

    /**
     * The map and the container are cleared first so that views and entries from the previous
     * layout do not remain. Sections are then added in the order groups() returns them, each with
     * its header before its rows.
     */
    private fun rebuildContent() {
        rowViews.clear()
        profileContainer.removeAllViews()
        viewModel.layoutConfiguration.groups().forEach { section ->
            addSection(section)
            addSectionRows(section) }
    }

    /**
     * Account deletion takes two confirmations. Approving this first dialog only opens the final
     * one, and removeAccount runs only when the second dialog is approved.
     */
    private fun showDeleteAccountDialog() {
        val dialog = DestructiveChoiceDialog(
            message = OptionalText.StringId(R.string.user_act_question),
            approveActionText = OptionalText.StringId(R.string.user_dial_del_ok),
            cancelActionText = OptionalText.StringId(R.string.user_dial_del_no),
            onApprove = ::showDeleteAccountFinalDialog
        )
        dialog.show(supportFragmentManager, "ACCOUNT_DELETE_DIALOG_TAG")
    }

    private fun showDeleteAccountFinalDialog() {
        val dialog = DestructiveChoiceDialog(
            message = OptionalText.StringId(R.string.user_dial_del_question),
            approveActionText = OptionalText.StringId(R.string.user_dial_del),
            cancelActionText = OptionalText.StringId(R.string.user_dial_del_acc_cancel),
            onApprove = { viewModel.removeAccount() }
        )
        dialog.show(supportFragmentManager, "ACCOUNT_DELETE_DIALOG_TAG")
    }

    /**
     * Logout needs a single confirmation, and signOut runs only when the dialog's confirm action
     * is chosen.
     */
    private fun showLogoutDialog() {
        ExitDialog.factory.create(
            onConfirm = { viewModel.signOut() }
        ).show(supportFragmentManager, "ACCOUNT_EXIT_DIALOG_TAG") }

    /**
     * Unbinding is confirmed twice. The final approve calls resumeSubscription, which unpairs the
     * modem.
     */
    private fun showModemUnbindDialog() {
        val dialog = DestructiveChoiceDialog(
            message = OptionalText.StringId(R.string.user_dial_unbind_confirm),
            approveActionText = OptionalText.StringId(R.string.user_dial_del_ok),
            cancelActionText = OptionalText.StringId(R.string.user_dial_del_no),
            onApprove = ::showModemUnbindSecondDialog
        )
        dialog.show(supportFragmentManager, "MODEM_UNBIND_DIALOG_TAG") }

    private fun showModemUnbindSecondDialog() {
        val dialog = DestructiveChoiceDialog(
            message = OptionalText.StringId(R.string.user_dial_unbind_second_confirm),
            approveActionText = OptionalText.StringId(R.string.user_dial_unbind_second_approve_action),
            cancelActionText = OptionalText.StringId(R.string.user_dial_unbind_second_cancel_action),
            onApprove = { viewModel.resumeSubscription() }
        )
        dialog.show(supportFragmentManager, "MODEM_UNBIND_DIALOG_TAG")
    }

    /**
     * Exactly one logo is shown: the demo logo when subscriptions are enabled, otherwise the app
     * logo. The navigation arrow goes through the overridden onBackPressed, so the view model
     * handles it.
     */
    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false) }
        ViewUtils.setVisible(appLogo, !viewModel.isSubscriptionEnabled)
        ViewUtils.setVisible(demoLogoView, viewModel.isSubscriptionEnabled)
        toolbar.setNavigationOnClickListener{ onBackPressed() }

    }

    /**
     * All observers are bound to this activity's lifecycle. onCreate registers them after the
     * first rebuildContent, so a value already held by layoutChanges is delivered once the
     * activity starts and rebuilds the rows again.
     */
    private fun observeViewModel() {
        viewModel.itemEvents.observe(this) { item ->
            refreshRowView(item)
        }

        viewModel.layoutChanges.observe(this) { rebuildContent() }
        // The text of an info message is treated as a URL and opened in a Custom Tab rather than
        // displayed.
        viewModel.infoMessages.observe(this) { message -> openUrl(message.getString(this)) }
        viewModel.toastMessages.observe(this) { message -> showInfoDialog(message) }
        viewModel.loadingLive.observe(this) { visible -> ViewUtils.setVisible(progressBarView, visible) }

        // Each listed event opens its dialog or the payment page, and any other event value is
        // ignored by the else branch.
        viewModel.navigationEvent.observe(this) { event ->
            when (event) {
                ProfileViewModel.ProfileNavigationEvent.SHOW_LANGUAGE_SELECTION_DIALOG -> showLanguageDialog()
                ProfileViewModel.ProfileNavigationEvent.SHOW_MAP_SELECTION_DIALOG -> showMapProviderDialog()
                ProfileViewModel.ProfileNavigationEvent.SHOW_ACCOUNT_DELETE_DIALOG -> showDeleteAccountDialog()
                ProfileViewModel.ProfileNavigationEvent.SHOW_ACCOUNT_EXIT_DIALOG -> showLogoutDialog()
                ProfileViewModel.ProfileNavigationEvent.SHOW_MODEM_UNPAIRING_DIALOG -> showModemUnbindDialog()
                ProfileViewModel.ProfileNavigationEvent.SHOW_SUPPORT_CONTACT_DIALOG -> showSupportCommunicationDialog()
                ProfileViewModel.ProfileNavigationEvent.SHOW_UNSUBSCRIBE_DIALOG -> showUnsubscribeDialog()
                ProfileViewModel.ProfileNavigationEvent.SHOW_UNSUBSCRIBE_COMPLETE_ALERT -> showSubscriptionCompleteDialog()
                ProfileViewModel.ProfileNavigationEvent.SHOW_TEST_SUB_COMPLETE -> showTestSubDialog()
                ProfileViewModel.ProfileNavigationEvent.OPEN_PAYMENT_URL -> openWebsite()
                else -> Unit
            }
        }
    }

    /**
     * The pre-checked entry is the ordinal of currentLanguage, so languageOptions must follow the
     * enum order. For example, ordinal 2 checks the third choice, and tapping choice index 1 calls
     * selectLanguage(1).
     */
    private fun showLanguageDialog() {
        SingleChoiceDialog.factory.create(SingleChoiceDialog.Arguments(
            title = getString(R.string.profile_app_language_change_dialog_title),
            checkedItem = viewModel.currentLanguage.ordinal,
            choices = viewModel.languageOptions
                .map { getString(it.stringRes) }
                .toTypedArray(),
            onSelect = { index ->
                viewModel.selectLanguage(index) }
        )).show(supportFragmentManager, "LANGUAGE_CHOOSE_DIALOG_TAG")
    }

    /**
     * Works the same way as the language dialog: currentMapType.ordinal selects the checked row,
     * and the tapped index goes to selectMapType.
     */
    private fun showMapProviderDialog() {
        SingleChoiceDialog.factory.create(SingleChoiceDialog.Arguments(
            title = getString(R.string.profile_map_change_dialog_title),
            checkedItem = viewModel.currentMapType.ordinal,
            choices = viewModel.mapTypeOptions
                .map { getString(it.uiName) }
                .toTypedArray(),
            onSelect = { index ->
                viewModel.selectMapType(index) }
        )).show(supportFragmentManager, "MAP_PROVIDER_DIALOG_TAG")
    }

    /**
     * Titles are uppercased in the same order as availableCommunicationMethods, so the tapped
     * index maps straight back to a method. getOrNull skips an index outside the list, and the
     * dialog is dismissed in either case.
     */
    private fun showSupportCommunicationDialog() {
        val communicationMethods = supportManager.availableCommunicationMethods
        AlertDialog.Builder(this, R.style.SimpleOptionsListDialogTheme)
            .withMultilineTitle(getString(R.string.profile_support_communication_dialog_title))
            .setItems(
                communicationMethods
                    .map { method -> getSupportMethodTitle(method).uppercase() }
                    .toTypedArray()
            ) { dialog, which ->
                communicationMethods.getOrNull(which)?.let(::launchSupportCommunication)
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * The when is used as an expression with no else branch, so adding another
     * SupportCommunicationMethod fails to compile until it gets a title here.
     */
    private fun getSupportMethodTitle(method: SupportManager.SupportCommunicationMethod): String {
        return when (method) {
            SupportManager.SupportCommunicationMethod.BY_PHONE -> getString(R.string.profile_support_communication_by_phone_title)
            SupportManager.SupportCommunicationMethod.BY_EMAIL -> getString(R.string.profile_support_communication_by_email_title)
        }
    }

    /**
     * Resolves the OptionalText with this activity as context before passing the plain string to
     * the dialog.
     */
    private fun showInfoDialog(message: OptionalText) {
        InfoDialog2.factory.create(message.getString(this)).show(
            supportFragmentManager,
            "INFO_DIALOG_TAG"
        )
    }

    private fun showTestSubDialog() {
        AlertDialog.Builder(this, R.style.CustomDialogTheme)
            .setMessage("Test sub was set")
            .setPositiveButton(getString(android.R.string.ok)) { dialog, _ ->
                dialog?.dismiss()
            }
            .show()
    }

    private fun showSubscriptionCompleteDialog() {
        AlertDialog.Builder(this, R.style.CustomDialogTheme)
            .setMessage(R.string.subscription_complete_message)
            .setPositiveButton(getString(android.R.string.ok)) { dialog, _ ->
                dialog?.dismiss()
            }
            .show()
    }

    /**
     * Unsubscribing needs one confirmation, and cancelSubscription runs on approve. The dialog
     * reuses the account deletion fragment tag.
     */
    private fun showUnsubscribeDialog() {
        val dialog = DestructiveChoiceDialog(
            message = OptionalText.StringId(R.string.subs_profile_unsubscribe_dialog),
            approveActionText = OptionalText.StringId(R.string.subs_profile_unsubscribe),
            cancelActionText = OptionalText.StringId(android.R.string.cancel),
            onApprove = { viewModel.cancelSubscription() }
        )
        dialog.show(supportFragmentManager, "ACCOUNT_DELETE_DIALOG_TAG")
    }

    /**
     * A group adds nothing here when the view model returns no header for it.
     */
    private fun addSection(section: SettingsGroup) {
        val params = LinearLayoutCompat.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        section.createSectionHeader()?.let { profileContainer.addView(it, params) }
    }

    /**
     * The footer block gets a 40dp top margin and a 32dp bottom margin. Its buttons are a fixed
     * 240 by 40dp and centered, while rows in every other group span the full width with
     * wrap-content height.
     */
    private fun addSectionRows(section: SettingsGroup) {
        val params = LinearLayoutCompat.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            if (section == SettingsGroup.FOOTER) {
                topMargin = BitUtils.dp(40)
                bottomMargin = BitUtils.dp(32)
            }
        }
        val itemsParams = when (section) {
            SettingsGroup.FOOTER -> LinearLayoutCompat.LayoutParams(BitUtils.dp(240), BitUtils.dp(40)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            else -> LinearLayoutCompat.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
        val container = when (section) {
            SettingsGroup.FOOTER -> createFooterContainer()
            else -> createRowContainer()
        }
        // Every row is created, added to its container and registered in rowViews, so later item
        // events can find it.
        viewModel.layoutConfiguration.itemsFor(section).forEach { item ->
            val view = item.createRowView()
            container.addView(view, itemsParams)
            rowViews[item] = view
        }
        profileContainer.addView(container, params)
    }

    /**
     * SHOW_DIVIDER_MIDDLE draws the divider only between children, never above the first or below
     * the last. The two container builders differ only in the divider drawable.
     */
    private fun createFooterContainer(): LinearLayoutCompat {
        return LinearLayoutCompat(this).apply {
            dividerDrawable = getDrawable(R.drawable.table_footer_item_divider)
            showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
            orientation = LinearLayoutCompat.VERTICAL
        }
    }

    private fun createRowContainer(): LinearLayoutCompat {
        return LinearLayoutCompat(this).apply {
            dividerDrawable = getDrawable(R.drawable.table_row_divider)
            showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
            orientation = LinearLayoutCompat.VERTICAL
        }
    }

    /**
     * The when has no else branch, so ButtonItem and CellItem are the only ProfileItem kinds this
     * code accepts. Buttons take their look from a ContextThemeWrapper built with the style that
     * styleRes maps from the item's ButtonStyle.
     */
    private fun SettingsItem.createRowView(): View {
        return when (val item = viewModel.buildItem(this)) {
            is ProfileViewModel.ProfileItem.ButtonItem -> {
                AppCompatButton(
                    ContextThemeWrapper(
                        this@ProfileRemasteredActivity,
                        item.style.styleRes()
                    ),
                    null,
                    item.style.styleRes()
                ).apply {
                    text = item.title.getString(context)
                    setOnClickListener { item.action() }
                }
            }

            is ProfileViewModel.ProfileItem.CellItem ->
                BaseTitleValueDisclosureView(this@ProfileRemasteredActivity).also {
                    bindDisplayItem(it, item)
                }
        }
    }

    /**
     * Returns null when the view model has no header for this group. Otherwise it returns a text
     * view styled and filled from the header data.
     */
    private fun SettingsGroup.createSectionHeader(): View? {
        val sectionView = viewModel.buildSectionHeader(this) ?: return null

        return AppCompatTextView(
            ContextThemeWrapper(this@ProfileRemasteredActivity, sectionView.styleRes),
            null,
            sectionView.styleRes
        ).apply {
            text = sectionView.text.getString(this@ProfileRemasteredActivity)
        }
    }

    /**
     * Any exception from starting the support intent is logged and not shown to the user.
     */
    private fun launchSupportCommunication(method: SupportManager.SupportCommunicationMethod) {
        val intent = supportManager.intentToCommunicateByMethod(method)
        try {
            startActivity(intent)
        } catch (exception: Exception) {
            ErrorLogger.log(exception)
        }
    }

    /**
     * Both listeners are cleared first, so a row rebound through refreshRowView keeps no callbacks
     * from its earlier item. setChecked runs before the switch listener is attached, so setting
     * the state from code does not fire onSwitchAction. A null title or subtitle becomes an empty
     * string.
     */
    private fun bindDisplayItem(
        view: BaseTitleValueDisclosureView,
        item: ProfileViewModel.ProfileItem.CellItem
    ) {
        view.setSwitchListener(null)
        view.setOnClickListener(null)
        view.title = item.title?.getString(view.context).orEmpty()
        view.subtitle = item.subtitle?.getString(view.context).orEmpty()
        view.setSubtitleVisible(item.subtitle != null)
        view.setDisclosureVisible(item.disclosureIndicatorVisible)
        view.setSwitchVisible(item.onSwitchAction != null)
        view.setChecked(item.switchOn)
        view.style = item.style
        item.onRowAction?.let { action ->
            view.setOnClickListener { action() }
        }
        item.onSwitchAction?.let { action ->
            view.setSwitchVisible(true)
            view.setSwitchListener { _, isChecked ->
                action(isChecked)
            }
        }
    }

    /**
     * Maps each ButtonStyle to the style resource used both as the theme overlay and as the
     * button's default style.
     */
    private fun ProfileViewModel.ButtonStyle.styleRes(): Int = when (this) {
        ProfileViewModel.ButtonStyle.PRIMARY -> R.style.TablePrimaryFooterButtonStyle
        ProfileViewModel.ButtonStyle.OUTLINE_PRIMARY -> R.style.TableOutlinePrimaryFooterButtonStyle
    }

    /**
     * super is not called, so the view model alone decides what a back press does, including a
     * press on the toolbar arrow.
     */
    override fun onBackPressed() {
        viewModel.onBackClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so that the lateinit fields are set before super.onCreate and
        // before anything reads the viewModel lazy.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        setupToolbar()
        // The content is built before the observers are registered, so rows already exist when the
        // first item event arrives.
        rebuildContent()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // activateFeatures runs on every resume, not only the first one.
        viewModel.activateFeatures()
    }

    override fun onStop() {
        super.onStop()
        // The reset happens only when stopping for a configuration change. LiveData hands its
        // latest value to each new observer, so this pairs with the recreated activity registering
        // infoMessages again.
        if (isChangingConfigurations) {
            viewModel.resetInfoMessage()
        }
    }

}

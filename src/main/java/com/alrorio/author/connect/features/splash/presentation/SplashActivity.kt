/*
 * Splash entry screen that injects itself from a Dagger component kept in a ViewModel holder, then
 * holds back drawing until SplashViewModel reports that it is ready. It passes any app-shortcut id
 * from the launch Intent to the view model and turns the model's message events into toasts. The
 * app language is applied to the base context at attach time and again after each configuration
 * change.
 */
package com.alrorio.author.connect.features.splash.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import events.ShowMessage
import events.ShowResMessage
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.activity.BaseActivity
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.dagger.component.HasComponentDependencies
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutCommand
import com.alrorio.author.connect.core.util.language.LanguageUtil
import app.splash.di.SplashComponentHolder
import helpers.ActivityHelper
import app.navigation2.RouterBinder
import app.splash.injection.SplashViewModel
import app.viewmodel.ActivityProvider
import app.viewmodel.FactoryProviderFromMap
import app.viewmodel.LazyViewModel
import javax.inject.Provider
import toast.showToast

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(R.layout.activity_splash), HasComponentDependencies {
    override lateinit var dependenciesMap: Map<Class<out ComponentDependencies>, @JvmSuppressWildcards ComponentDependencies>
    public override lateinit var navigationActionProvider: RouterBinder
    lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>

    /**
     * The holder is fetched from the activity's ViewModelStore, so the same holder survives
     * rotation.
     */
    private val componentHolder by lazy {
        ViewModelProvider(this)[SplashComponentHolder::class.java]
    }

    /**
     * Resolved on first access from viewModelProvider, which is injected at the start of onCreate.
     * Touching viewModel before that fails on the uninitialised lateinit.
     */
    override val viewModel: SplashViewModel by LazyViewModel(
        SplashViewModel::class,
        ActivityProvider(this),
        FactoryProviderFromMap { viewModelProvider }
    )
    override var fragmentContainerId: Int = R.id.fragment_container

    private fun setupPreDrawListener() {
        // The listener's return value decides each frame: false cancels the draw, so the screen
        // stays blank until isReady returns true.
        findViewById<View>(android.R.id.content).viewTreeObserver.addOnPreDrawListener {
            checkIfPreDrawNeeded(this)
        }
    }

    private fun checkIfPreDrawNeeded(activity: SplashActivity): Boolean {
        return activity.viewModel.isReady()
    }

    /**
     * Null when the Intent has no shortcut extra. Otherwise the id goes through
     * ShortcutCommand.fromId, and handleShortcut receives whatever that returns.
     */
    private fun readShortcutCommand(): ShortcutCommand? =
        intent.getStringExtra("key_app_shortcut_id")?.let(
            ShortcutCommand.Companion::fromId
        )

    private fun observeEvents() {
        // Bound to this activity's lifecycle. Events of any type other than the two message kinds
        // fall through the when and are ignored.
        viewModel.events().observe(this) { event ->
            when (event) {
                is ShowMessage -> showToast(event.text)
                is ShowResMessage -> showToast(getString(event.resId))
            }
        }
    }


    override fun attachBaseContext(newBase: Context?) {
        // A null base context is passed on to super unchanged.
        super.attachBaseContext(newBase?.let(LanguageUtil::initLanguage))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LanguageUtil.initLanguage(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first so that viewModelProvider is set before observeEvents and handleShortcut
        // reach viewModel.
        componentHolder.getDaggerComponent(this).inject(this)
        ActivityHelper.instance.attach(this)
        super.onCreate(savedInstanceState)
        setupPreDrawListener()

        observeEvents()

        viewModel.handleShortcut(readShortcutCommand())
    }

    companion object

}

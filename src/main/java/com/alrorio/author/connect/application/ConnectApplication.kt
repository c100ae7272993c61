/*
 * Builds the Dagger application component when the app starts, injects this object's fields from
 * it, and then sets up feature toggles, locale, screen defaults, analytics, Joda time and App
 * Center crash reporting, in that order. onCreate also stores the instance in a companion field.
 * This lets requireContext, getAppContext and Instance.appContext hand the context to callers that
 * are not injected. Those accessors throw until onCreate has run. On a configuration change, the
 * new locale's language and country are pushed into LocaleManager2 and the injected locale manager
 * before the superclass call, and LanguageUtil is initialised again afterwards.
 */
package com.alrorio.author.connect.application

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.di3.AppComponent
import app.di3.DaggerAppComponent
import app.di3.HandlerModule
import clipboard.LocaleManager2
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.dagger.component.HasComponentDependencies
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.services.analytics.Analytics
import com.alrorio.author.connect.core.util.language.LanguageUtil
import com.alrorio.author.connect.features.splash.presentation.SplashActivity
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject
import nav.ScreenConfig
import net.danlew.android.joda.JodaTimeAndroid

class ConnectApplication : Application(), HasComponentDependencies {

    companion object {

        /**
         * Assigned once in onCreate and never cleared here, so it holds the Application context
         * for the rest of the process.
         */
        private var appContext: Context? = null

        /**
         * requireNotNull throws IllegalArgumentException if this is called before onCreate has
         * assigned appContext.
         */
        @JvmStatic
        fun requireContext(): Context = requireNotNull(appContext)

        /**
         * The application context, for callers outside Dagger (same as requireContext).
         */
        @JvmStatic
        fun getAppContext(): Context = requireContext()

    }

    /**
     * The running application's context, for callers that read it as ConnectApplication.Instance.
     */
    object Instance {
        /**
         * The getter is evaluated on every read, so it always reflects the companion field rather
         * than a value captured when Instance was first touched.
         */
        val appContext: Context
            get() = requireContext()
    }

    /**
     * These lateinit fields are only filled by appComponent.inject in onCreate. Reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var featureManager: FeatureToggleManager

    @Inject
    lateinit var localeManager: LocaleManager2

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var analytics: Analytics

    /**
     * Satisfies HasComponentDependencies through injection, keyed by the dependencies interface
     * class.
     */
    @Inject
    override lateinit var dependenciesMap: Map<Class<out ComponentDependencies>, @JvmSuppressWildcards ComponentDependencies>

    /**
     * Built on first access to appComponent, which onCreate triggers. Kotlin's default
     * synchronized lazy means every later read shares that single component.
     */
    private val componentLazy: Lazy<AppComponent> = lazy {
        DaggerAppComponent
                .builder()
                .application(this@ConnectApplication)
                .build()
    }

    /**
     * The private setter means only this class can replace the holder.
     */
    var componentHolder = HandlerModule()
        private set

    val appComponent: AppComponent get() = componentLazy.value


    /**
     * The static LocaleManager2 updates run first. Then applyLocale receives the new language and
     * country together, and applyCountry receives the new country combined with the language the
     * manager currently reports. The superclass call and LanguageUtil.initLanguage follow, in that
     * order.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        LocaleManager2.updateLanguage(this, newConfig.locale.language)
        LocaleManager2.updateCountry(this, newConfig.locale.country)

        localeManager.applyLocale(
            this,
            localeManager.localeFor(
                newConfig.locale.language,
                newConfig.locale.country
            )
        )

        localeManager.applyCountry(
            this,
            localeManager.localeFor(
                localeManager.currentLanguage(this),
                newConfig.locale.country
            )
        )

        super.onConfigurationChanged(newConfig)

        LanguageUtil.initLanguage(this)

    }

    override fun onCreate() {
        super.onCreate()

        // Set before injection and the rest of setup, so code running during those steps can
        // already call requireContext.
        appContext = this

        // Must come before the featureManager, localeManager and analytics calls below, because
        // those fields are only set here.
        appComponent.inject(target = this)
        featureManager.activateFetched()
        localeManager.setup(this)

        ScreenConfig.Builder.create()
            .requestCode(1)
            .showFooter(false)
            .showToolbar(false)
            .animated(false)
            .keepAlive(false)
            .primaryActivity(SplashActivity::class.java)
            .build()

        analytics.setupByOptionApp(false)

        JodaTimeAndroid.init(/* context = */ this)

        AppCenter.start(/* application = */ this, "<APP_CENTER_APP_SECRET>", Crashes::class.java)
    }
}

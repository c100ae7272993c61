/*
 * Assembles the splash screen's object graph and injects SplashActivity. factory().create() checks
 * its argument, then the constructor calls initialize(), which wires the providers once. The
 * memoized navigation view model feeds both the Navigator and RouterBinder providers, and those
 * plus four lookups into AppDependencies feed the SplashViewModel provider. inject() then gives
 * the activity a map of fragment dependency interfaces, a one-entry view model provider map and a
 * RouterBinder as its error handler. Getters for app-wide objects go to AppDependencies on every
 * call.
 */
package app.splash.di;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.auth.AuthRepository;
import app.dependencies.AppDependencies;
import app.di.fragment.FragmentDependencies;
import app.di.service.BindBackNavigatorFactory;
import app.di.service.BindNavigatorFactory;
import app.di.service.NavigatorModule;
import app.di.service.ProvideNavigatorImplFactory;
import app.navigation2.NavigationViewModel;
import app.navigation2.Navigator;
import app.navigation2.RouterBinder;
import app.splash.injection.PushHandlerFactory;
import app.splash.injection.SplashActivityMembersInjector;
import app.splash.injection.SplashViewModel;
import auth.repository.AuthRepositoryImpl;
import di.shortcut.ShortcutDependencies;
import feature.fragment.FeatureDependencies;

import com.alrorio.author.connect.core.AppEnvironment;
import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.security.AppSecurityManager;
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager;
import com.alrorio.author.connect.core.services.push.util.NotificationUtil;
import com.alrorio.author.connect.features.splash.presentation.SplashActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Hand-written counterpart of what Dagger generates for SplashComponent. Everything app-wide is
 * read from the SplashDependencies (the app's AppDependencies) on demand; the navigation view
 * model is the one object this component keeps, shared by its Navigator and RouterBinder.
 */
public final class DaggerSplashComponent implements SplashComponent {
    /**
     * The only dependency held directly; getters and the nested providers read it on every call
     * and cache nothing.
     */
    private final AppDependencies splashDependencies;
    /**
     * Assigned once in initialize(), which is why these fields cannot be final; none may be used
     * before the constructor finishes.
     */
    private Provider<NavigationViewModel> navigationViewModelProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<RouterBinder> routerBinderProvider;
    private Provider<AuthRepository> authRepositoryProvider;
    private Provider<SplashViewModel> splashViewModelProvider;

    private DaggerSplashComponent(NavigatorModule navigatorModule, AppDependencies splashDependencies) {
        this.splashDependencies = splashDependencies;
        initialize(navigatorModule, splashDependencies);
    }

    /**
     * Each create() builds a separate component with its own navigation view model.
     */
    public static SplashComponent.Factory factory() {
        return new Factory();
    }

    private void initialize(final NavigatorModule navigatorModule, final AppDependencies dependencies) {
        // DoubleCheck makes the first get() create the view model and every later get() return
        // that same object. It must be set before the next two providers capture it.
        this.navigationViewModelProvider = DoubleCheck.provider(ProvideNavigatorImplFactory.create(navigatorModule));
        // Not wrapped in DoubleCheck; any instance sharing between Navigator and RouterBinder
        // rests on the memoized view model beneath them.
        this.navigatorProvider = BindBackNavigatorFactory.create(navigatorModule, navigationViewModelProvider);
        this.routerBinderProvider = BindNavigatorFactory.create(navigatorModule, navigationViewModelProvider);
        // Each get() builds a new AuthRepositoryImpl, so view models never share a repository.
        this.authRepositoryProvider = new AuthRepositoryProvider(dependencies);
        // The push, notification and toggle providers are created inline and kept only by this
        // factory. Their lookups in AppDependencies happen when a SplashViewModel is built, not
        // now.
        this.splashViewModelProvider = PushHandlerFactory.create(
                authRepositoryProvider,
                new PushMessagingManagerProvider(dependencies),
                new NotificationUtilProvider(dependencies),
                new FeatureToggleManagerProvider(dependencies),
                navigatorProvider);
    }

    @Override
    public void inject(SplashActivity activity) {
        injectSplashActivity(activity);
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
        // The dependency map is rebuilt on every inject call, with this component as every value.
        SplashActivityMembersInjector.injectComponentDependencies(instance, buildComponentDependencies());
        SplashActivityMembersInjector.injectViewModelProviders(instance, buildViewModelProviders());
        // The RouterBinder serves as the activity's error handler and draws on the same memoized
        // view model as the Navigator.
        SplashActivityMembersInjector.injectErrorHandler(instance, routerBinderProvider.get());
        return instance;
    }

    /**
     * The fragments the splash screen shows (the quick actions and the feature console) find
     * their dependencies here; every key maps to this component.
     */
    private Map<Class<? extends ComponentDependencies>, ComponentDependencies> buildComponentDependencies() {
        return MapBuilder.<Class<? extends ComponentDependencies>, ComponentDependencies>newMapBuilder(3)
                .put(FragmentDependencies.class, this)
                .put(ShortcutDependencies.class, this)
                .put(FeatureDependencies.class, this)
                .build();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> buildViewModelProviders() {
        // singletonMap gives an immutable one-entry map. The raw Provider cast is needed because
        // Java generics do not treat Provider<SplashViewModel> as a Provider<ViewModel>. It holds
        // because SplashViewModel.class fits the key type, which proves SplashViewModel extends
        // ViewModel.
        return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
                SplashViewModel.class, (Provider) splashViewModelProvider);
    }

    @Override
    public AppEnvironment getAppEnvironment() {
        // checkNotNullFromComponent throws NullPointerException when the dependency returns null,
        // so callers never receive null.
        return Preconditions.checkNotNullFromComponent(splashDependencies.getAppEnvironment());
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return Preconditions.checkNotNullFromComponent(splashDependencies.getSharedPreferences());
    }

    @Override
    public Navigator getNavigator() {
        // Unlike the other getters, this comes from the component's own provider, not from
        // AppDependencies.
        return navigatorProvider.get();
    }

    @Override
    public IMqttProcessor getMqttProcessor() {
        return Preconditions.checkNotNullFromComponent(splashDependencies.getMqttProcessor());
    }

    @Override
    public AppSecurityManager getSecurityManager() {
        return Preconditions.checkNotNullFromComponent(splashDependencies.getAppSecurityManager());
    }

    private static final class Factory implements SplashComponent.Factory {
        @Override
        public SplashComponent create(AppDependencies splashDependencies) {
            // Fails fast with NullPointerException on null, before any provider is built.
            Preconditions.checkNotNull(splashDependencies);
            // A fresh NavigatorModule per component, so no module instance is shared between
            // components.
            return new DaggerSplashComponent(new NavigatorModule(), splashDependencies);
        }
    }

    /**
     * A new repository on every get(), built from the app's REST gateway, credentials, server
     * locator, auth service and session manager.
     */
    private static final class AuthRepositoryProvider implements Provider<AuthRepository> {
        private final AppDependencies dependencies;

        AuthRepositoryProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public AuthRepository get() {
            // Each dependency is checked only when get() runs, so a null surfaces the first time a
            // SplashViewModel needs a repository, not at component creation.
            return new AuthRepositoryImpl(
                    Preconditions.checkNotNullFromComponent(dependencies.getRestGateway()),
                    Preconditions.checkNotNullFromComponent(dependencies.getAuthorizationManager()),
                    Preconditions.checkNotNullFromComponent(dependencies.getServerLocatorRepository()),
                    Preconditions.checkNotNullFromComponent(dependencies.getAuthCommunicatingServiceProviding()),
                    Preconditions.checkNotNullFromComponent(dependencies.getSessionManager()));
        }
    }

    /**
     * Looks the manager up again on every get(); the two lookup providers below work the same way.
     */
    private static final class PushMessagingManagerProvider implements Provider<PushMessagingManager> {
        private final AppDependencies dependencies;

        PushMessagingManagerProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public PushMessagingManager get() {
            return Preconditions.checkNotNullFromComponent(dependencies.getPushMessagingManager());
        }
    }

    private static final class NotificationUtilProvider implements Provider<NotificationUtil> {
        private final AppDependencies dependencies;

        NotificationUtilProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public NotificationUtil get() {
            return Preconditions.checkNotNullFromComponent(dependencies.getNotificationUtil());
        }
    }

    private static final class FeatureToggleManagerProvider implements Provider<FeatureToggleManager> {
        private final AppDependencies dependencies;

        FeatureToggleManagerProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public FeatureToggleManager get() {
            return Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager());
        }
    }
}

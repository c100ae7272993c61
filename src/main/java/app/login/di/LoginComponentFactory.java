/*
 * Builds the login screen's object graph. factory() hands out a builder whose create() null-checks
 * the parent LoginDependencies and constructs one LoginComponentImpl, and that constructor runs
 * initialize() once. initialize() chains the providers: a NavigationViewModel provider feeds both
 * the Navigator and the RouterBinder providers, and the Navigator provider then feeds the login,
 * token-manager and data-source factories. The rest gateway, user repository and feature toggles
 * are looked up from the parent on each request. inject(LoginActivity) fills the activity with a
 * map that registers this component under seven dependency interfaces, plus the RouterBinder and a
 * view-model map with one entry.
 */
package app.login.di;

import androidx.lifecycle.ViewModel;

import app.navigation2.NavigationViewModel;
import app.navigation2.Navigator;
import app.navigation2.RouterBinder;

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.authorization.AuthorizationManager;
import com.alrorio.author.connect.core.manager.session.SessionManager;
import com.alrorio.author.connect.core.manager.support.SupportManager;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository;
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding;
import com.alrorio.author.connect.core.validator.Validator;
import com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import injection.SingletonProvider;

import javax.inject.Provider;
import com.alrorio.author.connect.features.login_group.root.di.component.dependencies.LoginDependencies;

import app.di.network.SystemInfoSectionBuilder;
import app.di.service.NavigatorModule;
import navigationmodule.ProvideRouterBinderFactory;
import navigationmodule.ProvideNavigatorFactory;
import navigationmodule.ProvideNavigationViewModelFactory;
import app.component.dependencies.AppDependencies;
import app.connect.component.AppComponentDependencies;
import app.talridor.DependenciesComponent;
import app.validation2.NetworkMonitor;
import auth.dependencies.AuthDependencies;
import app.rest.dependencies.RestModule;
import viewmodels.DataSourceFactory;
import viewmodels.FactoryBuilderProvider;
import injection2.NavigatorDependencies;
import injection2.ViewModelFactory;
import pairing.PresenterFactory;
import pairing.RemotePairingRepository;
import pairing2.PairingViewModelFactory;
import pairing2.TokenManagerFactory;
import pairing2.TokenManagerProviderFactory;
import loginscreen.LoginActivityMembersInjector;
import loginscreen.LoginViewModel;
import loginscreen.LoginViewModelFactory;

import java.util.Collections;
import java.util.Map;

/**
 * Dagger-style component for the login screen, built only through factory(); every parent-scoped
 * object is read from LoginDependencies on demand rather than cached here.
 */
public final class LoginComponentFactory {
    /**
     * Returns a new builder on each call, and each create() on it gets its own NavigatorModule and
     * its own set of providers.
     */
    public static LoginComponent.Factory factory() {
        return new LoginComponentBuilder();
    }

    private static final class LoginComponentBuilder implements LoginComponent.Factory {
        @Override
        public LoginComponent create(LoginDependencies dependencies) {
            // A null parent is rejected here, before any nested provider captures it, so the
            // failure happens when the component is created rather than at the first lookup.
            Preconditions.checkNotNull(dependencies);
            // Because the NavigatorModule is new for each component, two login components do not
            // share the navigation objects built from their modules.
            return new LoginComponentImpl(new NavigatorModule(), dependencies);
        }
    }

    private static final class LoginComponentImpl implements LoginComponent {
        /**
         * Both the Navigator and the RouterBinder providers are created from this provider, so it
         * must be assigned before either of them.
         */
        private Provider<NavigationViewModel> sessionProvider;
        private Provider<Navigator> coreConfigProvider;
        private Provider<RouterBinder> preferencesProvider;
        private Provider<LoginViewModel> viewModelFactoryProvider;
        private final LoginComponentImpl provideCoreConfigShared = this;
        private Provider<RestGateway> restGatewayProvider;
        private Provider<IUserRepository> userRepositoryProvider;
        private Provider<FeatureToggleManager> featureToggleProvider;
        private Provider<RemotePairingRepository> dependenciesProvider;
        private TokenManagerFactory sessionConfig;
        private Provider<PairingViewModelFactory.Factory> loginViewModelProvider;
        private DataSourceFactory provideSessionManager;
        private Provider<ViewModelFactory.FactoryBuilder> shortcutFactoryProvider;
        /**
         * Parent source behind every forwarding method below. It is kept as a field because
         * initialize() only hands the parent to the nested providers and does not store it.
         */
        private final LoginDependencies parentScope;

        private LoginComponentImpl(NavigatorModule navigatorModule, LoginDependencies baseDeps) {
            parentScope = baseDeps;
            // initialize() has to run here because the public methods read the provider fields.
            // Calling getNavigator() before the fields are set would dereference null.
            initialize(navigatorModule, baseDeps);
        }

        private void initialize(final NavigatorModule navigatorModule, final LoginDependencies baseDeps) {
            // Order matters: sessionProvider must exist before the navigator and router providers
            // that take it, and coreConfigProvider must exist before the view-model, token-manager
            // and data-source factories that read it.
            sessionProvider = SingletonProvider.of(ProvideNavigationViewModelFactory.create(navigatorModule));
            coreConfigProvider = SingletonProvider.of(ProvideNavigatorFactory.create(navigatorModule, sessionProvider));

            preferencesProvider = SingletonProvider.of(ProvideRouterBinderFactory.create(navigatorModule, sessionProvider));
            // The only provider that buildViewModelProviders later publishes. It depends solely on
            // the navigator provider.
            viewModelFactoryProvider = LoginViewModelFactory.create(coreConfigProvider);
            // These three nested providers capture the parent, not its values. Each get() asks
            // LoginDependencies again, so parent objects are resolved when they are used rather
            // than now.
            restGatewayProvider = new RestGatewayProvider(baseDeps);
            userRepositoryProvider = new UserRepositoryProvider(baseDeps);
            featureToggleProvider = new FeatureToggleProvider2(baseDeps);
            dependenciesProvider = PresenterFactory.create(restGatewayProvider, userRepositoryProvider, featureToggleProvider);
            // TokenManagerFactory combines the navigator, the pairing repository built just above,
            // a NetworkMonitor created at this point, the user repository and the feature toggles.
            sessionConfig = TokenManagerFactory.create(coreConfigProvider, (Provider) dependenciesProvider, NetworkMonitor.create(), userRepositoryProvider, featureToggleProvider);
            loginViewModelProvider = TokenManagerProviderFactory.provide(sessionConfig);
            provideSessionManager = DataSourceFactory.create(coreConfigProvider);
            shortcutFactoryProvider = FactoryBuilderProvider.provide(provideSessionManager);
        }

        /**
         * The three injections run in this order. preferencesProvider.get() is resolved
         * immediately, so the activity receives a RouterBinder instance rather than a provider.
         * Both maps are built anew on each injection.
         */
        private LoginActivity injectLoginActivity(LoginActivity instance) {
            LoginActivityMembersInjector.injectDependenciesMap(instance, buildComponentDependencies());
            LoginActivityMembersInjector.injectNavigationActionProvider(instance, preferencesProvider.get());
            LoginActivityMembersInjector.injectViewModelProviders(instance, buildViewModelProviders());
            return instance;
        }

        /**
         * The capacity of 7 matches the seven puts. Every key maps to this same component, so
         * looking up any of these interfaces in the activity's map returns one object. The two
         * AppDependencies keys come from different packages and are distinct classes, so neither
         * entry overwrites the other.
         */
        private Map<Class<? extends ComponentDependencies>, ComponentDependencies> buildComponentDependencies() {
            return MapBuilder.<Class<? extends ComponentDependencies>, ComponentDependencies>newBuilder(7)
                    .put(AppDependencies.class, this)
                    .put(AuthDependencies.class, this)
                    .put(DependenciesComponent.class, this)
                    .put(RestModule.class, this)
                    .put(AppComponentDependencies.class, this)
                    .put(app.di4.AppDependencies.class, this)
                    .put(NavigatorDependencies.class, this)
                    .build();
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> buildViewModelProviders() {
            // Only LoginViewModel is registered. Asking the map for any other ViewModel class
            // yields null, because singletonMap has no other key.
            return Collections.singletonMap(LoginViewModel.class, (Provider) viewModelFactoryProvider);
        }

        @Override
        public SupportManager provideSupportManager() {
            // Each forwarding method reads the parent on every call and keeps no copy.
            // checkNotNullFromComponent throws NullPointerException if the parent returns null.
            return Preconditions.checkNotNullFromComponent(parentScope.getSupportManager());
        }

        @Override
        public Validator provideValidator() {
            return Preconditions.checkNotNullFromComponent(parentScope.getValidator());
        }

        @Override
        public BaseUrlManager provideBaseUrlManager() {
            return Preconditions.checkNotNullFromComponent(parentScope.getBaseUrlManager());
        }

        @Override
        public AuthorizationManager provideAuthorizationManager() {
            return Preconditions.checkNotNullFromComponent(parentScope.getAuthorizationManager());
        }

        @Override
        public Validator provideValidatorAlt() {
            // This method reads getServerValidator, not getValidator, so the two Validator methods
            // can return different objects.
            return Preconditions.checkNotNullFromComponent(parentScope.getServerValidator());
        }

        @Override
        public RestGateway provideRestGateway() {
            return Preconditions.checkNotNullFromComponent(parentScope.getRestGateway());
        }

        @Override
        public Navigator getNavigator() {
            // getNavigator and getNavigator3 both read the same coreConfigProvider.
            return coreConfigProvider.get();
        }

        @Override
        public SystemInfoSectionBuilder createLoginHelper() {
            // Builds a new SystemInfoSectionBuilder on each call. A null context or base URL
            // manager throws before the constructor runs.
            return new SystemInfoSectionBuilder(Preconditions.checkNotNullFromComponent(parentScope.getContext()), Preconditions.checkNotNullFromComponent(parentScope.getBaseUrlManager()));
        }

        @Override
        public Navigator getNavigator3() {
            return coreConfigProvider.get();
        }

        @Override
        public void inject(LoginActivity activity) {
            injectLoginActivity(activity);
        }

        @Override
        public IUserRepository getUserRepository() {
            return Preconditions.checkNotNullFromComponent(parentScope.getUserRepository());
        }

        @Override
        public FeatureToggleManager getFeatureToggleManager() {
            return Preconditions.checkNotNullFromComponent(parentScope.getFeatureToggleManager());
        }

        @Override
        public FeatureToggleManager getFeatureToggleManager2() {
            // Reads the same parent getter as getFeatureToggleManager.
            return Preconditions.checkNotNullFromComponent(parentScope.getFeatureToggleManager());
        }

        @Override
        public AuthCommunicatingServiceProviding getAuthCommunicatingServiceProvider() {
            return Preconditions.checkNotNullFromComponent(parentScope.getAuthCommunicatingServiceProvider());
        }

        @Override
        public SessionManager getSessionManager() {
            return Preconditions.checkNotNullFromComponent(parentScope.getSessionManager());
        }

        @Override
        public ServerLocatorRepository getServerLocatorRepository() {
            return Preconditions.checkNotNullFromComponent(parentScope.getServerLocatorRepository());
        }

        /**
         * Declared static, so it holds only the parent dependencies and not the component. Each
         * get() queries the parent again and throws if the result is null.
         */
        private static final class RestGatewayProvider implements Provider<RestGateway> {
            private final LoginDependencies parentScope;

            RestGatewayProvider(LoginDependencies parentDependencies) {
                parentScope = parentDependencies;
            }

            @Override
            public RestGateway get() {
                return Preconditions.checkNotNullFromComponent(parentScope.getRestGateway());
            }
        }

        /**
         * Same pattern as RestGatewayProvider, applied to the user repository.
         */
        private static final class UserRepositoryProvider implements Provider<IUserRepository> {
            private final LoginDependencies parentScope;

            UserRepositoryProvider(LoginDependencies baseDeps) {
                parentScope = baseDeps;
            }

            @Override
            public IUserRepository get() {
                return Preconditions.checkNotNullFromComponent(parentScope.getUserRepository());
            }
        }

        /**
         * Same pattern as RestGatewayProvider, applied to the feature toggle manager.
         */
        private static final class FeatureToggleProvider2 implements Provider<FeatureToggleManager> {
            private final LoginDependencies parentScope;

            FeatureToggleProvider2(LoginDependencies dependenciesComponent) {
                parentScope = dependenciesComponent;
            }

            @Override
            public FeatureToggleManager get() {
                return Preconditions.checkNotNullFromComponent(parentScope.getFeatureToggleManager());
            }
        }
    }
}

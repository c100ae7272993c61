/*
 * Builds the login screen's component by hand in the shape Dagger generates. factory().create
 * checks the LoginDependencies and pairs them with a new NavigatorModule. The constructor wires
 * the navigation and view model providers once. inject then fills LoginActivity with a
 * dependencies map, a router binder and a view model map, in that order. Every getter below reads
 * LoginDependencies again on each call and throws NullPointerException if it returns null. Only
 * the navigation view model is kept.
 */
package app.login.di;

import androidx.lifecycle.ViewModel;

import app.component.dependencies.AppDependencies;
import app.connect.component.AppComponentDependencies;
import app.di.network.SystemInfoSectionBuilder;
import app.di.service.BindBackNavigatorFactory;
import app.di.service.BindNavigatorFactory;
import app.di.service.NavigatorModule;
import app.di.service.ProvideNavigatorImplFactory;
import app.navigation2.NavigationViewModel;
import app.navigation2.Navigator;
import app.navigation2.RouterBinder;
import app.rest.dependencies.RestModule;
import app.talridor.DependenciesComponent;
import auth.dependencies.AuthDependencies;
import injection2.NavigatorDependencies;
import loginscreen.LoginActivityMembersInjector;
import loginscreen.LoginViewModel;
import loginscreen.LoginViewModelFactory;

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
import com.alrorio.author.connect.features.login_group.root.di.component.dependencies.LoginDependencies;
import com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Hand-written counterpart of what Dagger generates for LoginComponent. App-wide objects are read
 * from LoginDependencies on every call; the one navigation view model of this component is both
 * its Navigator and its RouterBinder, so the activity and the login fragments share it.
 */
public final class DaggerLoginComponent implements LoginComponent {
    /**
     * Kept as a field because the getters read it on every call. initialize does not use it.
     */
    private final LoginDependencies loginDependencies;
    /**
     * Scoped by DoubleCheck, so this is the one NavigationViewModel of the component. The
     * navigator, router binder and login view model all reach this same instance.
     */
    private Provider<NavigationViewModel> navigationViewModelProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<RouterBinder> routerBinderProvider;
    private Provider<LoginViewModel> loginViewModelProvider;

    private DaggerLoginComponent(NavigatorModule navigatorModule, LoginDependencies loginDependencies) {
        this.loginDependencies = loginDependencies;
        initialize(navigatorModule);
    }

    public static LoginComponent.Factory factory() {
        return new Factory();
    }

    private void initialize(final NavigatorModule navigatorModule) {
        // DoubleCheck makes the first get create the navigation view model and every later get
        // return it. Without it, the activity's router binder and the navigator given to the
        // fragments would be different objects, and navigation commands would not reach the
        // router.
        this.navigationViewModelProvider = DoubleCheck.provider(ProvideNavigatorImplFactory.create(navigatorModule));
        // The Navigator is the scoped NavigationViewModel seen through its navigator binding.
        this.navigatorProvider = BindBackNavigatorFactory.create(navigatorModule, navigationViewModelProvider);
        // The RouterBinder comes from the same scoped instance, which is what links the activity
        // to commands sent through the Navigator.
        this.routerBinderProvider = BindNavigatorFactory.create(navigatorModule, navigationViewModelProvider);
        // LoginViewModel gets the shared navigator. This provider is not wrapped in DoubleCheck
        // here.
        this.loginViewModelProvider = LoginViewModelFactory.create(navigatorProvider);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    /**
     * The dependencies map, the router binder and the view model map are set in that order. The
     * map and the view model providers are built anew on each inject.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        LoginActivityMembersInjector.injectDependenciesMap(instance, buildComponentDependencies());
        LoginActivityMembersInjector.injectNavigationActionProvider(instance, routerBinderProvider.get());
        LoginActivityMembersInjector.injectViewModelProviders(instance, buildViewModelProviders());
        return instance;
    }

    /**
     * The login flow's fragments find their dependencies here; every key maps to this component.
     */
    private Map<Class<? extends ComponentDependencies>, ComponentDependencies> buildComponentDependencies() {
        // Every key, including two AppDependencies types from different packages, maps to this
        // same component. So a fragment looking up any of these dependency classes gets this
        // object.
        return MapBuilder.<Class<? extends ComponentDependencies>, ComponentDependencies>newMapBuilder(6)
                .put(AppDependencies.class, this)
                .put(AuthDependencies.class, this)
                .put(DependenciesComponent.class, this)
                .put(RestModule.class, this)
                .put(AppComponentDependencies.class, this)
                .put(NavigatorDependencies.class, this)
                .put(app.di4.AppDependencies.class, this)
                .build();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> buildViewModelProviders() {
        // A single-entry, unmodifiable map. The raw Provider cast lets the LoginViewModel provider
        // sit in a map of Provider<ViewModel>.
        return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
                LoginViewModel.class, (Provider) loginViewModelProvider);
    }

    /**
     * Returns the shared navigation view model through the navigator binding, the same object as
     * getNavigator3.
     */
    @Override
    public Navigator getNavigator() {
        return navigatorProvider.get();
    }

    /**
     * Same navigator as getNavigator. Both names lead to the one scoped instance.
     */
    @Override
    public Navigator getNavigator3() {
        return navigatorProvider.get();
    }

    @Override
    public SupportManager getSupportManager() {
        // Not cached. A new call reaches LoginDependencies again, and a null result throws
        // NullPointerException.
        return Preconditions.checkNotNullFromComponent(loginDependencies.getSupportManager());
    }

    @Override
    public Validator getValidator() {
        return Preconditions.checkNotNullFromComponent(loginDependencies.getValidator());
    }

    @Override
    public Validator getServerValidator() {
        return Preconditions.checkNotNullFromComponent(loginDependencies.getServerValidator());
    }

    @Override
    public BaseUrlManager getBaseUrlManager() {
        return Preconditions.checkNotNullFromComponent(loginDependencies.getBaseUrlManager());
    }

    /**
     * A new builder on every call, from the app context and the base URL manager.
     */
    @Override
    public SystemInfoSectionBuilder getSettingsStore() {
        // Context and BaseUrlManager are each null-checked before the builder is made, so a null
        // fails here rather than inside the builder.
        return new SystemInfoSectionBuilder(
                Preconditions.checkNotNullFromComponent(loginDependencies.getContext()),
                Preconditions.checkNotNullFromComponent(loginDependencies.getBaseUrlManager()));
    }

    @Override
    public AuthorizationManager getAuthorizationManager() {
        return Preconditions.checkNotNullFromComponent(loginDependencies.getAuthorizationManager());
    }

    @Override
    public RestGateway getRestGateway() {
        return Preconditions.checkNotNullFromComponent(loginDependencies.getRestGateway());
    }

    @Override
    public IUserRepository getUserRepository() {
        return Preconditions.checkNotNullFromComponent(loginDependencies.getUserRepository());
    }

    @Override
    public FeatureToggleManager getFeatureToggleManager() {
        return Preconditions.checkNotNullFromComponent(loginDependencies.getFeatureToggleManager());
    }

    @Override
    public AuthCommunicatingServiceProviding getAuthCommunicatingServiceProvider() {
        return Preconditions.checkNotNullFromComponent(loginDependencies.getAuthCommunicatingServiceProvider());
    }

    @Override
    public SessionManager getSessionManager() {
        return Preconditions.checkNotNullFromComponent(loginDependencies.getSessionManager());
    }

    @Override
    public ServerLocatorRepository getServerLocatorRepository() {
        return Preconditions.checkNotNullFromComponent(loginDependencies.getServerLocatorRepository());
    }

    private static final class Factory implements LoginComponent.Factory {
        @Override
        public LoginComponent create(LoginDependencies loginDependencies) {
            Preconditions.checkNotNull(loginDependencies);
            // A new NavigatorModule for each component means each login component has its own
            // navigation view model.
            return new DaggerLoginComponent(new NavigatorModule(), loginDependencies);
        }
    }
}

/*
 * Built through factory().createComponent, which rejects null dependencies. The constructor wires
 * one SignInViewModel provider from ConfigFactory, fed by six anonymous providers that read
 * AppDependencies lazily. inject then sets the fragment's base URL manager and a one-entry map
 * from SignInViewModel.class to that provider. No dependency is read until a provider's get or
 * inject runs, so a null getter result surfaces only then.
 */
package mapcar.component;

import androidx.lifecycle.ViewModel;

import app.component.dependencies.AppDependencies;
import app.connect.auth.LoginService;
import app.di.network.SystemInfoSectionBuilder;
import app.login.LoginInteractor;
import app.navigation2.Navigator;
import app.signin.ApiMembersInjector;
import app.signin.AuthorizationFragment;
import app.signin.ConfigFactory;
import app.signin.SignInViewModel;

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.support.SupportManager;
import com.alrorio.author.connect.core.validator.Validator;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Hand-written counterpart of a generated component injecting the sign-in screen. SignInViewModel is
 * built by ConfigFactory; logging in goes through LoginInteractor.
 */
public final class DaggerMapCarDataComponent implements MapCarDataComponent {
    private final AppDependencies dependencies;
    /**
     * Created once per component, so every inject hands out the same provider instance.
     */
    private final Provider<SignInViewModel> signInViewModelProvider;

    private DaggerMapCarDataComponent(final AppDependencies dependencies) {
        this.dependencies = dependencies;
        this.signInViewModelProvider = ConfigFactory.create(
                new Provider<Navigator>() {
                    @Override
                    public Navigator get() {
                        // checkNotNullFromComponent throws NullPointerException when the
                        // dependency getter returns null. The same holds in each provider below.
                        return Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
                    }
                },
                new Provider<LoginService>() {
                    @Override
                    public LoginService get() {
                        // Each get builds a new LoginInteractor from the session manager, server
                        // locator repository and auth service provider as they are at that moment.
                        return new LoginInteractor(
                                Preconditions.checkNotNullFromComponent(dependencies.getSessionManager()),
                                Preconditions.checkNotNullFromComponent(dependencies.getServerLocatorRepository()),
                                Preconditions.checkNotNullFromComponent(dependencies.getAuthCommunicatingServiceProvider()));
                    }
                },
                new Provider<FeatureToggleManager>() {
                    @Override
                    public FeatureToggleManager get() {
                        return Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager());
                    }
                },
                new Provider<SupportManager>() {
                    @Override
                    public SupportManager get() {
                        return Preconditions.checkNotNullFromComponent(dependencies.getSupportManager());
                    }
                },
                new Provider<Validator>() {
                    @Override
                    public Validator get() {
                        return Preconditions.checkNotNullFromComponent(dependencies.getValidator());
                    }
                },
                new Provider<SystemInfoSectionBuilder>() {
                    @Override
                    public SystemInfoSectionBuilder get() {
                        // The getSettingsStore result is what fills the SystemInfoSectionBuilder
                        // slot.
                        return Preconditions.checkNotNullFromComponent(dependencies.getSettingsStore());
                    }
                });
    }

    public static MapCarDataComponent.MapCarDataComponentFactory factory() {
        return new Factory();
    }

    @Override
    public void inject(AuthorizationFragment fragment) {
        // The base URL manager is read from the dependencies again at each injection.
        ApiMembersInjector.injectBaseUrlManager(fragment, Preconditions.checkNotNullFromComponent(dependencies.getBaseUrlManager()));
        // Each injection gets a new map, always wrapping the one provider from the constructor.
        ApiMembersInjector.injectViewModelFactories(fragment, buildViewModelProviders());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> buildViewModelProviders() {
        // singletonMap is immutable and holds exactly this one entry. The raw Provider cast is
        // needed because Java generics are invariant, so Provider<SignInViewModel> is not a
        // Provider<ViewModel>.
        return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
                SignInViewModel.class, (Provider) signInViewModelProvider);
    }

    private static final class Factory implements MapCarDataComponent.MapCarDataComponentFactory {
        @Override
        public MapCarDataComponent createComponent(AppDependencies dependencies) {
            // Null dependencies fail here with NullPointerException.
            Preconditions.checkNotNull(dependencies);
            return new DaggerMapCarDataComponent(dependencies);
        }
    }
}

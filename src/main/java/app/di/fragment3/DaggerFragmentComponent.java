/*
 * Wires the auto sign-in screen. The Factory checks DependenciesComponent for null and constructs
 * the component. initialize then chains providers into one for AutoSignInViewModel. The navigator
 * and four auth collaborators are fetched from DependenciesComponent and null-checked on every
 * get(). AuthSessionFactory combines the four into an AuthRepositoryImpl provider, and
 * AutoSignInViewModelFactory combines that with the navigator. inject gives the fragment a
 * one-entry map from view model class to provider.
 */
package app.di.fragment3;

import androidx.lifecycle.ViewModel;

import app.auth3.AuthRepositoryImpl;
import app.auth3.AuthSessionFactory;
import app.navigation2.Navigator;
import app.talridor.DependenciesComponent;
import autosignin.AutoSignInViewModel;
import autosignin.AutoSignInViewModelFactory;
import autosignin.FragmentTarget;
import autosignin.FragmentTargetInjector;

import com.alrorio.author.connect.core.manager.authorization.AuthorizationManager;
import com.alrorio.author.connect.core.manager.session.SessionManager;
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository;
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Hand-written counterpart of what Dagger generates for FragmentComponent: the auto sign-in
 * screen's view model, built from what DependenciesComponent provides, read on every get().
 */
public final class DaggerFragmentComponent implements FragmentComponent {
    /**
     * Not final because initialize assigns these fields, not the constructor body.
     */
    private Provider<Navigator> navigatorProvider;
    private Provider<AuthRepositoryImpl> authRepositoryProvider;
    private Provider<AutoSignInViewModel> autoSignInViewModelProvider;

    private DaggerFragmentComponent(final DependenciesComponent dependencies) {
        initialize(dependencies);
    }

    public static FragmentComponent.FragmentComponentFactory factory() {
        return new Factory();
    }

    private void initialize(final DependenciesComponent dependencies) {
        // Anonymous provider with no caching: each get() calls getNavigator3() again and throws
        // NullPointerException if it returns null.
        this.navigatorProvider = new Provider<Navigator>() {
            @Override
            public Navigator get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getNavigator3());
            }
        };
        // The four anonymous providers follow the same read-and-check rule. AuthSessionFactory
        // receives them unresolved, so nothing is read from dependencies at this point.
        this.authRepositoryProvider = AuthSessionFactory.create(
                new Provider<AuthorizationManager>() {
                    @Override
                    public AuthorizationManager get() {
                        return Preconditions.checkNotNullFromComponent(dependencies.getAuthorizationManager());
                    }
                },
                new Provider<ServerLocatorRepository>() {
                    @Override
                    public ServerLocatorRepository get() {
                        return Preconditions.checkNotNullFromComponent(dependencies.getServerLocatorRepository());
                    }
                },
                new Provider<AuthCommunicatingServiceProviding>() {
                    @Override
                    public AuthCommunicatingServiceProviding get() {
                        return Preconditions.checkNotNullFromComponent(dependencies.getAuthCommunicatingServiceProvider());
                    }
                },
                new Provider<SessionManager>() {
                    @Override
                    public SessionManager get() {
                        return Preconditions.checkNotNullFromComponent(dependencies.getSessionManager());
                    }
                });
        // Must come after the two assignments above. create receives the provider fields as they
        // are now and would capture null if this line ran earlier.
        this.autoSignInViewModelProvider = AutoSignInViewModelFactory.create(navigatorProvider, authRepositoryProvider);
    }

    @Override
    public void inject(FragmentTarget target) {
        // A new map is built on every inject call and passed to the target.
        FragmentTargetInjector.injectViewModelProvider(target, viewModelMap());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
        // The raw Provider cast is needed because Java generics do not treat
        // Provider<AutoSignInViewModel> as a Provider<ViewModel>. The map is immutable with one
        // key, so a lookup for any other class returns null.
        return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
                AutoSignInViewModel.class, (Provider) autoSignInViewModelProvider);
    }

    private static final class Factory implements FragmentComponent.FragmentComponentFactory {
        @Override
        public FragmentComponent create(DependenciesComponent dependenciesComponent) {
            // A null argument fails here, before any provider is wired.
            Preconditions.checkNotNull(dependenciesComponent);
            return new DaggerFragmentComponent(dependenciesComponent);
        }
    }
}

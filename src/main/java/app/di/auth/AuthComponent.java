/*
 * Builds the dependency graph for the phone login screen. The factory rejects a null
 * AppComponentDependencies and wraps it in AuthComponentImpl, whose constructor links a chain of
 * providers once. Four adapter providers read objects from the dependencies, and they do so only
 * when their get is called. ServerAuthFactory combines two of them into a restore-password
 * repository provider, and TempEngineModule combines that with the navigator and validator into a
 * RestorePasswordViewModel provider. inject then gives PhoneLoginFragment a one-entry map from
 * that view model class to its provider.
 */
package app.di.auth;

import androidx.lifecycle.ViewModel;

import app.auth.di.RestorePasswordRepository;
import app.auth.di.ServerAuthFactory;
import app.connect.component.AppComponentDependencies;
import app.navigation2.Navigator;
import app.ui.login.LoginMembersInjector;
import app.ui.login.PhoneLoginFragment;
import app.ui.login.RestorePasswordViewModel;
import app.ui.login.TempEngineModule;

import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository;
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding;
import com.alrorio.author.connect.core.validator.Validator;

import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;
public final class AuthComponent {
    /**
     * Each call returns a new factory object; nothing is cached here, and every component it
     * creates builds its own provider chain.
     */
    public static FragmentComponent.FragmentComponentFactory factory() {
        return new AuthComponentFactory();
    }

    private static final class AuthComponentFactory implements FragmentComponent.FragmentComponentFactory {
        @Override
        public FragmentComponent create(AppComponentDependencies dependencies) {
            // Fails at creation on null dependencies, before any provider is built around them.
            Preconditions.checkNotNull(dependencies);
            return new AuthComponentImpl(dependencies);
        }
    }

    private static final class AuthComponentImpl implements FragmentComponent {
        private final AuthComponentImpl component = this;
        private Provider<Navigator> clientProvider;
        private Provider<AuthCommunicatingServiceProviding> authServiceProvider;
        private Provider<ServerLocatorRepository> serverLocatorProvider;
        private Provider<RestorePasswordRepository> repositoryProvider;
        private Provider<Validator> validatorProvider;
        private Provider<RestorePasswordViewModel> authComponentProvider;

        private AuthComponentImpl(AppComponentDependencies appComponent) {
            initialize(appComponent);
        }

        private void initialize(AppComponentDependencies appComponent) {
            clientProvider = new AuthHttpClientProvider(appComponent);
            authServiceProvider = new AuthServiceProvider(appComponent);
            serverLocatorProvider = new ServerLocatorProvider(appComponent);
            repositoryProvider = ServerAuthFactory.create(authServiceProvider, serverLocatorProvider);
            validatorProvider = new ValidatorProvider(appComponent);
            // The validator provider must already be set here; the resulting provider is the only
            // value placed in the view model map.
            authComponentProvider = TempEngineModule.create(clientProvider, repositoryProvider, validatorProvider);
        }

        @Override
        public void inject(PhoneLoginFragment fragment) {
            injectMembers(fragment);
        }

        /**
         * Returns the instance for chaining, though inject ignores it.
         */
        private PhoneLoginFragment injectMembers(PhoneLoginFragment instance) {
            LoginMembersInjector.injectViewModelFactories(instance, viewModelMap());
            return instance;
        }

        /**
         * A new immutable map with exactly one key is built on each injection. The raw cast lets
         * the RestorePasswordViewModel provider stand as a Provider<ViewModel>, which holds
         * because that class is a ViewModel.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
            return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(RestorePasswordViewModel.class, (Provider) authComponentProvider);
        }

        /**
         * The four adapters below share one pattern: keep the dependencies and ask them for one
         * object on every get.
         */
        private static final class AuthServiceProvider implements Provider<AuthCommunicatingServiceProviding> {
            private final AppComponentDependencies appComponent;

            AuthServiceProvider(AppComponentDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AuthCommunicatingServiceProviding get() {
                // Throws if the dependencies return null, so consumers of this provider never
                // receive null.
                return Preconditions.checkNotNullFromComponent(appComponent.getAuthCommunicatingServiceProvider());
            }
        }

        /**
         * Supplies the Navigator from getNavigator3 on each get, rejecting null like the other
         * adapters.
         */
        private static final class AuthHttpClientProvider implements Provider<Navigator> {
            private final AppComponentDependencies appComponent;

            AuthHttpClientProvider(AppComponentDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Navigator get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getNavigator3());
            }
        }

        private static final class ServerLocatorProvider implements Provider<ServerLocatorRepository> {
            private final AppComponentDependencies appComponent;

            ServerLocatorProvider(AppComponentDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ServerLocatorRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getServerLocatorRepository());
            }
        }

        private static final class ValidatorProvider implements Provider<Validator> {
            private final AppComponentDependencies appComponent;

            ValidatorProvider(AppComponentDependencies appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Validator get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getValidator());
            }
        }
    }
}

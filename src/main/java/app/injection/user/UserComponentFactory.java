/*
 * Builds the component that injects RegistrationFragment: builder returns a factory whose create
 * checks the AuthDependencies for null and builds UserComponentImpl. The constructor wires a chain
 * of providers once. Small adapters read each dependency from AuthDependencies.
 * SessionManagerFactory combines the user repository, auth service and server locator.
 * ViewModelFactories combines the navigator, that result and two validators into the
 * RegistrationViewModel provider. inject hands the fragment a map holding that provider under
 * RegistrationViewModel.class.
 */
package app.injection.user;

import androidx.lifecycle.ViewModel;

import app.navigation2.Navigator;
import app.register.SessionManagerFactory;
import app.register.UserAuthRepository;
import app.registration.RegistrationFragment;
import app.registration.RegistrationViewModel;
import app.registration.ViewModelFactories;
import app.registration.ViewModelRegistry;

import auth.dependencies.AuthDependencies;

import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository;
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding;
import com.alrorio.author.connect.core.validator.Validator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;

public final class UserComponentFactory {
  /**
   * Returns a new factory on each call; the factory holds no state of its own.
   */
  public static FragmentComponent.Factory builder() {
    return new UserComponentFactory.UserComponentBuilderFactory();
  }

  private static final class UserComponentBuilderFactory implements FragmentComponent.Factory {
    @Override
    public FragmentComponent create(final AuthDependencies dependencies) {
      // Throws NullPointerException at once for null dependencies, rather than on some later get.
      Preconditions.checkNotNull(dependencies);
      return new UserComponentImpl(dependencies);
    }
  }

  private static final class UserComponentImpl implements FragmentComponent {
    private final UserComponentImpl component;
    private Provider<Navigator> configProvider;
    private Provider<IUserRepository> userRepositoryProvider;
    private Provider<AuthCommunicatingServiceProviding> authServiceProvider;
    private Provider<ServerLocatorRepository> serverLocatorProvider;
    private Provider<UserAuthRepository> sessionManagerProvider;
    private Provider<Validator> validatorProvider;
    private Provider<Validator> secondValidatorProvider;
    private Provider<RegistrationViewModel> viewModelFactoriesProvider;

    /**
     * Order matters here: the create calls receive the provider fields themselves, so any field
     * not yet assigned when they run would be passed as null.
     */
    private void initialize(final AuthDependencies dependencies) {
      this.configProvider = new ConfigProvider(dependencies);
      this.userRepositoryProvider = new UserRepositoryProvider(dependencies);
      this.authServiceProvider = new AuthServiceProvider(dependencies);
      this.serverLocatorProvider = new ServerLocatorProvider(dependencies);
      this.sessionManagerProvider = SessionManagerFactory.create(this.userRepositoryProvider, this.authServiceProvider, this.serverLocatorProvider);
      // Both are Validator providers, so only argument position tells them apart in the
      // ViewModelFactories call, and swapping them would still compile.
      this.validatorProvider = new UserComponentFactory.UserComponentImpl.ValidatorProvider(dependencies);
      this.secondValidatorProvider = new UserComponentFactory.UserComponentImpl.SecondValidatorProvider(dependencies);
      // The raw Provider cast turns off generic checking for this argument, so a mismatch with
      // what ViewModelFactories.create expects would show only at run time.
      this.viewModelFactoriesProvider = ViewModelFactories.create(this.configProvider, (Provider) this.sessionManagerProvider, this.validatorProvider, this.secondValidatorProvider);
    }

    private RegistrationFragment injectMembers(final RegistrationFragment fragment) {
      // Builds a new map on each inject call, but every map holds the same provider built in
      // initialize.
      ViewModelRegistry.injectViewModelMap(fragment, this.viewModelMap());
      return fragment;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
      // singletonMap gives an immutable one-entry map; the raw cast widens the
      // RegistrationViewModel provider to Provider<ViewModel>, which matches because the key
      // RegistrationViewModel.class only compiles as a Class of a ViewModel subtype.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(RegistrationViewModel.class, (Provider) this.viewModelFactoriesProvider);
    }

    @Override
    public void inject(final RegistrationFragment fragment) {
      this.injectMembers(fragment);
    }

    /**
     * Instances come only through UserComponentBuilderFactory.create, which has already rejected
     * null dependencies.
     */
    private UserComponentImpl(final AuthDependencies dependencies) {
      this.component = this;
      this.initialize(dependencies);
    }

    /**
     * Each adapter keeps only the dependencies reference and calls it again on every get, so
     * nothing is cached; checkNotNullFromComponent throws NullPointerException when that call
     * returns null.
     */
    private static final class ConfigProvider implements Provider<Navigator> {
      private final AuthDependencies module;

      ConfigProvider(final AuthDependencies dependencies) {
        this.module = dependencies;
      }

      @Override
      public Navigator get() {
    	  return Preconditions.checkNotNullFromComponent(this.module.getNavigator3());
      }
    }

    private static final class UserRepositoryProvider implements Provider<IUserRepository> {
      private final AuthDependencies module;

      UserRepositoryProvider(final AuthDependencies dependencies) {
        this.module = dependencies;
      }

      @Override
      public IUserRepository get() {
    	  return Preconditions.checkNotNullFromComponent(this.module.getUserRepository());
      }
    }

    private static final class AuthServiceProvider implements Provider<AuthCommunicatingServiceProviding> {
      private final AuthDependencies module;

      AuthServiceProvider(final AuthDependencies dependencies) {
        this.module = dependencies;
      }

      @Override
      public AuthCommunicatingServiceProviding get() {
    	  return Preconditions.checkNotNullFromComponent(this.module.getAuthCommunicatingServiceProvider());
      }
    }

    private static final class ServerLocatorProvider implements Provider<ServerLocatorRepository> {
      private final AuthDependencies module;

      ServerLocatorProvider(final AuthDependencies dependencies) {
        this.module = dependencies;
      }

      @Override
      public ServerLocatorRepository get() {
    	  return Preconditions.checkNotNullFromComponent(this.module.getServerLocatorRepository());
      }
    }

    private static final class ValidatorProvider implements Provider<Validator> {
      private final AuthDependencies module;

      ValidatorProvider(final AuthDependencies dependencies) {
        this.module = dependencies;
      }

      @Override
      public Validator get() {
    	  return Preconditions.checkNotNullFromComponent(this.module.getValidator());
      }
    }

    private static final class SecondValidatorProvider implements Provider<Validator> {
      private final AuthDependencies module;

      SecondValidatorProvider(final AuthDependencies dependencies) {
        this.module = dependencies;
      }

      @Override
      public Validator get() {
    	  return Preconditions.checkNotNullFromComponent(this.module.getServerValidator());
      }
    }
  }
}

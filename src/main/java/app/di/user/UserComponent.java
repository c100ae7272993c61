/*
 * Builds the graph that fills a SupportScreen's view-model map with a single CarsListViewModel
 * entry. initialize creates three providers that read a Navigator, a RestGateway and an
 * IUserRepository from CoreDependencies. RestUserFactory combines the gateway and repository into
 * a CarListRepository provider, and SettingItemFactory combines that with the navigator into the
 * view-model provider. inject passes only this map of providers to the screen and builds no view
 * model itself.
 */
package app.di.user;

import androidx.lifecycle.ViewModel;
import app.dallavex.CoreDependencies;
import app.navigation2.Navigator;
import cars.CarListRepository;
import cars.RestUserFactory;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
import garage.carslists.CarsListViewModel;
import support.SettingItemFactory;
import garage.carslists.SupportScreen;
import support.SupportScreenMembersInjector;

public final class UserComponent {
  public static SupportComponent.SupportComponentFactory newFactory() {
    return new UserComponentFactory();
  }

  private static final class UserComponentFactory implements SupportComponent.SupportComponentFactory {
    @Override
    public SupportComponent create(CoreDependencies dependencies) {
      // A null CoreDependencies is rejected here. Every provider below keeps this reference and
      // reads from it on each get().
      Preconditions.checkNotNull(dependencies);
      return new UserComponentImpl(dependencies);
    }
  }

  private static final class UserComponentImpl implements SupportComponent {
    private final UserComponentImpl self = this;

    private Provider<Navigator> userApiProvider;

    private Provider<RestGateway> restGatewayProvider;

    private Provider<IUserRepository> userRepositoryProvider;

    private Provider<CarListRepository> userViewModelFactoryProvider;

    private Provider<CarsListViewModel> viewModelProvider;

    private UserComponentImpl(CoreDependencies dependencies) {

      initialize(dependencies);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoreDependencies dependencies) {
      // The three dependency providers must be assigned before the factory calls that take them.
      // Otherwise those calls would receive null fields.
      this.userApiProvider = new UserApiProvider(dependencies);
      this.restGatewayProvider = new RestGatewayProvider(dependencies);
      this.userRepositoryProvider = new UserRepositoryProvider(dependencies);
      this.userViewModelFactoryProvider = RestUserFactory.create(restGatewayProvider, userRepositoryProvider);
      // The raw Provider cast lets the CarListRepository provider be passed unchecked; the warning
      // is suppressed for the whole method.
      this.viewModelProvider = SettingItemFactory.create(userApiProvider, (Provider) userViewModelFactoryProvider);
    }

    private SupportScreen injectViewModels(SupportScreen instance) {
      SupportScreenMembersInjector.injectViewModelMap(instance, viewModelMap());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
     // An immutable one-entry map: get(CarsListViewModel.class) returns viewModelProvider, and a
     // lookup of any other class returns null. The cast widens the provider to
     // Provider<ViewModel>.
     return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(CarsListViewModel.class, (Provider) viewModelProvider);
    }


    @Override
    public void inject(SupportScreen screen) {
      injectViewModels(screen);
    }

    private static final class UserApiProvider implements Provider<Navigator> {
      private final CoreDependencies dependencies;

      UserApiProvider(CoreDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Navigator get() {
        // Re-reads the navigator from CoreDependencies on every get() and throws if it is null.
        // The gateway and repository providers below follow the same pattern.
        return Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
      }
    }

    private static final class RestGatewayProvider implements Provider<RestGateway> {
      private final CoreDependencies dependencies;

      RestGatewayProvider(CoreDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public RestGateway get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getRestGateway());
      }
    }

    private static final class UserRepositoryProvider implements Provider<IUserRepository> {
      private final CoreDependencies dependencies;

      UserRepositoryProvider(CoreDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public IUserRepository get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getUserRepository());
      }
    }
  }
}

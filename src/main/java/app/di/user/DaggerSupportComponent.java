/*
 * Builds CarsListViewModel on demand for SupportScreen. The constructor wraps the core
 * dependencies' REST gateway and user repository in null-checking providers. It feeds them to
 * RestUserFactory to get a CarListRepository provider, and combines that with the navigator.
 * inject gives the screen a one-entry map keyed by CarsListViewModel.class.
 */
package app.di.user;

import androidx.lifecycle.ViewModel;
import app.dallavex.CoreDependencies;
import cars.CarListRepository;
import cars.RestUserFactory;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import dagger.internal.Preconditions;
import garage.carslists.CarsListViewModel;
import garage.carslists.SupportScreen;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;

/**
 * Hand-written counterpart of what Dagger generates for SupportComponent: the garage list gets a
 * view model map whose one entry builds CarsListViewModel from the core dependencies, read on
 * every get().
 */
public final class DaggerSupportComponent implements SupportComponent {
  private final Provider<CarListRepository> carListRepositoryProvider;
  private final Provider<CarsListViewModel> carsListViewModelProvider;

  private DaggerSupportComponent(final CoreDependencies dependencies) {
    Provider<RestGateway> restGatewayProvider =
        () -> Preconditions.checkNotNullFromComponent(dependencies.getRestGateway());
    Provider<IUserRepository> userRepositoryProvider =
        () -> Preconditions.checkNotNullFromComponent(dependencies.getUserRepository());
    this.carListRepositoryProvider = RestUserFactory.create(restGatewayProvider, userRepositoryProvider);
    // Each get() builds a new view model, reading the navigator and calling the repository
    // provider again at that moment.
    this.carsListViewModelProvider = () -> new CarsListViewModel(
        Preconditions.checkNotNullFromComponent(dependencies.getNavigator()),
        carListRepositoryProvider.get());
  }

  public static SupportComponent.SupportComponentFactory factory() {
    // The returned lambda is the component factory; a null dependencies argument throws before any
    // provider is created.
    return dependencies -> new DaggerSupportComponent(Preconditions.checkNotNull(dependencies));
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
    // The raw cast lets Provider<CarsListViewModel> fill the Provider<ViewModel> slot. The map is
    // rebuilt, immutable, on every inject.
    return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
        CarsListViewModel.class, (Provider) carsListViewModelProvider);
  }

  @Override
  public void inject(SupportScreen supportScreen) {
    supportScreen.setViewModelProvider(viewModelMap());
  }
}

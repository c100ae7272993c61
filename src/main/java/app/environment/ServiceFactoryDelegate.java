/*
 * Adapts ServiceFactory to EnvironmentAssistedFactory, so callers pass only a DataSource and the
 * wrapped factory supplies the AppEnvironment.
 */
package app.environment;

import dagger.internal.InstanceFactory;
import featuretoggle.DataSource;

import javax.inject.Provider;
public final class ServiceFactoryDelegate implements EnvironmentViewModelFactory.EnvironmentAssistedFactory {
  private final ServiceFactory factory;

  ServiceFactoryDelegate(ServiceFactory factory) {
    this.factory = factory;
  }

  public static Provider<EnvironmentViewModelFactory.EnvironmentAssistedFactory> provide(
      ServiceFactory factory) {
    // Wraps a single delegate in an InstanceFactory, so the returned provider always hands back
    // that same delegate.
    return InstanceFactory.create(new ServiceFactoryDelegate(factory));
  }

  @Override
  public EnvironmentViewModelFactory create(DataSource dataSource) {
    return factory.provideService(dataSource);
  }
}

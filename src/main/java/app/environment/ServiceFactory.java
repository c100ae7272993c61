/*
 * Creates EnvironmentViewModelFactory objects that combine a DataSource given at call time with an
 * AppEnvironment taken from the stored provider.
 */
package app.environment;

import com.alrorio.author.connect.core.AppEnvironment;

import featuretoggle.DataSource;

import javax.inject.Provider;
public final class ServiceFactory {
  private final Provider<AppEnvironment> provider;

  public ServiceFactory(Provider<AppEnvironment> provider) {
    this.provider = provider;
  }

  public static ServiceFactory create(Provider<AppEnvironment> provider) {
    return new ServiceFactory(provider);
  }

  public static EnvironmentViewModelFactory createService(DataSource dataSource,
      AppEnvironment persistence) {
    return new EnvironmentViewModelFactory(dataSource, persistence);
  }

  public EnvironmentViewModelFactory provideService(DataSource dataSource) {
    // The provider is read on each call, so every result gets whatever AppEnvironment the provider
    // returns at that moment.
    return createService(dataSource, provider.get());
  }
}

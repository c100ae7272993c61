/*
 * Builds the server locator repository from a locator service, a BaseUrlManager, a
 * FeatureToggleManager and an AppEnvironment, with get() assembling all four inline from the
 * application context.
 */
package app.di3;

import com.alrorio.author.connect.core.AppEnvironment;
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository;
import com.alrorio.author.connect.core.rest.LocatorServiceProviding;

public final class ServerLocatorRepositoryFactory implements dagger.internal.Factory<ServerLocatorRepository> {
  @Override
  public ServerLocatorRepository get() {
    // The four argument chains share nothing: one get() constructs four FeatureToggleManagers,
    // three AppEnvironments and two BaseUrlManagers and fetches the context nine times, so the
    // manager given to the repository is a different object from the one used to create the
    // locator service.
    return provideServerLocatorRepository(LocatorServiceFactory.provideLocatorService(BaseUrlManagerFactory.provideBaseUrlManager(ContextFactory.provideContext(), AppEnvironmentFactory.createAppEnvironment(ContextFactory.provideContext(), FeatureToggleManagerFactory.provideFeatureToggleManager(ContextFactory.provideContext())))), BaseUrlManagerFactory.provideBaseUrlManager(ContextFactory.provideContext(), AppEnvironmentFactory.createAppEnvironment(ContextFactory.provideContext(), FeatureToggleManagerFactory.provideFeatureToggleManager(ContextFactory.provideContext()))), FeatureToggleManagerFactory.provideFeatureToggleManager(ContextFactory.provideContext()), AppEnvironmentFactory.createAppEnvironment(ContextFactory.provideContext(), FeatureToggleManagerFactory.provideFeatureToggleManager(ContextFactory.provideContext())));
  }

  public static ServerLocatorRepository provideServerLocatorRepository(LocatorServiceProviding locatorService,
      BaseUrlManager baseUrlManager, FeatureToggleManager featureToggleManager,
      AppEnvironment appEnvironment) {
    // The result is checked for null before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.Companion.createServerLocatorRepository(locatorService, baseUrlManager, featureToggleManager, appEnvironment));
  }
}

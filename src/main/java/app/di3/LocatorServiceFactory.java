/*
 * Builds the locator service from a BaseUrlManager that get() assembles inline from the
 * application context.
 */
package app.di3;

import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;
import com.alrorio.author.connect.core.rest.LocatorServiceProviding;

public final class LocatorServiceFactory implements dagger.internal.Factory<LocatorServiceProviding> {
  @Override
  public LocatorServiceProviding get() {
    // Every get() constructs its own FeatureToggleManager, AppEnvironment and BaseUrlManager,
    // sharing none with other factories.
    return provideLocatorService(BaseUrlManagerFactory.provideBaseUrlManager(ContextFactory.provideContext(), AppEnvironmentFactory.createAppEnvironment(ContextFactory.provideContext(), FeatureToggleManagerFactory.provideFeatureToggleManager(ContextFactory.provideContext()))));
  }

  public static LocatorServiceProviding provideLocatorService(BaseUrlManager baseUrlManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.Companion.createLocatorService(baseUrlManager));
  }
}

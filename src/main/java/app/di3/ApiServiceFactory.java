/*
 * Builds the ApiService from the application context and a BaseUrlManager, both assembled inline
 * by get() instead of coming from stored providers.
 */
package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;
import com.alrorio.author.connect.core.rest.ApiService;

public final class ApiServiceFactory implements dagger.internal.Factory<ApiService> {
  @Override
  public ApiService get() {
    // Each call fetches the context four times and constructs a fresh FeatureToggleManager,
    // AppEnvironment and BaseUrlManager chain, so none of them is shared with other factories.
    return provideApiService(ContextFactory.provideContext(), BaseUrlManagerFactory.provideBaseUrlManager(ContextFactory.provideContext(), AppEnvironmentFactory.createAppEnvironment(ContextFactory.provideContext(), FeatureToggleManagerFactory.provideFeatureToggleManager(ContextFactory.provideContext()))));
  }

  public static ApiService provideApiService(Context context, BaseUrlManager baseUrlManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.Companion.createApiService(context, baseUrlManager));
  }
}

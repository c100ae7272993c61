/*
 * Builds the REST processor from the application context and a BaseUrlManager, both obtained
 * inline by get() rather than through stored providers.
 */
package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.IRestProcessor;
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;

public final class RestProcessorFactory2 implements dagger.internal.Factory<IRestProcessor> {
  @Override
  public IRestProcessor get() {
    // One get() fetches the context four times and builds a fresh FeatureToggleManager,
    // AppEnvironment and BaseUrlManager chain.
    return provideRestProcessor(ContextFactory.provideContext(), BaseUrlManagerFactory.provideBaseUrlManager(ContextFactory.provideContext(), AppEnvironmentFactory.createAppEnvironment(ContextFactory.provideContext(), FeatureToggleManagerFactory.provideFeatureToggleManager(ContextFactory.provideContext()))));
  }

  public static IRestProcessor provideRestProcessor(Context context, BaseUrlManager baseUrlManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.Companion.createRestProcessor(context, baseUrlManager));
  }
}

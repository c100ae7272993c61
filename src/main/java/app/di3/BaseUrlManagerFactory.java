/*
 * Supplies BaseUrlManager instances built from a context and an AppEnvironment, via stored
 * providers in get() or directly through the static method, which several factories here call
 * inline with freshly built environments.
 */
package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.AppEnvironment;
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;

public final class BaseUrlManagerFactory implements dagger.internal.Factory<BaseUrlManager> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<AppEnvironment> appEnvironmentProvider;

  public BaseUrlManagerFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AppEnvironment> appEnvironmentProvider) {
    this.contextProvider = contextProvider;
    this.appEnvironmentProvider = appEnvironmentProvider;
  }

  @Override
  public BaseUrlManager get() {
    // Each get() queries both providers and returns a new BaseUrlManagerImpl, since AppModule
    // constructs one on every call.
    return provideBaseUrlManager(contextProvider.get(), appEnvironmentProvider.get());
  }

  public static BaseUrlManagerFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AppEnvironment> appEnvironmentProvider) {
    return new BaseUrlManagerFactory(contextProvider, appEnvironmentProvider);
  }

  public static BaseUrlManager provideBaseUrlManager(Context context,
      AppEnvironment appEnvironment) {
    // The null check throws if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideBaseUrlManager(context, appEnvironment));
  }
}

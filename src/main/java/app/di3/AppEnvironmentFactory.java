/*
 * Supplies an AppEnvironment built from a context and a FeatureToggleManager. get() pulls both
 * from the stored providers and defers to createAppEnvironment, which other factories in this
 * package also call directly with values they build themselves.
 */
package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.AppEnvironment;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;

public final class AppEnvironmentFactory implements dagger.internal.Factory<AppEnvironment> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<FeatureToggleManager> featureToggleManagerProvider;

  public AppEnvironmentFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<FeatureToggleManager> featureToggleManagerProvider) {
    this.contextProvider = contextProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
  }

  @Override
  public AppEnvironment get() {
    // Both providers are queried on every get(), context first; whether they return cached objects
    // depends on the providers passed in.
    return createAppEnvironment(contextProvider.get(), featureToggleManagerProvider.get());
  }

  public static AppEnvironmentFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<FeatureToggleManager> featureToggleManagerProvider) {
    return new AppEnvironmentFactory(contextProvider, featureToggleManagerProvider);
  }

  public static AppEnvironment createAppEnvironment(Context context,
      FeatureToggleManager featureToggleManager) {
    // A null from the module is rejected here with a NullPointerException instead of reaching the
    // caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideAppEnvironment(context, featureToggleManager));
  }
}

/*
 * Supplies FeatureToggleManager objects built from a context, either via a stored context provider
 * in get() or statically by callers that already hold a context.
 */
package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;

public final class FeatureToggleManagerFactory implements dagger.internal.Factory<FeatureToggleManager> {
  private final javax.inject.Provider<Context> contextProvider;

  public FeatureToggleManagerFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FeatureToggleManager get() {
    // A new manager is constructed on every get(); no instance is reused by this factory.
    return provideFeatureToggleManager(contextProvider.get());
  }

  public static FeatureToggleManagerFactory create(javax.inject.Provider<Context> contextProvider) {
    return new FeatureToggleManagerFactory(contextProvider);
  }

  public static FeatureToggleManager provideFeatureToggleManager(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideFeatureToggleManager(context));
  }
}

package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;

/**
 * Factory holding a context provider. Each get() reads it and creates a new FeatureToggleManager,
 * so toggle managers are not shared.
 */
public final class FeatureToggleManagerFactory implements ej.c_2<FeatureToggleManager> {
  private final lk.a_2<Context> contextProvider;

  public FeatureToggleManagerFactory(lk.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FeatureToggleManager get() {
    return provideFeatureToggleManager(contextProvider.get());
  }

  public static FeatureToggleManagerFactory create(lk.a_2<Context> contextProvider) {
    return new FeatureToggleManagerFactory(contextProvider);
  }

  public static FeatureToggleManager provideFeatureToggleManager(Context context) {
    return ej.f_2.e(AppModule.provideFeatureToggleManager(context));
  }
}

package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.AppEnvironment;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;

/**
 * Factory that holds providers for the context and the feature toggle manager. Both are resolved
 * only inside get(), never in the constructor.
 */
public final class AppEnvironmentFactory implements ej.c_2<AppEnvironment> {
  private final lk.a_2<Context> contextProvider;

  private final lk.a_2<FeatureToggleManager> featureToggleManagerProvider;

  public AppEnvironmentFactory(lk.a_2<Context> contextProvider,
      lk.a_2<FeatureToggleManager> featureToggleManagerProvider) {
    this.contextProvider = contextProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
  }

  @Override
  public AppEnvironment get() {
    return createAppEnvironment(contextProvider.get(), featureToggleManagerProvider.get());
  }

  public static AppEnvironmentFactory create(lk.a_2<Context> contextProvider,
      lk.a_2<FeatureToggleManager> featureToggleManagerProvider) {
    return new AppEnvironmentFactory(contextProvider, featureToggleManagerProvider);
  }

  /**
   * Static entry point, used directly by the inline factories. AppModule creates a new
   * AppEnvironment on every call.
   */
  public static AppEnvironment createAppEnvironment(Context context,
      FeatureToggleManager featureToggleManager) {
    return ej.f_2.e(AppModule.provideAppEnvironment(context, featureToggleManager));
  }
}

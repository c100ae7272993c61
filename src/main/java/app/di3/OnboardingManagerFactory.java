/*
 * Supplies OnboardingManager objects backed by SharedPreferences, which get() takes from a stored
 * provider and passes to the local onboarding implementation that AppModule constructs.
 */
package app.di3;

import android.content.SharedPreferences;

import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager;

public final class OnboardingManagerFactory implements dagger.internal.Factory<OnboardingManager> {
  private final javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

  public OnboardingManagerFactory(javax.inject.Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public OnboardingManager get() {
    // If SharedPreferencesFactory serves as the provider, the manager works on the package's
    // default preferences file.
    return provideOnboardingManager(sharedPreferencesProvider.get());
  }

  public static OnboardingManagerFactory create(
      javax.inject.Provider<SharedPreferences> sharedPreferencesProvider) {
    return new OnboardingManagerFactory(sharedPreferencesProvider);
  }

  public static OnboardingManager provideOnboardingManager(SharedPreferences sharedPreferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideOnboardingManager(sharedPreferences));
  }
}

package app.di3;

import android.content.SharedPreferences;

import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager;

/**
 * Factory holding a SharedPreferences provider. The preferences are resolved on each get(), and
 * every call builds a new LocalOnboardingManager around them.
 */
public final class OnboardingManagerFactory implements ej.c_2<OnboardingManager> {
  private final lk.a_2<SharedPreferences> sharedPreferencesProvider;

  public OnboardingManagerFactory(lk.a_2<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public OnboardingManager get() {
    return provideOnboardingManager(sharedPreferencesProvider.get());
  }

  public static OnboardingManagerFactory create(
      lk.a_2<SharedPreferences> sharedPreferencesProvider) {
    return new OnboardingManagerFactory(sharedPreferencesProvider);
  }

  public static OnboardingManager provideOnboardingManager(SharedPreferences sharedPreferences) {
    return ej.f_2.e(AppModule.provideOnboardingManager(sharedPreferences));
  }
}

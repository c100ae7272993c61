/*
 * Supplies the package's default SharedPreferences for whatever context the stored provider
 * returns, either through get() or the static method.
 */
package app.di3;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
  private final javax.inject.Provider<Context> contextProvider;

  public SharedPreferencesFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The context provider is queried each call; for one application context Android hands back
    // the same default preferences store.
    return provideSharedPreferences(contextProvider.get());
  }

  public static SharedPreferencesFactory create(javax.inject.Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideSharedPreferences(context));
  }
}

package app.di3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Returns the default shared preferences for the given context. The context is resolved on each
 * get().
 */
public final class SharedPreferencesFactory implements ej.c_2<SharedPreferences> {
  private final lk.a_2<Context> contextProvider;

  public SharedPreferencesFactory(lk.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get());
  }

  public static SharedPreferencesFactory create(lk.a_2<Context> contextProvider) {
    return new SharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    return ej.f_2.e(AppModule.provideSharedPreferences(context));
  }
}

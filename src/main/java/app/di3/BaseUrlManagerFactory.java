package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.AppEnvironment;
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;

/**
 * Factory holding providers for the context and AppEnvironment. Both are read lazily on each
 * get().
 */
public final class BaseUrlManagerFactory implements ej.c_2<BaseUrlManager> {
  private final lk.a_2<Context> contextProvider;

  private final lk.a_2<AppEnvironment> appEnvironmentProvider;

  public BaseUrlManagerFactory(lk.a_2<Context> contextProvider,
      lk.a_2<AppEnvironment> appEnvironmentProvider) {
    this.contextProvider = contextProvider;
    this.appEnvironmentProvider = appEnvironmentProvider;
  }

  @Override
  public BaseUrlManager get() {
    return provideBaseUrlManager(contextProvider.get(), appEnvironmentProvider.get());
  }

  public static BaseUrlManagerFactory create(lk.a_2<Context> contextProvider,
      lk.a_2<AppEnvironment> appEnvironmentProvider) {
    return new BaseUrlManagerFactory(contextProvider, appEnvironmentProvider);
  }

  /**
   * Static entry point called by the inline factories. Each call creates a new BaseUrlManagerImpl
   * through AppModule.
   */
  public static BaseUrlManager provideBaseUrlManager(Context context,
      AppEnvironment appEnvironment) {
    return ej.f_2.e(AppModule.provideBaseUrlManager(context, appEnvironment));
  }
}

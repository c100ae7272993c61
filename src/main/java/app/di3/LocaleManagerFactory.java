/*
 * Supplies new LocaleManager2 objects, which take no dependencies, from a single factory instance.
 */
package app.di3;

import clipboard.LocaleManager2;

public final class LocaleManagerFactory implements dagger.internal.Factory<LocaleManager2> {
  @Override
  public LocaleManager2 get() {
    return provideLocaleManager();
  }

  public static LocaleManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocaleManager2 provideLocaleManager() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideLocaleManager());
  }

  /**
   * Lazy holder: the instance is made when create() first touches this class, and the JVM
   * initializes it only once.
   */
  private static final class InstanceHolder {
    private static final LocaleManagerFactory INSTANCE = new LocaleManagerFactory();
  }
}

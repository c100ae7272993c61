/*
 * Builds the AppSecurityManager from a settings repository through the static provide method,
 * which wraps AppModule's AppSecurityManagerImpl construction in a null check.
 */
package app.di3;

import com.alrorio.author.connect.core.manager.security.AppSecurityManager;
import com.alrorio.author.connect.core.manager.security.AppSecuritySettingsRepository;

public final class AppSecurityManagerFactory implements dagger.internal.Factory<AppSecurityManager> {
  // Callers use the static provide method directly.
  @Override
  public AppSecurityManager get() {
    // Instances hold no providers, so get() has nothing to build from and always throws.
    throw new UnsupportedOperationException();
  }

  public static AppSecurityManager provideAppSecurityManager(AppSecuritySettingsRepository appSecuritySettingsRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideAppSecurityManager(appSecuritySettingsRepository));
  }
}

/*
 * Supplies SettingsViewModel instances for Dagger, built from an AppSecurityManager, a user
 * repository and a Navigator. get reads the three providers in that order and passes their values
 * to newInstance, the only place that calls the constructor, so each get produces a new view
 * model.
 */
package settings.viewmodel;

import com.alrorio.author.connect.core.manager.security.AppSecurityManager;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;

import app.navigation2.Navigator;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class UserSessionFactory implements Factory<SettingsViewModel> {
  private final Provider<AppSecurityManager> securityManager;

  private final Provider<IUserRepository> userRepository;

  /**
   * Supplies the Navigator that becomes the view model's third constructor argument.
   */
  private final Provider<Navigator> sessionProvider;

  public UserSessionFactory(Provider<AppSecurityManager> securityManager,
      Provider<IUserRepository> userRepository, Provider<Navigator> sessionProvider) {
    this.securityManager = securityManager;
    this.userRepository = userRepository;
    this.sessionProvider = sessionProvider;
  }

  public static UserSessionFactory create(Provider<AppSecurityManager> securityManager,
      Provider<IUserRepository> userRepository, Provider<Navigator> sessionProvider) {
    return new UserSessionFactory(securityManager, userRepository, sessionProvider);
  }

  /**
   * Can be called directly with ready values when no providers are at hand.
   */
  public static SettingsViewModel newInstance(AppSecurityManager securityManager,
      IUserRepository userRepository, Navigator sessionProvider) {
    return new SettingsViewModel(securityManager, userRepository, sessionProvider);
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(securityManager.get(), userRepository.get(), sessionProvider.get());
  }
}

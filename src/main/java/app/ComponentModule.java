/*
 * Holds eight service providers and turns them into a ProfileRemasteredViewModelFactory on demand.
 * AppComponent builds one instance in initialize(). ComponentModuleFactory calls
 * provideViewModelFactory() whenever a view-model factory is requested, and the static provide()
 * does the actual construction from plain values.
 */
package app;

import android.content.SharedPreferences;

import app.di.gateway.AccountGateway;
import app.navigation2.Navigator;

import clipboard.LocaleManager2;

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.repository.ConfigRepository;
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager;
import com.alrorio.author.connect.core.services.push.util.NotificationUtil;

import javax.inject.Provider;

/**
 * Keeps only provider references, so no service is read until provideViewModelFactory() runs, and
 * each run reads all of them again.
 */
public final class ComponentModule {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<NotificationUtil> notificationUtilProvider;

  private final Provider<PushMessagingManager> pushMessagingManagerProvider;

  private final Provider<AccountGateway> accountGatewayProvider;

  private final Provider<LocaleManager2> localeManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<FeatureToggleManager> featureToggleManagerProvider;

  public ComponentModule(Provider<Navigator> navigatorProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<NotificationUtil> notificationUtilProvider,
      Provider<PushMessagingManager> pushMessagingManagerProvider,
      Provider<AccountGateway> accountGatewayProvider,
      Provider<LocaleManager2> localeManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.notificationUtilProvider = notificationUtilProvider;
    this.pushMessagingManagerProvider = pushMessagingManagerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
  }

  /**
   * Static entry point used by AppComponent; it simply forwards to the constructor in the same
   * argument order.
   */
  public static ComponentModule create(Provider<Navigator> navigatorProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<NotificationUtil> notificationUtilProvider,
      Provider<PushMessagingManager> pushMessagingManagerProvider,
      Provider<AccountGateway> accountGatewayProvider,
      Provider<LocaleManager2> localeManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider) {
    return new ComponentModule(navigatorProvider, configRepositoryProvider, notificationUtilProvider, pushMessagingManagerProvider, accountGatewayProvider, localeManagerProvider, sharedPreferencesProvider, featureToggleManagerProvider);
  }

  /**
   * Static, so it needs no module instance; it makes no checks of its own and passes each argument
   * to the factory constructor in the same order.
   */
  public static ProfileRemasteredViewModelFactory provide(Navigator navigator,
      ConfigRepository configRepository, NotificationUtil notificationUtil,
      PushMessagingManager pushMessagingManager, AccountGateway accountGateway,
      LocaleManager2 localeManager, SharedPreferences sharedPreferences,
      FeatureToggleManager featureToggleManager) {
    return new ProfileRemasteredViewModelFactory(navigator, configRepository, notificationUtil, pushMessagingManager, accountGateway, localeManager, sharedPreferences, featureToggleManager);
  }

  /**
   * Calls get() on all eight providers in parameter order and returns a new factory each time.
   * With AppComponent's wiring, the navigator is the component's memoized one, the account gateway
   * comes from GatewayFactory's provider, and the other six are fetched from the dependencies
   * object on this call. A null from any of those six getters therefore throws before the factory
   * is built.
   */
  public ProfileRemasteredViewModelFactory provideViewModelFactory() {
    return provide(navigatorProvider.get(), configRepositoryProvider.get(), notificationUtilProvider.get(), pushMessagingManagerProvider.get(), accountGatewayProvider.get(), localeManagerProvider.get(), sharedPreferencesProvider.get(), featureToggleManagerProvider.get());
  }
}

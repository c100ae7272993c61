/*
 * Fills the injected fields of a TabActivity from ten providers. The constructor only stores the
 * providers; injectMembers later reads each one once and passes the value to a public static
 * setter that assigns one activity field. Because the setters are public and static, other
 * injection code can set single fields without building this injector.
 */
package app.window;

import androidx.lifecycle.ViewModel;

import app.navigation2.RouterBinder;

import com.alrorio.author.connect.core.IRestProcessor;
import com.alrorio.author.connect.core.MqttReader;
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.session.SessionManager;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager;
import com.alrorio.author.connect.core.services.push.util.NotificationUtil;
import com.alrorio.author.connect.views.TabActivity;

import java.util.Map;

public final class TabActivityInjector implements dagger.MembersInjector<TabActivity> {
  /**
   * Yields a RouterBinder, which setPreferences stores in the activity's navigationActionProvider
   * field.
   */
  private final javax.inject.Provider<RouterBinder> preferencesProvider;
  /**
   * Map keyed by ComponentDependencies subclass, stored whole as the activity's dependenciesMap
   * for later lookups by type.
   */
  private final javax.inject.Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>> componentDependenciesProvider;
  private final javax.inject.Provider<IRestProcessor> restProcessorProvider;
  private final javax.inject.Provider<MqttReader> mqttReaderProvider;
  private final javax.inject.Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final javax.inject.Provider<SessionManager> sessionManagerProvider;
  private final javax.inject.Provider<NotificationUtil> notificationUtilProvider;
  private final javax.inject.Provider<PushMessagingManager> pushMessagingManagerProvider;
  private final javax.inject.Provider<IUserRepository> userRepositoryProvider;
  /**
   * Map from ViewModel class to a provider of that view model; the activity receives the map
   * itself, so view models are only created when it calls a provider in the map.
   */
  private final javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelProvidersProvider;

  public TabActivityInjector(javax.inject.Provider<RouterBinder> preferencesProvider,
      javax.inject.Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>> componentDependenciesProvider,
      javax.inject.Provider<IRestProcessor> restProcessorProvider,
      javax.inject.Provider<MqttReader> mqttReaderProvider,
      javax.inject.Provider<FeatureToggleManager> featureToggleManagerProvider,
      javax.inject.Provider<SessionManager> sessionManagerProvider,
      javax.inject.Provider<NotificationUtil> notificationUtilProvider,
      javax.inject.Provider<PushMessagingManager> pushMessagingManagerProvider,
      javax.inject.Provider<IUserRepository> userRepositoryProvider,
      javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelProvidersProvider) {
    this.preferencesProvider = preferencesProvider;
    this.componentDependenciesProvider = componentDependenciesProvider;
    this.restProcessorProvider = restProcessorProvider;
    this.mqttReaderProvider = mqttReaderProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.notificationUtilProvider = notificationUtilProvider;
    this.pushMessagingManagerProvider = pushMessagingManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.viewModelProvidersProvider = viewModelProvidersProvider;
  }

  /** Fills every injected field of the activity, in the order the setters below are listed. */
  @Override
  public void injectMembers(TabActivity instance) {
    // Each provider is asked for its value at this point, so the activity gets whatever the
    // providers hold at injection time, not at the time this injector was built.
    setPreferences(instance, preferencesProvider.get());
    setComponentDependencies(instance, componentDependenciesProvider.get());
    setRestProcessor(instance, restProcessorProvider.get());
    setMqttReader(instance, mqttReaderProvider.get());
    setFeatureToggleManager(instance, featureToggleManagerProvider.get());
    setSessionManager(instance, sessionManagerProvider.get());
    setNotificationUtil(instance, notificationUtilProvider.get());
    setPushMessagingManager(instance, pushMessagingManagerProvider.get());
    setUserRepository(instance, userRepositoryProvider.get());
    // Set last; nothing here depends on that order, since every setter only assigns one field.
    setViewModelProviders(instance, viewModelProvidersProvider.get());
  }

  public static void setComponentDependencies(TabActivity instance,
      Map<Class<? extends ComponentDependencies>, ComponentDependencies> componentDependencies) {
    // These setters assign activity fields from outside TabActivity, so those fields cannot be
    // private there.
    instance.dependenciesMap = componentDependencies;
  }

  public static void setFeatureToggleManager(TabActivity instance,
      FeatureToggleManager featureToggleManager) {
    instance.featureManager = featureToggleManager;
  }

  public static void setMqttReader(TabActivity instance, MqttReader mqttReader) {
    instance.mqttReader = mqttReader;
  }

  public static void setPreferences(TabActivity instance, RouterBinder preferences) {
    // The setter's name and parameter differ from the field it writes; renaming the activity's
    // navigationActionProvider field requires changing this line.
    instance.navigationActionProvider = preferences;
  }

  public static void setNotificationUtil(TabActivity instance, NotificationUtil notificationUtil) {
    instance.notificationUtil = notificationUtil;
  }

  public static void setPushMessagingManager(TabActivity instance,
      PushMessagingManager pushMessagingManager) {
    instance.pushMessagingManager = pushMessagingManager;
  }

  public static void setRestProcessor(TabActivity instance, IRestProcessor restProcessor) {
    instance.restProcessor = restProcessor;
  }

  public static void setSessionManager(TabActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void setUserRepository(TabActivity instance, IUserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void setViewModelProviders(TabActivity instance,
      Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelProviders) {
    // Stores the map as the activity's viewModelProvider field; no entry is resolved here.
    instance.viewModelProvider = viewModelProviders;
  }
}

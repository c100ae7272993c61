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

/**
 * Each setter writes one field of the activity directly, so the fields must be reachable from this
 * package and are filled only when these methods are called.
 */
public final class TabActivityInjector implements dagger.MembersInjector<TabActivity> {
  /**
   * The map is stored by reference, so later changes to it by the caller are visible to the
   * activity.
   */
  public static void setComponentDependencies(TabActivity instance,
      Map<Class<? extends ComponentDependencies>, ComponentDependencies> componentDependencies) {
    instance.dependenciesMap = componentDependencies;
  }

  public static void setFeatureToggleManager(TabActivity instance,
      FeatureToggleManager featureToggleManager) {
    instance.featureManager = featureToggleManager;
  }

  public static void setMqttReader(TabActivity instance, MqttReader mqttReader) {
    instance.mqttReader = mqttReader;
  }

  /**
   * Despite the parameter name, this stores a RouterBinder in the preferences field.
   */
  public static void setPreferences(TabActivity instance, RouterBinder preferences) {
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

  /**
   * Stores the map of view model providers the activity uses to look up view models by class; only
   * classes present in the map can be resolved.
   */
  public static void setViewModelProviders(TabActivity instance,
      Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelProviders) {
    instance.viewModelProvider = viewModelProviders;
  }
}

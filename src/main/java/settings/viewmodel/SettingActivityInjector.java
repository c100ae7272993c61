package settings.viewmodel;

import androidx.lifecycle.ViewModel;

import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.sim.SimManager;
import com.alrorio.author.connect.views.settings.presentation.view.holder.SettingActivity;

import app.format.PhoneNumberMatcher;

import app.navigation2.RouterBinder;

import device.UserView;

import dagger.MembersInjector;

import javax.inject.Provider;
import java.util.Map;

import app.di.network.SystemInfoSectionBuilder;

/**
 * Each method writes one SettingActivity field directly, with no null check. The activity lives in
 * another package, so these fields must stay public.
 */
public final class SettingActivityInjector implements MembersInjector<SettingActivity> {
  public static void injectBaseUrlManager(SettingActivity obj, BaseUrlManager baseUrlManager) {
    obj.baseUrlManager = baseUrlManager;
  }

  public static void injectComponentDependencies(SettingActivity obj,
      Map<Class<? extends ComponentDependencies>, ComponentDependencies> componentDependencies) {
    obj.componentDependencies = componentDependencies;
  }

  public static void injectFeatureToggleManager(SettingActivity obj,
      FeatureToggleManager featureToggleManager) {
    obj.featureToggleManager = featureToggleManager;
  }

  public static void injectMqttProcessor(SettingActivity obj, IMqttProcessor mqttProcessor) {
    obj.mqttProcessor = mqttProcessor;
  }

  /**
   * Method names do not match the fields they set. injectHandler sets routerBinder, injectRouter
   * sets phoneNumberMatcher, injectPresenter sets userView, and injectDeviceProvider sets
   * systemInfoSectionBuilder.
   */
  public static void injectHandler(SettingActivity obj, RouterBinder routerBinder) {
    obj.routerBinder = routerBinder;
  }

  public static void injectRouter(SettingActivity obj, PhoneNumberMatcher phoneNumberMatcher) {
    obj.phoneNumberMatcher = phoneNumberMatcher;
  }

  public static void injectPresenter(SettingActivity obj, UserView userView) {
    obj.userView = userView;
  }

  public static void injectSimManager(SettingActivity obj, SimManager simManager) {
    obj.simManager = simManager;
  }

  public static void injectDeviceProvider(SettingActivity obj,
      SystemInfoSectionBuilder v2DeviceInfoSectionBuilder) {
    obj.systemInfoSectionBuilder = v2DeviceInfoSectionBuilder;
  }

  public static void injectViewModels(SettingActivity settingActivity,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    settingActivity.viewModels = viewModels;
  }
}

/*
 * Injects ten dependencies into a SettingActivity. injectMembers reads each of the ten providers
 * once, in constructor order, and hands each value to a static setter that assigns one field.
 * Those setters can also be called on their own to set a single field, for example from a test or
 * another injector. The field each setter fills is given by its body, which is noted at each
 * setter below.
 */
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

public final class SettingActivityInjector implements MembersInjector<SettingActivity> {
  private final Provider<BaseUrlManager> baseUrlManagerProvider;
  /**
   * Supplies a map from ComponentDependencies subtypes to their instances, stored as the
   * activity's dependenciesMap.
   */
  private final Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>> componentDependenciesProvider;
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<IMqttProcessor> mqttProcessorProvider;
  private final Provider<RouterBinder> routerBinderProvider;
  private final Provider<PhoneNumberMatcher> phoneNumberMatcherProvider;
  private final Provider<UserView> userViewProvider;
  private final Provider<SimManager> simManagerProvider;
  private final Provider<SystemInfoSectionBuilder> systemInfoSectionBuilderProvider;
  /**
   * Supplies the view-model map stored in the activity's viewModelProvider field.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public SettingActivityInjector(Provider<BaseUrlManager> baseUrlManagerProvider,
      Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>> componentDependenciesProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider,
      Provider<IMqttProcessor> mqttProcessorProvider, Provider<RouterBinder> routerBinderProvider,
      Provider<PhoneNumberMatcher> phoneNumberMatcherProvider, Provider<UserView> userViewProvider,
      Provider<SimManager> simManagerProvider,
      Provider<SystemInfoSectionBuilder> systemInfoSectionBuilderProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.baseUrlManagerProvider = baseUrlManagerProvider;
    this.componentDependenciesProvider = componentDependenciesProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.mqttProcessorProvider = mqttProcessorProvider;
    this.routerBinderProvider = routerBinderProvider;
    this.phoneNumberMatcherProvider = phoneNumberMatcherProvider;
    this.userViewProvider = userViewProvider;
    this.simManagerProvider = simManagerProvider;
    this.systemInfoSectionBuilderProvider = systemInfoSectionBuilderProvider;
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // Every provider is asked exactly once per injection. Nothing here checks for null, so a
    // provider that returns null leaves the matching field null.
    injectBaseUrlManager(instance, baseUrlManagerProvider.get());
    injectComponentDependencies(instance, componentDependenciesProvider.get());
    injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
    injectMqttProcessor(instance, mqttProcessorProvider.get());
    injectHandler(instance, routerBinderProvider.get());
    injectRouter(instance, phoneNumberMatcherProvider.get());
    injectPresenter(instance, userViewProvider.get());
    injectSimManager(instance, simManagerProvider.get());
    injectDeviceProvider(instance, systemInfoSectionBuilderProvider.get());
    injectViewModels(instance, viewModelsProvider.get());
  }

  public static void injectBaseUrlManager(SettingActivity obj, BaseUrlManager baseUrlManager) {
    obj.baseUrlManager = baseUrlManager;
  }

  public static void injectComponentDependencies(SettingActivity obj,
      Map<Class<? extends ComponentDependencies>, ComponentDependencies> componentDependencies) {
    // Fills dependenciesMap.
    obj.dependenciesMap = componentDependencies;
  }

  public static void injectFeatureToggleManager(SettingActivity obj,
      FeatureToggleManager featureToggleManager) {
    // Fills featureManager.
    obj.featureManager = featureToggleManager;
  }

  public static void injectMqttProcessor(SettingActivity obj, IMqttProcessor mqttProcessor) {
    obj.mqttProcessor = mqttProcessor;
  }

  public static void injectHandler(SettingActivity obj, RouterBinder routerBinder) {
    // Fills navigationActionProvider with the RouterBinder.
    obj.navigationActionProvider = routerBinder;
  }

  public static void injectRouter(SettingActivity obj, PhoneNumberMatcher phoneNumberMatcher) {
    // Fills phoneNumberFormatter with the PhoneNumberMatcher.
    obj.phoneNumberFormatter = phoneNumberMatcher;
  }

  public static void injectPresenter(SettingActivity obj, UserView userView) {
    // Fills presenter with the UserView.
    obj.presenter = userView;
  }

  public static void injectSimManager(SettingActivity obj, SimManager simManager) {
    obj.simManager = simManager;
  }

  public static void injectDeviceProvider(SettingActivity obj,
      SystemInfoSectionBuilder v2DeviceInfoSectionBuilder) {
    // Fills systemInfoDataSourceFactory with the SystemInfoSectionBuilder.
    obj.systemInfoDataSourceFactory = v2DeviceInfoSectionBuilder;
  }

  public static void injectViewModels(SettingActivity settingActivity,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    // Fills viewModelProvider, the map of view-model providers keyed by class.
    settingActivity.viewModelProvider = viewModels;
  }
}

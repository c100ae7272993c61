/*
 * Supplies ten dependencies to a ControllerFragment for Dagger, ranging from REST and MQTT
 * processors and storage to navigation, security and a map of view model providers. The
 * constructor and create take the ten providers in one fixed order and only keep them.
 * injectMembers calls get on each provider once per call and writes the results into the
 * fragment's package-visible fields. The static inject methods each set one field from a ready
 * value, so a caller can fill fields one at a time instead of through injectMembers.
 */
package com.alrorio.author.connect.views.frags.tab.controller;

import androidx.lifecycle.ViewModel;

import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.IRestProcessor;
import com.alrorio.author.connect.core.MqttReader;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.security.AppSecurityManager;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage;
import com.alrorio.author.connect.core.rest.ApiService;
import com.alrorio.author.connect.core.services.balance.BalanceService;

import dagger.MembersInjector;

import java.util.Map;

import app.navigation2.Navigator;

import javax.inject.Provider;
public final class ControllerFragment_MembersInjector implements MembersInjector<ControllerFragment> {
  /**
   * Each field holds a provider rather than the dependency itself, so nothing is resolved until
   * injectMembers runs.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ModemSettingsStorage> settingsStorageProvider;

  private final Provider<BalanceService> balanceServiceProvider;

  private final Provider<FeatureToggleManager> featureManagerProvider;

  private final Provider<IRestProcessor> restProcessorProvider;

  private final Provider<MqttReader> mqttReaderProvider;

  private final Provider<IMqttProcessor> mqttProcessorProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppSecurityManager> securityManagerProvider;

  /**
   * This map is keyed by ViewModel class, and its values are themselves Providers. injectMembers
   * calls get only on this outer provider, so storing the map builds no view model; each one is
   * built only when its value's get is called.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      viewModelProvidersProvider;

  /**
   * Each argument maps to exactly one field. All ten provider types differ, so passing them in the
   * wrong order fails to compile.
   */
  public ControllerFragment_MembersInjector(
      Provider<ApiService> apiServiceProvider,
      Provider<ModemSettingsStorage> settingsStorageProvider,
      Provider<BalanceService> balanceServiceProvider,
      Provider<FeatureToggleManager> featureManagerProvider,
      Provider<IRestProcessor> restProcessorProvider,
      Provider<MqttReader> mqttReaderProvider,
      Provider<IMqttProcessor> mqttProcessorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AppSecurityManager> securityManagerProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.settingsStorageProvider = settingsStorageProvider;
    this.balanceServiceProvider = balanceServiceProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.restProcessorProvider = restProcessorProvider;
    this.mqttReaderProvider = mqttReaderProvider;
    this.mqttProcessorProvider = mqttProcessorProvider;
    this.navigatorProvider = navigatorProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.viewModelProvidersProvider = viewModelProvidersProvider;
  }

  public static MembersInjector<ControllerFragment> create(
      Provider<ApiService> apiServiceProvider,
      Provider<ModemSettingsStorage> settingsStorageProvider,
      Provider<BalanceService> balanceServiceProvider,
      Provider<FeatureToggleManager> featureManagerProvider,
      Provider<IRestProcessor> restProcessorProvider,
      Provider<MqttReader> mqttReaderProvider,
      Provider<IMqttProcessor> mqttProcessorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AppSecurityManager> securityManagerProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    // Equivalent to calling the constructor; no provider is called yet.
    return new ControllerFragment_MembersInjector(
        apiServiceProvider,
        settingsStorageProvider,
        balanceServiceProvider,
        featureManagerProvider,
        restProcessorProvider,
        mqttReaderProvider,
        mqttProcessorProvider,
        navigatorProvider,
        securityManagerProvider,
        viewModelProvidersProvider);
  }

  @Override
  public void injectMembers(ControllerFragment instance) {
    // All ten providers are asked in field order on every call, so a provider that builds a new
    // object each time gives each injected fragment its own instance.
    instance.apiService = apiServiceProvider.get();
    instance.settingsStorage = settingsStorageProvider.get();
    instance.balanceService = balanceServiceProvider.get();
    instance.featureManager = featureManagerProvider.get();
    instance.restProcessor = restProcessorProvider.get();
    // MqttReader and IMqttProcessor come from separate providers and fill separate fields.
    instance.mqttReader = mqttReaderProvider.get();
    instance.mqttProcessor = mqttProcessorProvider.get();
    instance.navigator = navigatorProvider.get();
    instance.securityManager = securityManagerProvider.get();
    // Only the map is fetched here, not any view model inside it.
    instance.viewModelProviders = viewModelProvidersProvider.get();
  }

  /**
   * The single-field setters that follow, one per injected field, each skip the provider entirely.
   */
  public static void injectApiService(ControllerFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSettingsStorage(
      ControllerFragment instance, ModemSettingsStorage settingsStorage) {
    instance.settingsStorage = settingsStorage;
  }

  public static void injectBalanceService(
      ControllerFragment instance, BalanceService balanceService) {
    instance.balanceService = balanceService;
  }

  public static void injectFeatureManager(
      ControllerFragment instance, FeatureToggleManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectRestProcessor(
      ControllerFragment instance, IRestProcessor restProcessor) {
    instance.restProcessor = restProcessor;
  }

  public static void injectMqttReader(ControllerFragment instance, MqttReader mqttReader) {
    instance.mqttReader = mqttReader;
  }

  public static void injectMqttProcessor(
      ControllerFragment instance, IMqttProcessor mqttProcessor) {
    instance.mqttProcessor = mqttProcessor;
  }

  public static void injectNavigator(ControllerFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectSecurityManager(
      ControllerFragment instance, AppSecurityManager securityManager) {
    instance.securityManager = securityManager;
  }

  /**
   * Assigns the given map as it is; none of its Provider values are called here.
   */
  public static void injectViewModelProviders(
      ControllerFragment instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {
    instance.viewModelProviders = viewModelProviders;
  }
}

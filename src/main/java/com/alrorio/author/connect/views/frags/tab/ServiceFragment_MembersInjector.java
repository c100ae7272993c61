/*
 * Writes an IMqttProcessor and a BalanceService into a ServiceFragment for Dagger. The providers
 * are stored at construction or through create, and they are read only when injectMembers runs,
 * with one get per provider per call. The two static methods each assign a single field from a
 * value already in hand.
 */
package com.alrorio.author.connect.views.frags.tab;

import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.services.balance.BalanceService;

import dagger.MembersInjector;

import javax.inject.Provider;
public final class ServiceFragment_MembersInjector implements MembersInjector<ServiceFragment> {
  private final Provider<IMqttProcessor> mqttProcessorProvider;

  private final Provider<BalanceService> balanceServiceProvider;

  public ServiceFragment_MembersInjector(
      Provider<IMqttProcessor> mqttProcessorProvider,
      Provider<BalanceService> balanceServiceProvider) {
    this.mqttProcessorProvider = mqttProcessorProvider;
    this.balanceServiceProvider = balanceServiceProvider;
  }

  public static MembersInjector<ServiceFragment> create(
      Provider<IMqttProcessor> mqttProcessorProvider,
      Provider<BalanceService> balanceServiceProvider) {
    return new ServiceFragment_MembersInjector(mqttProcessorProvider, balanceServiceProvider);
  }

  @Override
  public void injectMembers(ServiceFragment instance) {
    // The MQTT processor is fetched before the balance service. The two assignments are
    // independent, so swapping them changes only the order in which the providers are asked.
    instance.mqttProcessor = mqttProcessorProvider.get();
    instance.balanceService = balanceServiceProvider.get();
  }

  public static void injectMqttProcessor(
      ServiceFragment instance, IMqttProcessor mqttProcessor) {
    instance.mqttProcessor = mqttProcessor;
  }

  public static void injectBalanceService(
      ServiceFragment instance, BalanceService balanceService) {
    instance.balanceService = balanceService;
  }
}

/*
 * Writes four dependencies into an OfflineFragment for Dagger: a PhoneNumberMatcher, a SimManager,
 * an IMqttProcessor and a BalanceService. The constructor and create both take the providers in
 * that order and only store them. injectMembers then calls get on each provider once and assigns
 * the results to the fragment's package-visible fields. The static inject methods set one field
 * each from a ready value, without using any provider.
 */
package com.alrorio.author.connect.views.frags.tab;

import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.manager.sim.SimManager;
import com.alrorio.author.connect.core.services.balance.BalanceService;

import app.format.PhoneNumberMatcher;

import dagger.MembersInjector;

import javax.inject.Provider;
public final class OfflineFragment_MembersInjector implements MembersInjector<OfflineFragment> {
  /**
   * Provides a PhoneNumberMatcher, although both this field and the fragment field it fills are
   * named for a formatter.
   */
  private final Provider<PhoneNumberMatcher> phoneNumberFormatterProvider;

  private final Provider<SimManager> simManagerProvider;

  private final Provider<IMqttProcessor> mqttProcessorProvider;

  private final Provider<BalanceService> balanceServiceProvider;

  public OfflineFragment_MembersInjector(
      Provider<PhoneNumberMatcher> phoneNumberFormatterProvider,
      Provider<SimManager> simManagerProvider,
      Provider<IMqttProcessor> mqttProcessorProvider,
      Provider<BalanceService> balanceServiceProvider) {
    this.phoneNumberFormatterProvider = phoneNumberFormatterProvider;
    this.simManagerProvider = simManagerProvider;
    this.mqttProcessorProvider = mqttProcessorProvider;
    this.balanceServiceProvider = balanceServiceProvider;
  }

  public static MembersInjector<OfflineFragment> create(
      Provider<PhoneNumberMatcher> phoneNumberFormatterProvider,
      Provider<SimManager> simManagerProvider,
      Provider<IMqttProcessor> mqttProcessorProvider,
      Provider<BalanceService> balanceServiceProvider) {
    return new OfflineFragment_MembersInjector(
        phoneNumberFormatterProvider,
        simManagerProvider,
        mqttProcessorProvider,
        balanceServiceProvider);
  }

  @Override
  public void injectMembers(OfflineFragment instance) {
    // Each call to injectMembers asks every provider again, so whether two fragments share an
    // instance depends on the provider, not on this class.
    instance.phoneNumberFormatter = phoneNumberFormatterProvider.get();
    instance.simManager = simManagerProvider.get();
    instance.mqttProcessor = mqttProcessorProvider.get();
    instance.balanceService = balanceServiceProvider.get();
  }

  /**
   * Sets the field named phoneNumberFormatter, whose type is PhoneNumberMatcher.
   */
  public static void injectPhoneNumberFormatter(
      OfflineFragment instance, PhoneNumberMatcher phoneNumberFormatter) {
    instance.phoneNumberFormatter = phoneNumberFormatter;
  }

  public static void injectSimManager(OfflineFragment instance, SimManager simManager) {
    instance.simManager = simManager;
  }

  public static void injectMqttProcessor(
      OfflineFragment instance, IMqttProcessor mqttProcessor) {
    instance.mqttProcessor = mqttProcessor;
  }

  public static void injectBalanceService(
      OfflineFragment instance, BalanceService balanceService) {
    instance.balanceService = balanceService;
  }
}

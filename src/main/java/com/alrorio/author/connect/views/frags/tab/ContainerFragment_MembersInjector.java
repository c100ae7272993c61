/*
 * Sets the two injected fields of a ContainerFragment for Dagger: its BalanceService and a map
 * from ComponentDependencies subtypes to their instances. injectMembers pulls one value from each
 * stored Provider on every call and writes it straight into the fragment's fields, so those fields
 * must be visible from this package. The static inject methods each set a single field from a
 * value the caller already holds.
 */
package com.alrorio.author.connect.views.frags.tab;

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.core.services.balance.BalanceService;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;
public final class ContainerFragment_MembersInjector implements MembersInjector<ContainerFragment> {
  private final Provider<BalanceService> balanceServiceProvider;

  private final Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>>
      dependenciesMapProvider;

  public ContainerFragment_MembersInjector(
      Provider<BalanceService> balanceServiceProvider,
      Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>>
          dependenciesMapProvider) {
    this.balanceServiceProvider = balanceServiceProvider;
    this.dependenciesMapProvider = dependenciesMapProvider;
  }

  /**
   * Same as the constructor: the providers are only stored here and are not called until
   * injectMembers runs.
   */
  public static MembersInjector<ContainerFragment> create(
      Provider<BalanceService> balanceServiceProvider,
      Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>>
          dependenciesMapProvider) {
    return new ContainerFragment_MembersInjector(balanceServiceProvider, dependenciesMapProvider);
  }

  @Override
  public void injectMembers(ContainerFragment instance) {
    instance.balanceService = balanceServiceProvider.get();
    instance.dependenciesMap = dependenciesMapProvider.get();
  }

  public static void injectBalanceService(
      ContainerFragment instance, BalanceService balanceService) {
    instance.balanceService = balanceService;
  }

  public static void injectDependenciesMap(
      ContainerFragment instance,
      Map<Class<? extends ComponentDependencies>, ComponentDependencies> dependenciesMap) {
    instance.dependenciesMap = dependenciesMap;
  }
}

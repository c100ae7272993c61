/*
 * Sets the view-model factory field of a BleOptionsFragment from a provider.
 */
package app.devicesettings.viewmodel;

import dagger.MembersInjector;

import app.di.manager.SessionViewModelFactory;

public final class MemberInjector implements MembersInjector<BleOptionsFragment> {

  private final javax.inject.Provider<SessionViewModelFactory.AssistedFactory> viewModelFactoryProvider;

  public MemberInjector(javax.inject.Provider<SessionViewModelFactory.AssistedFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(BleOptionsFragment instance) {
    // The provider is read on each injection, so repeated injections share a factory only if that
    // provider memoizes.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so a component can inject without an injector instance; it writes the field directly,
   * with no null check.
   */
  public static void injectViewModelFactory(BleOptionsFragment instance,
      SessionViewModelFactory.AssistedFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Creates CommandNavigationViewModel in the Dagger factory form. create wraps a navigator
 * provider, get reads the provider and passes the navigator to newInstance, and newInstance builds
 * the view model directly when a navigator is already at hand.
 */
package app.navigation.viewmodel;

import app.navigation2.Navigator;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger-style factory of CommandNavigationViewModel: every get() builds a new view model with the
 * current navigator.
 */
public final class CommandNavigationViewModelFactory implements Factory<CommandNavigationViewModel> {
  private final Provider<Navigator> navigatorProvider;

  public CommandNavigationViewModelFactory(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public CommandNavigationViewModel get() {
    // The provider is read on every get, so each view model gets whatever navigator the provider
    // gives at that moment.
    return newInstance(navigatorProvider.get());
  }

  public static CommandNavigationViewModelFactory create(Provider<Navigator> navigatorProvider) {
    return new CommandNavigationViewModelFactory(navigatorProvider);
  }

  public static CommandNavigationViewModel newInstance(Navigator navigator) {
    return new CommandNavigationViewModel(navigator);
  }
}

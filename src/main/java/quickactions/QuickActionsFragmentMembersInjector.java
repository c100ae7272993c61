/*
 * Writes the given shortcut view model factory straight into the fragment's viewModelFactory
 * field; the private constructor leaves this static method as the only entry point.
 */
package quickactions;

import di.shortcut.ShortcutViewModelFactory;

/**
 * Dagger members injector that gives the quick actions fragment its view model factory.
 */
public final class QuickActionsFragmentMembersInjector {
  private QuickActionsFragmentMembersInjector() {
  }

  public static void injectFactory(QuickActionsFragment instance,
      ShortcutViewModelFactory.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

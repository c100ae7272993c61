/*
 * Fills a SecuritySettingsFragment's viewModelFactory field with a
 * SecurityViewModelFactory.AssistedFactory taken from a provider.
 */
package app.injection;

import app.di.fragment2.SecurityViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;
public final class ListenerInjector implements MembersInjector<SecuritySettingsFragment> {
  private final Provider<SecurityViewModelFactory.AssistedFactory> factoryProvider;

  public ListenerInjector(Provider<SecurityViewModelFactory.AssistedFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<SecuritySettingsFragment> create(
      Provider<SecurityViewModelFactory.AssistedFactory> factoryProvider) {
    return new ListenerInjector(factoryProvider);
  }

  @Override
  public void injectMembers(SecuritySettingsFragment fragment) {
    // A fresh lookup is made on each injectMembers call, so the fragment gets whatever the
    // provider returns at that moment.
    injectListener(fragment, factoryProvider.get());
  }

  public static void injectListener(
      SecuritySettingsFragment fragment,
      SecurityViewModelFactory.AssistedFactory factory
  ) {
    // This is a direct field write, so viewModelFactory must be non-private and visible from this
    // package; the factory is stored as passed, null included.
    fragment.viewModelFactory = factory;
  }
}

package app.injection;

import app.di.fragment2.SecurityViewModelFactory;

import dagger.MembersInjector;
/**
 * Members injector for SecuritySettingsFragment; it writes the assisted factory straight into the
 * fragment's field.
 */
public final class ListenerInjector implements MembersInjector<SecuritySettingsFragment> {
  public static void injectListener(
      SecuritySettingsFragment fragment,
      SecurityViewModelFactory.AssistedFactory factory
  ) {
    // Plain field write with no null check, so whatever factory is passed is stored as is.
    fragment.viewModelFactory = factory;
  }
}

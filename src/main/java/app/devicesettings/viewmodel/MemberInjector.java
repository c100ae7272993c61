package app.devicesettings.viewmodel;

import dagger.MembersInjector;

import app.di.manager.SessionViewModelFactory;

/**
 * Sets injected fields on BleOptionsFragment directly, so that field must stay non-private.
 */
public final class MemberInjector implements MembersInjector<BleOptionsFragment> {

  public static void injectViewModelFactory(BleOptionsFragment instance,
      SessionViewModelFactory.AssistedFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Sets the fragment's viewModelFactory field from a Provider, the way Dagger's MembersInjector
 * fills fields on an object built elsewhere. injectMembers asks the provider for a value on each
 * call and hands it to the static setter, which callers can also use directly.
 */
package com.alrorio.author.connect.views.frags.tab.events;

import com.alrorio.author.connect.views.frags.tab.events.di.EventsViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventsFragment_MembersInjector implements MembersInjector<EventsFragment> {
  private final Provider<EventsViewModelFactory.Factory> viewModelFactoryProvider;

  public EventsFragment_MembersInjector(
      Provider<EventsViewModelFactory.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EventsFragment> create(
      Provider<EventsViewModelFactory.Factory> viewModelFactoryProvider) {
    return new EventsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EventsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EventsFragment instance,
      EventsViewModelFactory.Factory viewModelFactory) {
    // The field is written directly, so it must be visible from this package, and any earlier
    // value is overwritten.
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Adapts EventsViewModelFactory_Factory to the EventsViewModelFactory.Factory interface. The
 * instance create() forwards to the delegate's get(). The static create() wraps a new adapter in
 * an InstanceFactory so Dagger can supply it as a Provider.
 */
package com.alrorio.author.connect.views.frags.tab.events.di;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class EventsViewModelFactory_Factory_Impl implements EventsViewModelFactory.Factory {
  private final EventsViewModelFactory_Factory delegateFactory;

  EventsViewModelFactory_Factory_Impl(EventsViewModelFactory_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EventsViewModelFactory create() {
    return delegateFactory.get();
  }

  public static Provider<EventsViewModelFactory.Factory> create(
      EventsViewModelFactory_Factory delegateFactory) {
    return InstanceFactory.create(new EventsViewModelFactory_Factory_Impl(delegateFactory));
  }
}

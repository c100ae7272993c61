/*
 * Adapts EventFiltersFactory to the EventCodesViewModelAssistedFactory interface. create forwards
 * the event group and activated codes to createFilters, so each call yields a new
 * EventCodesViewModelFactory. provide wraps one adapter in an InstanceFactory-backed Provider,
 * which EventFiltersComponent uses to inject the screen.
 */
package app.di.events2;

import app.events.filter.EventGroup;
import dagger.internal.InstanceFactory;
import java.util.Set;
import javax.inject.Provider;
public final class EventFiltersFactoryImpl implements EventCodesViewModelFactory.EventCodesViewModelAssistedFactory {
  private final EventFiltersFactory factory;

  EventFiltersFactoryImpl(EventFiltersFactory factory) {
    this.factory = factory;
  }

  public static Provider<EventCodesViewModelFactory.EventCodesViewModelAssistedFactory> provide(
      EventFiltersFactory factory) {
    // The wrapper from InstanceFactory.a is what the component holds, not this object directly.
    return InstanceFactory.create(new EventFiltersFactoryImpl(factory));
  }

  @Override
  public EventCodesViewModelFactory create(EventGroup eventGroup, Set<Short> activatedEventCodes) {
    return factory.createFilters(eventGroup, activatedEventCodes);
  }
}

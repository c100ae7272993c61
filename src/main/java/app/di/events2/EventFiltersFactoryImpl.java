package app.di.events2;

import app.events.filter.EventGroup;
import ej.d_2;
import java.util.Set;
import lk.a_2;

/**
 * Assisted factory that takes the group and activated codes at call time and delegates to
 * EventFiltersFactory.
 */
public final class EventFiltersFactoryImpl implements EventCodesViewModelFactory.EventCodesViewModelAssistedFactory {
  private final EventFiltersFactory factory;

  EventFiltersFactoryImpl(EventFiltersFactory factory) {
    this.factory = factory;
  }

  public static a_2<EventCodesViewModelFactory.EventCodesViewModelAssistedFactory> provide(
      EventFiltersFactory factory) {
    // The wrapper from d_2.a is what the component holds, not this object directly.
    return d_2.a(new EventFiltersFactoryImpl(factory));
  }

  @Override
  public EventCodesViewModelFactory create(EventGroup eventGroup, Set<Short> activatedEventCodes) {
    return factory.createFilters(eventGroup, activatedEventCodes);
  }
}

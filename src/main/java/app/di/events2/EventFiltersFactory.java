/*
 * Builds an EventCodesViewModelFactory from an event group and a set of activated event codes
 * chosen by the caller. createFilters adds a Navigator resolved from its provider at each call.
 * createEventFilters is the static form, which takes the Navigator directly.
 * EventFiltersFactoryImpl forwards to createFilters.
 */
package app.di.events2;

import app.events.filter.EventGroup;
import app.navigation2.Navigator;
import java.util.Set;
import javax.inject.Provider;
public final class EventFiltersFactory {
  private final Provider<Navigator> databaseProvider;

  public EventFiltersFactory(Provider<Navigator> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static EventFiltersFactory create(Provider<Navigator> databaseProvider) {
    return new EventFiltersFactory(databaseProvider);
  }

  public static EventCodesViewModelFactory createEventFilters(EventGroup eventGroup,
      Set<Short> activatedEventCodes, Navigator database) {
    return new EventCodesViewModelFactory(eventGroup, activatedEventCodes, database);
  }

  public EventCodesViewModelFactory createFilters(EventGroup eventGroup,
      Set<Short> activatedEventCodes) {
    return createEventFilters(eventGroup, activatedEventCodes, databaseProvider.get());
  }
}

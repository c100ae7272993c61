/*
 * Fills two factory fields of an EventsFilterFragment as a Dagger MembersInjector. injectMembers
 * reads one value from each stored provider and passes it to the matching static inject method,
 * which writes it straight into the fragment's field.
 */
package app.eventfilter;

import app.events.di.EventFiltersViewModelFactory;

import com.alrorio.author.connect.views.frags.tab.events.di.EventsViewModelFactory;

import dagger.MembersInjector;
public final class EventsViewModelFactoryInjector implements MembersInjector<EventsFilterFragment> {
  /**
   * Stores the EventsViewModelFactory.Factory in the fragment's rootViewModelFactory field. The
   * field must be visible from this package for the assignment to compile.
   */
  public static void injectViewModelFactory(EventsFilterFragment instance,
      EventsViewModelFactory.Factory viewModelFactory) {
    instance.rootViewModelFactory = viewModelFactory;
  }

  /**
   * Stores the EventFiltersViewModelFactory.Factory in the fragment's viewModelFactory field.
   * Callers must pick the method by parameter type, not by its name.
   */
  public static void injectEventsFactory(EventsFilterFragment instance,
      EventFiltersViewModelFactory.Factory factory) {
    instance.viewModelFactory = factory;
  }

  private final javax.inject.Provider<EventFiltersViewModelFactory.Factory> viewModelFactoryProvider;

  private final javax.inject.Provider<EventsViewModelFactory.Factory> rootViewModelFactoryProvider;

  public EventsViewModelFactoryInjector(
      javax.inject.Provider<EventFiltersViewModelFactory.Factory> viewModelFactoryProvider,
      javax.inject.Provider<EventsViewModelFactory.Factory> rootViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.rootViewModelFactoryProvider = rootViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(EventsFilterFragment instance) {
    // The filters factory is injected before the root factory. The two writes go to separate
    // fields, so neither overwrites the other and their order does not change the result.
    injectEventsFactory(instance, viewModelFactoryProvider.get());
    injectViewModelFactory(instance, rootViewModelFactoryProvider.get());
  }
}

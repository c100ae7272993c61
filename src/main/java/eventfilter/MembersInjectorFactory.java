/*
 * Fills the two view-model factory fields of an EventFiltersScreen. injectMembers() resolves both
 * providers and assigns the results through the static helpers. Other code can call those helpers
 * directly with values it already has.
 */
package eventfilter;

import dagger.MembersInjector;

import app.di.events2.EventCodesViewModelFactory;
import app.events.di.EventFiltersViewModelFactory;

public final class MembersInjectorFactory implements MembersInjector<EventFiltersScreen> {

  public static void injectEventFiltersFactory(EventFiltersScreen instance,
      EventFiltersViewModelFactory.Factory eventFiltersFactory) {
    // Stores the event-filters factory in rootViewModelFactory, whereas the event-codes helper
    // below writes viewModelFactory; the helper names do not match the field names.
    instance.rootViewModelFactory = eventFiltersFactory;
  }

  public static void injectEventCodesFactory(EventFiltersScreen instance,
      EventCodesViewModelFactory.EventCodesViewModelAssistedFactory eventCodesFactory) {
    instance.viewModelFactory = eventCodesFactory;
  }

  private final javax.inject.Provider<EventFiltersViewModelFactory.Factory> eventFiltersFactoryProvider;

  private final javax.inject.Provider<EventCodesViewModelFactory.EventCodesViewModelAssistedFactory> eventCodesFactoryProvider;

  public MembersInjectorFactory(
      javax.inject.Provider<EventFiltersViewModelFactory.Factory> eventFiltersFactoryProvider,
      javax.inject.Provider<EventCodesViewModelFactory.EventCodesViewModelAssistedFactory> eventCodesFactoryProvider) {
    this.eventFiltersFactoryProvider = eventFiltersFactoryProvider;
    this.eventCodesFactoryProvider = eventCodesFactoryProvider;
  }

  @Override
  public void injectMembers(EventFiltersScreen instance) {
    // The filters factory is set before the codes factory. Each provider is read once per call,
    // and neither value is null-checked.
    injectEventFiltersFactory(instance, eventFiltersFactoryProvider.get());
    injectEventCodesFactory(instance, eventCodesFactoryProvider.get());
  }
}

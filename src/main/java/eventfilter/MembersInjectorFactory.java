package eventfilter;

import dagger.MembersInjector;

import app.di.events2.EventCodesViewModelFactory;
import app.events.di.EventFiltersViewModelFactory;

/**
 * Sets both view-model factories on EventFiltersScreen; its target fields must stay reachable from
 * this package.
 */
public final class MembersInjectorFactory implements MembersInjector<EventFiltersScreen> {

  public static void injectEventFiltersFactory(EventFiltersScreen instance,
      EventFiltersViewModelFactory.Factory eventFiltersFactory) {
    instance.eventFiltersFactory = eventFiltersFactory;
  }

  public static void injectEventCodesFactory(EventFiltersScreen instance,
      EventCodesViewModelFactory.AssistedFactory eventCodesFactory) {
    instance.eventCodesFactory = eventCodesFactory;
  }
}

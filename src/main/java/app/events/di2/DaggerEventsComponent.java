/*
 * Builds the Dagger-style component that gives EventsFragment its view model factory. factory
 * returns a Factory whose create checks the AppDependencies and builds EventsComponentImpl. That
 * constructor wires every provider once in initialize. inject then takes one
 * EventsViewModelFactory.Factory from the last provider in that chain and sets it on the fragment.
 * Nothing is cached. Each provider asks AppDependencies again whenever it is read.
 */
package app.events.di2;

import app.di2.AppDependencies;
import app.navigation2.Navigator;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.rest.ApiService;
import com.alrorio.author.connect.views.frags.tab.events.EventsFragment;
import com.alrorio.author.connect.views.frags.tab.events.EventsFragment_MembersInjector;
import com.alrorio.author.connect.views.frags.tab.events.data.EventsUseCaseImpl;
import com.alrorio.author.connect.views.frags.tab.events.data.EventsUseCaseImpl_Factory;
import com.alrorio.author.connect.views.frags.tab.events.di.EventsViewModelFactory;
import com.alrorio.author.connect.views.frags.tab.events.di.EventsViewModelFactory_Factory;
import com.alrorio.author.connect.views.frags.tab.events.di.EventsViewModelFactory_Factory_Impl;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the component that injects EventsFragment from AppDependencies.
 */
public final class DaggerEventsComponent {
  private DaggerEventsComponent() {
  }

  public static EventsComponent.EventsComponentFactory factory() {
    return new Factory();
  }

  private static final class Factory implements EventsComponent.EventsComponentFactory {
    @Override
    public EventsComponent create(AppDependencies deps) {
      // A null AppDependencies fails here, before any provider is built around it.
      Preconditions.checkNotNull(deps);
      return new EventsComponentImpl(deps);
    }
  }

  private static final class EventsComponentImpl implements EventsComponent {
    private Provider<Navigator> navigatorProvider;

    private Provider<ApiService> apiServiceProvider;

    private Provider<FeatureToggleManager> featureToggleManagerProvider;

    private Provider<EventsUseCaseImpl> useCaseProvider;

    private Provider<Device> deviceProvider;

    private Provider<EventFiltersRepository> eventFiltersRepositoryProvider;

    private EventsViewModelFactory_Factory viewModelFactoryFactory;

    private Provider<EventsViewModelFactory.Factory> viewModelFactoryProvider;

    private EventsComponentImpl(AppDependencies deps) {
      initialize(deps);
    }

    /**
     * The dependency providers are plain lambdas, not DoubleCheck, so every get calls the matching
     * AppDependencies getter again. checkNotNullFromComponent throws NullPointerException if that
     * getter returns null.
     */
    private void initialize(final AppDependencies deps) {
      this.navigatorProvider = () -> Preconditions.checkNotNullFromComponent(deps.getNavigator());
      this.apiServiceProvider = () -> Preconditions.checkNotNullFromComponent(deps.getApiService());
      this.featureToggleManagerProvider = () -> Preconditions.checkNotNullFromComponent(deps.getFeatureToggleManager());
      // The use-case provider takes the API service and toggle providers. The same
      // featureToggleManagerProvider is later passed to the view model factory as well.
      this.useCaseProvider = EventsUseCaseImpl_Factory.create(apiServiceProvider, featureToggleManagerProvider);
      this.deviceProvider = () -> Preconditions.checkNotNullFromComponent(deps.getDevice());
      this.eventFiltersRepositoryProvider = () -> Preconditions.checkNotNullFromComponent(deps.getEventFiltersRepository());
      // useCaseProvider goes through a raw Provider cast so it fits the parameter type of
      // EventsViewModelFactory_Factory.create. The five providers are passed in the order that
      // create takes them.
      this.viewModelFactoryFactory = EventsViewModelFactory_Factory.create(navigatorProvider, (Provider) useCaseProvider, deviceProvider, featureToggleManagerProvider, eventFiltersRepositoryProvider);
      // Wraps the view model factory factory in the EventsViewModelFactory.Factory form that the
      // fragment receives.
      this.viewModelFactoryProvider = EventsViewModelFactory_Factory_Impl.create(viewModelFactoryFactory);
    }

    @Override
    public void inject(EventsFragment fragment) {
      EventsFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
    }
  }
}

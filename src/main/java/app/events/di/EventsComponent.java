/*
 * Builds the graph for EventsFilterFragment from an EventFiltersDependencies object. builder()
 * returns a factory whose create rejects a null module and builds the component. Its initialize
 * wires module-backed providers into two chains. The first, UseCaseBuilder then
 * UseCaseFactoryImpl, yields the event-filters view-model factory. The second,
 * EventsUseCaseImpl_Factory then EventsViewModelFactory_Factory then its _Impl, yields the events
 * view-model factory. inject gives the fragment one object from each chain. The module is not
 * stored here; it is reached only through the providers.
 */
package app.events.di;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.rest.ApiService;
import com.alrorio.author.connect.views.frags.tab.events.data.EventsUseCaseImpl;
import com.alrorio.author.connect.views.frags.tab.events.data.EventsUseCaseImpl_Factory;
import com.alrorio.author.connect.views.frags.tab.events.di.EventsViewModelFactory;
import com.alrorio.author.connect.views.frags.tab.events.di.EventsViewModelFactory_Factory;
import com.alrorio.author.connect.views.frags.tab.events.di.EventsViewModelFactory_Factory_Impl;

import app.eventfilter.EventsFilterFragment;
import app.eventfilter.EventsViewModelFactoryInjector;
import app.navigation2.Navigator;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EventsComponent {
  public static EventFiltersComponent.Factory builder() {
    return new EventsComponentFactory();
  }

  private static final class EventsComponentFactory implements EventFiltersComponent.Factory {
    @Override
    public EventFiltersComponent create(EventFiltersDependencies module) {
      // A null module fails here, before any provider captures it.
      Preconditions.checkNotNull(module);
      return new EventsComponentImpl(module);
    }
  }

  private static final class EventsComponentImpl implements EventFiltersComponent {
    private final EventsComponentImpl self = this;

    private Provider<EventFiltersRepository> eventFiltersRepositoryProvider;

    private Provider<Navigator> coreProvider;

    /**
     * Held as the concrete builder because UseCaseFactoryImpl.createProvider takes a
     * UseCaseBuilder, not a provider.
     */
    private UseCaseBuilder useCaseBuilder;

    private Provider<EventFiltersViewModelFactory.Factory> useCaseFactoryProvider;

    private Provider<ApiService> apiServiceProvider;

    private Provider<FeatureToggleManager> featureToggleManagerProvider;

    private Provider<EventsUseCaseImpl> useCaseProvider;

    private Provider<Device> deviceProvider;

    private EventsViewModelFactory_Factory viewModelFactoryFactory;

    private Provider<EventsViewModelFactory.Factory> viewModelFactoryProvider;

    private EventsComponentImpl(EventFiltersDependencies module) {
      initialize(module);
    }

    /**
     * Order matters: the repository and navigator providers must exist before
     * UseCaseBuilder.create, and the api, feature-toggle and device providers before the events
     * factories. The repository, navigator and feature-toggle providers are shared by both chains.
     */
    private void initialize(EventFiltersDependencies module) {
      this.eventFiltersRepositoryProvider = new EventFiltersRepositoryProvider(module);
      this.coreProvider = new CoreProvider(module);
      this.useCaseBuilder = UseCaseBuilder.create(eventFiltersRepositoryProvider, coreProvider);
      // The returned provider gives back the same UseCaseFactoryImpl on every get(). Each create()
      // on it then builds a new EventFiltersViewModelFactory.
      this.useCaseFactoryProvider = UseCaseFactoryImpl.createProvider(useCaseBuilder);
      this.apiServiceProvider = new ApiServiceProvider(module);
      this.featureToggleManagerProvider = new FeatureToggleManagerProvider(module);
      this.useCaseProvider = EventsUseCaseImpl_Factory.create(apiServiceProvider, featureToggleManagerProvider);
      this.deviceProvider = new DeviceProvider(module);
      // The raw cast lets the EventsUseCaseImpl provider fit the factory parameter's declared
      // type.
      this.viewModelFactoryFactory = EventsViewModelFactory_Factory.create(coreProvider, (Provider) useCaseProvider, deviceProvider, featureToggleManagerProvider, eventFiltersRepositoryProvider);
      this.viewModelFactoryProvider = EventsViewModelFactory_Factory_Impl.create(viewModelFactoryFactory);
    }

    @Override
    public void inject(EventsFilterFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * The event-filters factory goes to injectEventsFactory and the events view-model factory goes
     * to injectViewModelFactory. Both are fetched anew on each call.
     */
    private EventsFilterFragment injectFragment(EventsFilterFragment instance) {
      EventsViewModelFactoryInjector.injectEventsFactory(instance, useCaseFactoryProvider.get());
      EventsViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Each nested provider reads its module getter on every get(), caches nothing, and throws if
     * the getter returns null.
     */
    private static final class ApiServiceProvider implements Provider<ApiService> {
      private final EventFiltersDependencies module;

      ApiServiceProvider(EventFiltersDependencies module) {
        this.module = module;
      }

      @Override
      public ApiService get() {
        return Preconditions.checkNotNullFromComponent(module.getApiService());
      }
    }

    private static final class DeviceProvider implements Provider<Device> {
      private final EventFiltersDependencies module;

      DeviceProvider(EventFiltersDependencies module) {
        this.module = module;
      }

      @Override
      public Device get() {
        return Preconditions.checkNotNullFromComponent(module.getDevice());
      }
    }

    private static final class EventFiltersRepositoryProvider implements Provider<EventFiltersRepository> {
      private final EventFiltersDependencies module;

      EventFiltersRepositoryProvider(EventFiltersDependencies module) {
        this.module = module;
      }

      @Override
      public EventFiltersRepository get() {
        return Preconditions.checkNotNullFromComponent(module.getEventFiltersRepository());
      }
    }

    private static final class FeatureToggleManagerProvider implements Provider<FeatureToggleManager> {
      private final EventFiltersDependencies module;

      FeatureToggleManagerProvider(EventFiltersDependencies module) {
        this.module = module;
      }

      @Override
      public FeatureToggleManager get() {
        return Preconditions.checkNotNullFromComponent(module.getFeatureToggleManager());
      }
    }

    /**
     * Supplies the Navigator from module.getNavigator(). Both chains and UseCaseBuilder use it.
     */
    private static final class CoreProvider implements Provider<Navigator> {
      private final EventFiltersDependencies module;

      CoreProvider(EventFiltersDependencies module) {
        this.module = module;
      }

      @Override
      public Navigator get() {
        return Preconditions.checkNotNullFromComponent(module.getNavigator());
      }
    }
  }
}

/*
 * Builds the graph that supplies an EventFiltersScreen with two factories. initialize wires a
 * navigator provider and an event-filters repository provider, both of which read from
 * EventFiltersDependencies. The navigator feeds EventFiltersFactory, which is wrapped as an
 * EventCodesViewModelAssistedFactory provider. The navigator and repository together feed
 * UseCaseBuilder, which is wrapped as an EventFiltersViewModelFactory.Factory provider. inject
 * calls get() on the two wrapper providers and passes the results to MembersInjectorFactory.
 */
package app.di.events2;

import app.events.di.EventFiltersViewModelFactory;
import app.events.di.UseCaseBuilder;
import app.events.di.UseCaseFactoryImpl;
import app.navigation2.Navigator;
import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository;
import dagger.internal.Preconditions;
import eventfilter.EventFiltersScreen;
import eventfilter.MembersInjectorFactory;
import javax.inject.Provider;
public final class EventFiltersComponent {
  public static EventFiltersComponent2.EventFiltersComponentFactory newFactory() {
    return new EventFiltersComponentFactory();
  }

  private static final class EventFiltersComponentFactory implements EventFiltersComponent2.EventFiltersComponentFactory {
    @Override
    public EventFiltersComponent2 create(EventFiltersDependencies dependencies) {
      // A null dependencies object fails here, not later on some provider's first get().
      Preconditions.checkNotNull(dependencies);
      return new EventFiltersComponentImpl(dependencies);
    }
  }

  private static final class EventFiltersComponentImpl implements EventFiltersComponent2 {
    private final EventFiltersComponentImpl self = this;

    private Provider<Navigator> databaseProvider;

    private Provider<EventFiltersRepository> eventFiltersRepositoryProvider;

    /**
     * Held as a plain object, not a Provider, because initialize reads it only once, to build the
     * wrapper provider. repositoryFactory below is used the same way.
     */
    private EventFiltersFactory eventFiltersProvider;

    private Provider<EventFiltersViewModelFactory.Factory> repositoryFactoryProvider;

    private UseCaseBuilder repositoryFactory;

    private Provider<EventCodesViewModelFactory.EventCodesViewModelAssistedFactory> eventFiltersFactoryProvider;

    private EventFiltersComponentImpl(EventFiltersDependencies dependencies) {

      initialize(dependencies);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final EventFiltersDependencies dependencies) {
      // databaseProvider must be assigned before both EventFiltersFactory.create and
      // UseCaseBuilder.create, which take it as an argument. The repository provider must also
      // come before UseCaseBuilder.create.
      this.databaseProvider = new DatabaseProvider(dependencies);
      this.eventFiltersProvider = EventFiltersFactory.create(databaseProvider);
      this.eventFiltersFactoryProvider = EventFiltersFactoryImpl.provide(eventFiltersProvider);
      this.eventFiltersRepositoryProvider = new EventFiltersRepositoryProvider(dependencies);
      this.repositoryFactory = UseCaseBuilder.create(eventFiltersRepositoryProvider, databaseProvider);
      this.repositoryFactoryProvider = UseCaseFactoryImpl.createProvider(repositoryFactory);
    }

    private EventFiltersScreen injectMembers(EventFiltersScreen instance) {
      // The two injections do not depend on each other. Each receives whatever its wrapper
      // provider returns at this call.
      MembersInjectorFactory.injectEventCodesFactory(instance, eventFiltersFactoryProvider.get());
      MembersInjectorFactory.injectEventFiltersFactory(instance, repositoryFactoryProvider.get());
      return instance;
    }


    @Override
    public void inject(EventFiltersScreen screen) {
      injectMembers(screen);
    }

    private static final class DatabaseProvider implements Provider<Navigator> {
      private final EventFiltersDependencies dependencies;

      DatabaseProvider(EventFiltersDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Navigator get() {
        // Fetches the navigator on every get() and throws if the dependencies return null. The
        // repository provider below behaves the same way.
        return Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
      }
    }

    private static final class EventFiltersRepositoryProvider implements Provider<EventFiltersRepository> {
      private final EventFiltersDependencies dependencies;

      EventFiltersRepositoryProvider(EventFiltersDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public EventFiltersRepository get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getEventFiltersRepository());
      }
    }
  }
}

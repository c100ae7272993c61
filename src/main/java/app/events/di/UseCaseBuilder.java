/*
 * Holds providers for an event-filters repository and a navigator, and turns them into a new
 * EventFiltersViewModelFactory on each build(). create is equivalent to the constructor.
 * newUseCase builds the same result from values already resolved, without providers.
 */
package app.events.di;

import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository;

import app.navigation2.Navigator;
import javax.inject.Provider;

public final class UseCaseBuilder {
  private final Provider<EventFiltersRepository> eventFiltersRepositoryProvider;

  private final Provider<Navigator> coreProvider;

  public UseCaseBuilder(Provider<EventFiltersRepository> eventFiltersRepositoryProvider,
      Provider<Navigator> coreProvider) {
    this.eventFiltersRepositoryProvider = eventFiltersRepositoryProvider;
    this.coreProvider = coreProvider;
  }

  public static UseCaseBuilder create(
      Provider<EventFiltersRepository> eventFiltersRepositoryProvider,
      Provider<Navigator> coreProvider) {
    return new UseCaseBuilder(eventFiltersRepositoryProvider, coreProvider);
  }

  public static EventFiltersViewModelFactory newUseCase(EventFiltersRepository eventFiltersRepository,
      Navigator navigator) {
    return new EventFiltersViewModelFactory(eventFiltersRepository, navigator);
  }

  public EventFiltersViewModelFactory build() {
    // Both providers are queried on every call, so each build sees whatever they return at that
    // moment.
    return newUseCase(eventFiltersRepositoryProvider.get(), coreProvider.get());
  }
}

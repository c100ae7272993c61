/*
 * Adapts a UseCaseBuilder to EventFiltersViewModelFactory.Factory. createProvider wraps one
 * instance in a provider that returns that same instance, and each create() delegates to
 * builder.build() for a new factory.
 */
package app.events.di;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class UseCaseFactoryImpl implements EventFiltersViewModelFactory.Factory {
  private final UseCaseBuilder builder;

  UseCaseFactoryImpl(UseCaseBuilder builder) {
    this.builder = builder;
  }

  public static Provider<EventFiltersViewModelFactory.Factory> createProvider(UseCaseBuilder builder) {
    return InstanceFactory.create(new UseCaseFactoryImpl(builder));
  }

  @Override
  public EventFiltersViewModelFactory create() {
    return builder.build();
  }
}

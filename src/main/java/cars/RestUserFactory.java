/*
 * Creates a CarListRepository from a rest gateway and a user repository, either through providers
 * via get() or from plain values via provide().
 */
package cars;

import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RestUserFactory implements Factory<CarListRepository> {
  private final Provider<RestGateway> restGatewayProvider;

  private final Provider<IUserRepository> userRepositoryProvider;

  public RestUserFactory(Provider<RestGateway> restGatewayProvider,
      Provider<IUserRepository> userRepositoryProvider) {
    this.restGatewayProvider = restGatewayProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static RestUserFactory create(Provider<RestGateway> restGatewayProvider,
      Provider<IUserRepository> userRepositoryProvider) {
    return new RestUserFactory(restGatewayProvider, userRepositoryProvider);
  }

  /**
   * Static construction from values already resolved; no null checks are made here.
   */
  public static CarListRepository provide(RestGateway restGateway,
      IUserRepository userRepository) {
    return new CarListRepository(restGateway, userRepository);
  }

  @Override
  public CarListRepository get() {
    // Resolves both providers and builds a new repository on every call; nothing is cached.
    return provide(restGatewayProvider.get(), userRepositoryProvider.get());
  }
}

/*
 * Builds RemotePairingRepository either from providers (create, then get) or from ready values
 * (newInstance). get delegates to newInstance, so both paths construct it the same way.
 */
package pairing;

import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger-style factory of RemotePairingRepository: every get() builds a new repository from the
 * current values of the three providers.
 */
public final class PresenterFactory implements Factory<RemotePairingRepository> {
  /**
   * Held as providers, not values, so nothing is resolved until get runs.
   */
  private final Provider<RestGateway> restGatewayProvider;
  private final Provider<IUserRepository> userRepositoryProvider;
  private final Provider<FeatureToggleManager> featureManagerProvider;

  public PresenterFactory(Provider<RestGateway> restGatewayProvider,
                          Provider<IUserRepository> userRepositoryProvider,
                          Provider<FeatureToggleManager> featureManagerProvider) {
    this.restGatewayProvider = restGatewayProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public RemotePairingRepository get() {
    // Reads the three providers in field order, then hands the values to newInstance; any scoping
    // or reuse of the parts is up to the providers.
    return newInstance(restGatewayProvider.get(), userRepositoryProvider.get(), featureManagerProvider.get());
  }

  public static PresenterFactory create(Provider<RestGateway> restGatewayProvider,
                                        Provider<IUserRepository> userRepositoryProvider,
                                        Provider<FeatureToggleManager> featureManagerProvider) {
    // Equivalent to the public constructor.
    return new PresenterFactory(restGatewayProvider, userRepositoryProvider, featureManagerProvider);
  }

  public static RemotePairingRepository newInstance(RestGateway rest, IUserRepository userRepository,
                                                    FeatureToggleManager featureManager) {
    // The arguments reach the repository constructor unchanged and in the same order: rest
    // gateway, user repository, feature toggles.
    return new RemotePairingRepository(rest, userRepository, featureManager);
  }
}

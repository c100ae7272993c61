/*
 * Produces PairingViewModelFactory by combining one value the caller passes, ScreenArgs, with five
 * values taken from providers. TokenManagerProviderFactory wraps this class, so a caller's
 * PairingViewModelFactory.Factory.create(screenArgs) ends up here in get. get in turn delegates to
 * newInstance, the one place the constructor is called.
 */
package pairing2;

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.core.validator.Validator;

import app.navigation2.Navigator;
import app.ui.result.ScreenArgs;
import javax.inject.Provider;
import pairing.PairingRepository;

/**
 * Dagger-style assisted factory of PairingViewModelFactory: the screen args come from the caller,
 * the rest from the providers, read at each get().
 */
public final class TokenManagerFactory {
  /**
   * None of the five providers is read at construction; each get reads every one of them again.
   */
  private final Provider<Navigator> navigatorProvider;
  private final Provider<PairingRepository> useCaseProvider;
  private final Provider<Validator> pairingCodeValidatorProvider;
  private final Provider<IUserRepository> userRepositoryProvider;
  private final Provider<FeatureToggleManager> featureManagerProvider;

  public TokenManagerFactory(Provider<Navigator> navigatorProvider,
                             Provider<PairingRepository> useCaseProvider,
                             Provider<Validator> pairingCodeValidatorProvider,
                             Provider<IUserRepository> userRepositoryProvider,
                             Provider<FeatureToggleManager> featureManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.useCaseProvider = useCaseProvider;
    this.pairingCodeValidatorProvider = pairingCodeValidatorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  /**
   * Each call builds a new PairingViewModelFactory from the caller's screenArgs followed by the
   * five provider values in field order.
   */
  public PairingViewModelFactory get(ScreenArgs screenArgs) {
    return newInstance(screenArgs, navigatorProvider.get(), useCaseProvider.get(),
        pairingCodeValidatorProvider.get(), userRepositoryProvider.get(), featureManagerProvider.get());
  }

  /**
   * Same as the public constructor; TokenManagerProviderFactory.create takes the result.
   */
  public static TokenManagerFactory create(Provider<Navigator> navigatorProvider,
                                           Provider<PairingRepository> useCaseProvider,
                                           Provider<Validator> pairingCodeValidatorProvider,
                                           Provider<IUserRepository> userRepositoryProvider,
                                           Provider<FeatureToggleManager> featureManagerProvider) {
    return new TokenManagerFactory(navigatorProvider, useCaseProvider, pairingCodeValidatorProvider,
        userRepositoryProvider, featureManagerProvider);
  }

  /**
   * The six arguments go to the constructor unchanged and in this order, with screenArgs first.
   * Callers that already hold every part can use it to build one without providers.
   */
  public static PairingViewModelFactory newInstance(ScreenArgs screenArgs, Navigator navigator,
                                                    PairingRepository useCase, Validator pairingCodeValidator,
                                                    IUserRepository userRepository,
                                                    FeatureToggleManager featureManager) {
    return new PairingViewModelFactory(screenArgs, navigator, useCase, pairingCodeValidator,
        userRepository, featureManager);
  }
}

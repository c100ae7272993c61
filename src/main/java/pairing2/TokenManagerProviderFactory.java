/*
 * Adapts TokenManagerFactory.get to the PairingViewModelFactory.Factory interface. Injection sees
 * one Factory instance, while each create call still builds a fresh view model factory.
 */
package pairing2;

import app.ui.result.ScreenArgs;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Implements PairingViewModelFactory.Factory over a TokenManagerFactory; create() and provide()
 * both wrap one in a provider that always returns the same implementation.
 */
public final class TokenManagerProviderFactory implements PairingViewModelFactory.Factory {
  private final TokenManagerFactory delegateFactory;

  TokenManagerProviderFactory(TokenManagerFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PairingViewModelFactory create(ScreenArgs screenArgs) {
    return delegateFactory.get(screenArgs);
  }

  public static Provider<PairingViewModelFactory.Factory> create(TokenManagerFactory delegateFactory) {
    // InstanceFactory returns this one adapter on every get, so the wrapped TokenManagerFactory is
    // shared.
    return InstanceFactory.<PairingViewModelFactory.Factory>create(new TokenManagerProviderFactory(delegateFactory));
  }

  public static Provider<PairingViewModelFactory.Factory> provide(TokenManagerFactory delegateFactory) {
    // Only forwards to create; both give equivalent providers.
    return create(delegateFactory);
  }
}

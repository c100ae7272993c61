package app.di3;

import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding;

/**
 * Factory holding a provider for the BaseUrlManager. The base URL manager is only fetched when
 * get() is called, not when the factory is built.
 */
public final class AuthCommunicatingServiceFactory implements ej.c_2<AuthCommunicatingServiceProviding> {
  private final lk.a_2<BaseUrlManager> baseUrlProvider;

  public AuthCommunicatingServiceFactory(lk.a_2<BaseUrlManager> baseUrlProvider) {
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public AuthCommunicatingServiceProviding get() {
    // The provider is read on every get(), so each call builds a new auth service.
    return provideAuthCommunicatingService(baseUrlProvider.get());
  }

  public static AuthCommunicatingServiceFactory create(lk.a_2<BaseUrlManager> baseUrlProvider) {
    return new AuthCommunicatingServiceFactory(baseUrlProvider);
  }

  public static AuthCommunicatingServiceProviding provideAuthCommunicatingService(BaseUrlManager baseUrlManager) {
    return ej.f_2.e(CoreModule.Companion.createAuthCommunicatingService(baseUrlManager));
  }
}

/*
 * Creates the auth communicating service from a BaseUrlManager, either through a provider stored
 * at construction or through the static method with a manager the caller already has.
 */
package app.di3;

import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding;

public final class AuthCommunicatingServiceFactory implements dagger.internal.Factory<AuthCommunicatingServiceProviding> {
  private final javax.inject.Provider<BaseUrlManager> baseUrlProvider;

  public AuthCommunicatingServiceFactory(javax.inject.Provider<BaseUrlManager> baseUrlProvider) {
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public AuthCommunicatingServiceProviding get() {
    // The manager is fetched from the provider at each get(), so the service is built against
    // whatever manager the provider hands out at that moment.
    return provideAuthCommunicatingService(baseUrlProvider.get());
  }

  public static AuthCommunicatingServiceFactory create(javax.inject.Provider<BaseUrlManager> baseUrlProvider) {
    return new AuthCommunicatingServiceFactory(baseUrlProvider);
  }

  public static AuthCommunicatingServiceProviding provideAuthCommunicatingService(BaseUrlManager baseUrlManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.Companion.createAuthCommunicatingService(baseUrlManager));
  }
}

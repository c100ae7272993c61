/*
 * Dagger-style factory that builds a RestorePasswordRepository from an auth communication service
 * and a server locator. Each get() call asks both providers for a value and passes them to
 * newInstance, so whether instances are shared depends on the scopes of the supplied providers.
 */
package app.auth.di;

import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository;
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class ServerAuthFactory implements Factory<RestorePasswordRepository> {
    private final Provider<AuthCommunicatingServiceProviding> authServiceProvider;
    private final Provider<ServerLocatorRepository> serverLocatorProvider;

    @Override
    public RestorePasswordRepository get() {
        return newInstance(this.authServiceProvider.get(), this.serverLocatorProvider.get());
    }

    public ServerAuthFactory(Provider<AuthCommunicatingServiceProviding> authService, Provider<ServerLocatorRepository> serverLocator) {
        this.authServiceProvider = authService;
        this.serverLocatorProvider = serverLocator;
    }

    public static ServerAuthFactory create(Provider<AuthCommunicatingServiceProviding> authService, Provider<ServerLocatorRepository> serverLocator) {
        return new ServerAuthFactory(authService, serverLocator);
    }

    /**
     * Static path that skips the providers, for callers that already hold both dependencies; the
     * argument order matches the repository constructor.
     */
    public static RestorePasswordRepository newInstance(AuthCommunicatingServiceProviding authService, ServerLocatorRepository serverLocator) {
        return new RestorePasswordRepository(authService, serverLocator);
    }
}

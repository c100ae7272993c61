/*
 * Builds UserAuthRepository instances for injection. The three providers are stored at
 * construction, and each one is asked for a value on every get(), so whether those inputs are
 * shared or fresh depends on the providers given. newInstance lets callers that already hold the
 * values build the repository without a factory.
 */
package app.register;

import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository;
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger-style factory: a new UserAuthRepository on every get(), from the user repository, the
 * auth service and the server locator.
 */
public final class SessionManagerFactory implements Factory<UserAuthRepository> {
    /**
     * Held unchanged for the factory's lifetime; none is called until get() runs.
     */
    private final Provider<IUserRepository> userRepositoryProvider;
    private final Provider<AuthCommunicatingServiceProviding> authServiceProvider;
    private final Provider<ServerLocatorRepository> serverLocatorProvider;

    public SessionManagerFactory(Provider<IUserRepository> userRepositoryProvider,
            Provider<AuthCommunicatingServiceProviding> authServiceProvider,
            Provider<ServerLocatorRepository> serverLocatorProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.authServiceProvider = authServiceProvider;
        this.serverLocatorProvider = serverLocatorProvider;
    }

    @Override
    public UserAuthRepository get() {
        // The arguments follow the constructor's order: user repository, auth service, server
        // locator. All three types differ, so a wrong order fails to compile.
        return newInstance(userRepositoryProvider.get(), authServiceProvider.get(), serverLocatorProvider.get());
    }

    /**
     * Same as calling the constructor; nothing is cached, and each call returns a new factory.
     */
    public static SessionManagerFactory create(Provider<IUserRepository> userRepositoryProvider,
            Provider<AuthCommunicatingServiceProviding> authServiceProvider,
            Provider<ServerLocatorRepository> serverLocatorProvider) {
        return new SessionManagerFactory(userRepositoryProvider, authServiceProvider, serverLocatorProvider);
    }

    public static UserAuthRepository newInstance(IUserRepository userRepository,
            AuthCommunicatingServiceProviding authService, ServerLocatorRepository serverLocator) {
        return new UserAuthRepository(userRepository, authService, serverLocator);
    }
}

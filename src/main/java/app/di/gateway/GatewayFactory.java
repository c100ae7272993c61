/*
 * Builds a DefaultAccountGateway from a RestGateway, an IUserRepository and a SessionManager. get
 * resolves all three providers on each call and hands the values to the static provide, which
 * calls the constructor. Nothing is cached here, so any sharing of the gateway depends on how this
 * factory is scoped by the component that uses it.
 */
package app.di.gateway;

import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.manager.session.SessionManager;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GatewayFactory implements Factory<DefaultAccountGateway> {
    private final Provider<RestGateway> restProvider;

    private final Provider<IUserRepository> userRepositoryProvider;

    private final Provider<SessionManager> sessionProvider;

    /**
     * Parameter order must match provide and the DefaultAccountGateway constructor. The three
     * types differ, so a swap fails to compile rather than miswiring.
     */
    public GatewayFactory(Provider<RestGateway> restProvider,

                          Provider<IUserRepository> userRepositoryProvider,

                          Provider<SessionManager> sessionProvider) {
        this.restProvider = restProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.sessionProvider = sessionProvider;
    }

    public static GatewayFactory create(Provider<RestGateway> restProvider,

                                        Provider<IUserRepository> userRepositoryProvider,

                                        Provider<SessionManager> sessionProvider) {
        return new GatewayFactory(restProvider,

                userRepositoryProvider,

                sessionProvider);
    }

    /**
     * Called with values that are already resolved; no null checks are made before construction.
     */
    public static DefaultAccountGateway provide(RestGateway restProvider,
                                                                                       IUserRepository userRepositoryProvider,
                                                                                       SessionManager sessionProvider) {
        return new DefaultAccountGateway(restProvider,
                userRepositoryProvider,
                sessionProvider);
    }

    @Override
    public DefaultAccountGateway get() {
        // Resolves rest, user repository and session, in that order; an exception from an earlier
        // provider skips the later ones.
        return provide(restProvider.get(),

                userRepositoryProvider.get(),

                sessionProvider.get());
    }
}

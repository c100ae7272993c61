/*
 * Builds AuthRepositoryImpl objects for Dagger from four javax.inject providers: an authorization
 * manager, a server locator repository, a REST auth service source and a session manager. The
 * providers are stored at construction and read only in get, which asks each one for a value in
 * constructor order and passes the four values to newInstance. newInstance is the one place that
 * calls the AuthRepositoryImpl constructor, so code that already holds the values can skip the
 * providers. The factory keeps no instance, so each get returns a new repository.
 */
package app.auth3;

import com.alrorio.author.connect.core.manager.authorization.AuthorizationManager;
import com.alrorio.author.connect.core.manager.session.SessionManager;
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository;
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class AuthSessionFactory implements Factory<AuthRepositoryImpl> {
  private final Provider<AuthorizationManager> authorizationManager;

  private final Provider<ServerLocatorRepository> serverLocatorRepository;

  private final Provider<AuthCommunicatingServiceProviding> authCommunicatingServiceProviding;

  private final Provider<SessionManager> sessionManager;

  public AuthSessionFactory(Provider<AuthorizationManager> authorizationManager,
      Provider<ServerLocatorRepository> serverLocatorRepository,
      Provider<AuthCommunicatingServiceProviding> authCommunicatingServiceProviding,
      Provider<SessionManager> sessionManager) {
    this.authorizationManager = authorizationManager;
    this.serverLocatorRepository = serverLocatorRepository;
    this.authCommunicatingServiceProviding = authCommunicatingServiceProviding;
    this.sessionManager = sessionManager;
  }

  /**
   * Does the same as the constructor, so wiring code can get a factory through a static call.
   */
  public static AuthSessionFactory create(
      Provider<AuthorizationManager> authorizationManager,
      Provider<ServerLocatorRepository> serverLocatorRepository,
      Provider<AuthCommunicatingServiceProviding> authCommunicatingServiceProviding,
      Provider<SessionManager> sessionManager) {
    return new AuthSessionFactory(authorizationManager, serverLocatorRepository, authCommunicatingServiceProviding, sessionManager);
  }

  public static AuthRepositoryImpl newInstance(AuthorizationManager authorizationManager,
      ServerLocatorRepository serverLocatorRepository,
      AuthCommunicatingServiceProviding authCommunicatingServiceProviding,
      SessionManager sessionManager) {
    return new AuthRepositoryImpl(authorizationManager, serverLocatorRepository, authCommunicatingServiceProviding, sessionManager);
  }

  @Override
  public AuthRepositoryImpl get() {
    // Each call reads all four providers again, so whatever each provider returns, shared or new,
    // goes straight into the new repository.
    return newInstance(authorizationManager.get(), serverLocatorRepository.get(), authCommunicatingServiceProviding.get(), sessionManager.get());
  }
}

/*
 * Builds SessionUseCaseImpl objects as a Dagger Factory. The constructor and create() only store
 * one provider of the auth communicating service. get() resolves that provider and passes its
 * result to newInstance, which calls the SessionUseCaseImpl constructor.
 */
package com.alrorio.author.connect.core.manager.session;

import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionUseCaseImpl_Factory implements Factory<SessionUseCaseImpl> {
  private final Provider<AuthCommunicatingServiceProviding> authCommunicatorProvider;

  public SessionUseCaseImpl_Factory(
      Provider<AuthCommunicatingServiceProviding> authCommunicatorProvider) {
    this.authCommunicatorProvider = authCommunicatorProvider;
  }

  @Override
  public SessionUseCaseImpl get() {
    // The provider is asked anew on each call and a new use case is built each time.
    return newInstance(authCommunicatorProvider.get());
  }

  public static SessionUseCaseImpl_Factory create(
      Provider<AuthCommunicatingServiceProviding> authCommunicatorProvider) {
    return new SessionUseCaseImpl_Factory(authCommunicatorProvider);
  }

  /**
   * Lets a caller construct the use case directly from an existing service, with no provider
   * involved.
   */
  public static SessionUseCaseImpl newInstance(
      AuthCommunicatingServiceProviding authCommunicator) {
    return new SessionUseCaseImpl(authCommunicator);
  }
}

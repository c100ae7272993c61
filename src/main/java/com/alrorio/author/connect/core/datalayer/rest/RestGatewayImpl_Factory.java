/*
 * Builds RestGatewayImpl objects for dependency injection from an IRestProcessor and an
 * ApiService, each supplied by its own provider.
 */
package com.alrorio.author.connect.core.datalayer.rest;

import com.alrorio.author.connect.core.IRestProcessor;
import com.alrorio.author.connect.core.rest.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestGatewayImpl_Factory implements Factory<RestGatewayImpl> {
  private final Provider<IRestProcessor> restProvider;

  private final Provider<ApiService> apiServiceProvider;

  public RestGatewayImpl_Factory(
      Provider<IRestProcessor> restProvider, Provider<ApiService> apiServiceProvider) {
    this.restProvider = restProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RestGatewayImpl get() {
    // Gets one value from each provider per call and hands them to newInstance, so every call
    // constructs a separate gateway.
    return newInstance(restProvider.get(), apiServiceProvider.get());
  }

  public static RestGatewayImpl_Factory create(
      Provider<IRestProcessor> restProvider, Provider<ApiService> apiServiceProvider) {
    return new RestGatewayImpl_Factory(restProvider, apiServiceProvider);
  }

  /**
   * Direct constructor path, usable without providers; the processor comes before the API service.
   */
  public static RestGatewayImpl newInstance(
      IRestProcessor restProcessor, ApiService apiService) {
    return new RestGatewayImpl(restProcessor, apiService);
  }
}

/*
 * Dagger factory for MapUseCaseImpl, combining a REST gateway, an MQTT gateway and device
 * credentials. The constructor or create() stores the three providers, and they are resolved only
 * inside get(). Each get() builds a new MapUseCaseImpl through newInstance, which also serves
 * callers that already hold the three values.
 */
package com.alrorio.author.connect.views.frags.tab.map.data;

import com.alrorio.author.connect.core.datalayer.mqtt.MqttGateway;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;

import dagger.internal.Factory;

import auth.Credentials;

import javax.inject.Provider;

public final class MapUseCaseImpl_Factory implements Factory<MapUseCaseImpl> {
  private final Provider<RestGateway> restGatewayProvider;

  private final Provider<MqttGateway> mqttGatewayProvider;

  /**
   * Supplies the Credentials that newInstance passes as the use case's third constructor argument.
   */
  private final Provider<Credentials> deviceAuthInfoProvider;

  public MapUseCaseImpl_Factory(Provider<RestGateway> restGatewayProvider,
      Provider<MqttGateway> mqttGatewayProvider,
      Provider<Credentials> deviceAuthInfoProvider) {
    this.restGatewayProvider = restGatewayProvider;
    this.mqttGatewayProvider = mqttGatewayProvider;
    this.deviceAuthInfoProvider = deviceAuthInfoProvider;
  }

  @Override
  public MapUseCaseImpl get() {
    // All three providers are queried on every call, in the order REST, MQTT, credentials.
    return newInstance(restGatewayProvider.get(), mqttGatewayProvider.get(), deviceAuthInfoProvider.get());
  }

  public static MapUseCaseImpl_Factory create(Provider<RestGateway> restGatewayProvider,
      Provider<MqttGateway> mqttGatewayProvider,
      Provider<Credentials> deviceAuthInfoProvider) {
    return new MapUseCaseImpl_Factory(restGatewayProvider, mqttGatewayProvider, deviceAuthInfoProvider);
  }

  public static MapUseCaseImpl newInstance(RestGateway restGateway, MqttGateway mqttGateway,
      Credentials deviceAuthInfo) {
    return new MapUseCaseImpl(restGateway, mqttGateway, deviceAuthInfo);
  }
}

/*
 * Builds MqttGatewayImpl objects for dependency injection, pairing an MqttReader with an
 * IMqttProcessor, each from its own provider.
 */
package com.alrorio.author.connect.core.datalayer.mqtt;

import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.MqttReader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MqttGatewayImpl_Factory implements Factory<MqttGatewayImpl> {
  private final Provider<MqttReader> mqttProvider;

  private final Provider<IMqttProcessor> mqttProcessorProvider;

  public MqttGatewayImpl_Factory(
      Provider<MqttReader> mqttProvider, Provider<IMqttProcessor> mqttProcessorProvider) {
    this.mqttProvider = mqttProvider;
    this.mqttProcessorProvider = mqttProcessorProvider;
  }

  @Override
  public MqttGatewayImpl get() {
    // Each call reads both providers and builds a new gateway, so whether the reader and processor
    // are shared between gateways depends on the providers alone.
    return newInstance(mqttProvider.get(), mqttProcessorProvider.get());
  }

  public static MqttGatewayImpl_Factory create(
      Provider<MqttReader> mqttProvider, Provider<IMqttProcessor> mqttProcessorProvider) {
    return new MqttGatewayImpl_Factory(mqttProvider, mqttProcessorProvider);
  }

  /**
   * Argument order matches the constructor: reader first, then processor.
   */
  public static MqttGatewayImpl newInstance(
      MqttReader mqtt, IMqttProcessor mqttProcessor) {
    return new MqttGatewayImpl(mqtt, mqttProcessor);
  }
}

/*
 * Builds BluetoothGatewayImpl objects for dependency injection from a provider of its BleManager.
 * The instance method get() fetches the manager from the provider and passes it to newInstance,
 * which calls the constructor, so each call yields a new gateway while create() and newInstance()
 * serve callers holding a provider or a manager.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.bluetooth2.BleManager;

public final class BluetoothGatewayImpl_Factory implements Factory<BluetoothGatewayImpl> {
  private final Provider<BleManager> bluetoothRepositoryProvider;

  public BluetoothGatewayImpl_Factory(Provider<BleManager> bluetoothRepositoryProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
  }

  @Override
  public BluetoothGatewayImpl get() {
    return newInstance(bluetoothRepositoryProvider.get());
  }

  public static BluetoothGatewayImpl_Factory create(
      Provider<BleManager> bluetoothRepositoryProvider) {
    return new BluetoothGatewayImpl_Factory(bluetoothRepositoryProvider);
  }

  public static BluetoothGatewayImpl newInstance(BleManager bluetoothRepository) {
    return new BluetoothGatewayImpl(bluetoothRepository);
  }
}

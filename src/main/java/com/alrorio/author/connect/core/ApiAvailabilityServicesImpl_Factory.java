/*
 * Supplies ApiAvailabilityServicesImpl objects as a Dagger Factory; create returns one shared
 * factory, while every get builds a new instance.
 */
package com.alrorio.author.connect.core;

import dagger.internal.Factory;

public final class ApiAvailabilityServicesImpl_Factory implements Factory<ApiAvailabilityServicesImpl> {
  public static ApiAvailabilityServicesImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiAvailabilityServicesImpl newInstance() {
    return new ApiAvailabilityServicesImpl();
  }

  @Override
  public ApiAvailabilityServicesImpl get() {
    return newInstance();
  }

  /**
   * The shared factory is built once, on the first create call, by JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final ApiAvailabilityServicesImpl_Factory INSTANCE = new ApiAvailabilityServicesImpl_Factory();
  }
}

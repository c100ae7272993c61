/*
 * Dagger factory for CoordinateToMapItemImpl, which needs no dependencies. One shared factory
 * instance serves all callers, while get() still builds a new mapper on each call.
 */
package com.alrorio.author.connect.views.frags.tab.map.data.mappers;

import dagger.internal.Factory;

public final class CoordinateToMapItemImpl_Factory implements Factory<CoordinateToMapItemImpl> {
  @Override
  public CoordinateToMapItemImpl get() {
    return newInstance();
  }

  public static CoordinateToMapItemImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoordinateToMapItemImpl newInstance() {
    return new CoordinateToMapItemImpl();
  }

  /**
   * The holder class defers creating the singleton until create() first touches INSTANCE, and JVM
   * class initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final CoordinateToMapItemImpl_Factory INSTANCE = new CoordinateToMapItemImpl_Factory();
  }
}

/*
 * Supplies UsernameValidator instances through Dagger's Factory interface: get and newInstance
 * build a new validator on every call, while create always returns one shared factory.
 */
package com.alrorio.author.connect.core.validator.name;

import dagger.internal.Factory;

public final class UsernameValidator_Factory implements Factory<UsernameValidator> {
  @Override
  public UsernameValidator get() {
    return newInstance();
  }

  public static UsernameValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UsernameValidator newInstance() {
    return new UsernameValidator();
  }

  private static final class InstanceHolder {
    private static final UsernameValidator_Factory INSTANCE = new UsernameValidator_Factory();
  }
}

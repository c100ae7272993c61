/*
 * Supplies PasswordValidator instances through Dagger's Factory interface: get and newInstance
 * build a new validator on every call, while create always returns one shared factory object.
 */
package com.alrorio.author.connect.core.validator.password;

import dagger.internal.Factory;

public final class PasswordValidator_Factory implements Factory<PasswordValidator> {
  @Override
  public PasswordValidator get() {
    return newInstance();
  }

  public static PasswordValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PasswordValidator newInstance() {
    return new PasswordValidator();
  }

  private static final class InstanceHolder {
    private static final PasswordValidator_Factory INSTANCE = new PasswordValidator_Factory();
  }
}

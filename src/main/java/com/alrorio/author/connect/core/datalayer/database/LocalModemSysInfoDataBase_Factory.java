/*
 * Builds LocalModemSysInfoDataBase objects for dependency injection, needing only a Context from a
 * provider.
 */
package com.alrorio.author.connect.core.datalayer.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalModemSysInfoDataBase_Factory implements Factory<LocalModemSysInfoDataBase> {
  private final Provider<Context> contextProvider;

  public LocalModemSysInfoDataBase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalModemSysInfoDataBase get() {
    // Reads the Context provider on each call and builds a fresh database object through
    // newInstance; nothing is cached here.
    return newInstance(contextProvider.get());
  }

  /**
   * Static entry point that wraps the given provider in a new factory.
   */
  public static LocalModemSysInfoDataBase_Factory create(Provider<Context> contextProvider) {
    return new LocalModemSysInfoDataBase_Factory(contextProvider);
  }

  public static LocalModemSysInfoDataBase newInstance(Context context) {
    return new LocalModemSysInfoDataBase(context);
  }
}

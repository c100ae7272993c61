/*
 * Builds ModemInfoManagerImpl objects as a Dagger Factory from three providers: a command-sending
 * service, a user repository and a modem system-info repository. The public constructor and
 * create() only keep the providers, so no dependency is resolved until get(). get() resolves all
 * three and hands them to newInstance, which forwards them to the ModemInfoManagerImpl constructor
 * in the same order.
 */
package com.alrorio.author.connect.core.manager.firmware;

import com.alrorio.author.connect.core.datalayer.database.ModemSysInfoRepository;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.core.rest.SendCommandService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModemInfoManagerImpl_Factory implements Factory<ModemInfoManagerImpl> {
  /**
   * The three provider fields are set once in the constructor and never reassigned; each feeds one
   * constructor parameter of ModemInfoManagerImpl.
   */
  private final Provider<SendCommandService> sendCommandServiceProvider;

  private final Provider<IUserRepository> userRepositoryProvider;

  private final Provider<ModemSysInfoRepository> modemSysInfoRepositoryProvider;

  public ModemInfoManagerImpl_Factory(Provider<SendCommandService> sendCommandServiceProvider,
      Provider<IUserRepository> userRepositoryProvider,
      Provider<ModemSysInfoRepository> modemSysInfoRepositoryProvider) {
    this.sendCommandServiceProvider = sendCommandServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.modemSysInfoRepositoryProvider = modemSysInfoRepositoryProvider;
  }

  @Override
  public ModemInfoManagerImpl get() {
    // Resolves the providers left to right on each call; if any provider throws, no manager is
    // built, and a successful call always yields a new instance.
    return newInstance(sendCommandServiceProvider.get(), userRepositoryProvider.get(), modemSysInfoRepositoryProvider.get());
  }

  public static ModemInfoManagerImpl_Factory create(Provider<SendCommandService> sendCommandServiceProvider,
      Provider<IUserRepository> userRepositoryProvider,
      Provider<ModemSysInfoRepository> modemSysInfoRepositoryProvider) {
    return new ModemInfoManagerImpl_Factory(sendCommandServiceProvider, userRepositoryProvider, modemSysInfoRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the manager without going
   * through providers.
   */
  public static ModemInfoManagerImpl newInstance(SendCommandService sendCommandService,
      IUserRepository userRepository, ModemSysInfoRepository modemSysInfoRepository) {
    return new ModemInfoManagerImpl(sendCommandService, userRepository, modemSysInfoRepository);
  }
}

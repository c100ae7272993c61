/*
 * Stores a SIM phone number for each user in the modem settings storage of the current device,
 * keyed by the user's phone. Every operation looks the device up again. With no current user or
 * device, saving and clearing do nothing and reading returns null.
 */
package com.alrorio.author.connect.core.manager.sim

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorageProvider
import com.alrorio.author.connect.core.repositories.user.IUserRepository

/**
 * Sim manager based on local user preferences
 */
class LocalSimManager(
    private val storageProvider: ModemSettingsStorageProvider,
    private val userRepository: IUserRepository
) : SimManager {

  override fun saveDeviceSimPhoneNumber(phone: String, user: User) {
    val storage = currentDevice?.let(storageProvider::provideStorageForDevice)
    storage?.putStringForUser(userId = user.phone(), value = phone)
  }

  override fun getDeviceSimPhoneNumber(user: User): String? {
    val storage = currentDevice?.let(storageProvider::provideStorageForDevice)
    return storage?.getStringForUser(userId = user.phone())
  }

  override fun clearDeviceSimPhoneNumber(user: User) {
    val storage = currentDevice?.let(storageProvider::provideStorageForDevice)
    storage?.clearStringForUser(userId = user.phone())
  }

  /**
   * This is read on every call, so switching devices changes which storage the next call uses.
   */
  private val currentDevice: Device?
    get() = userRepository.user?.currentDevice()
}

package com.alrorio.author.connect.core.manager.sim

import com.alrorio.author.connect.core.User

/**
 * The number is stored per device and per user, so one user can hold a different number on each
 * device.
 */
interface SimManager {
  /**
   * Save **device** sim phone number and assign it to given [user]
   */
  fun saveDeviceSimPhoneNumber(phone: String, user: User)
  /**
   * Get **device** sim phone number assigned to given [user]
   */
  fun getDeviceSimPhoneNumber(user: User): String?
  /**
   * Remove saved sim phone number from **device** storage
   */
  fun clearDeviceSimPhoneNumber(user: User)
}

@file:JvmName("IUserRepositoryAccessors")

package com.alrorio.author.connect.core.repositories.user

import com.alrorio.author.connect.core.User

/** Reads the stored user; the call form of [IUserRepository.user]. */
fun IUserRepository.getUser(): User? = user

/** Stores [user], or drops the stored one when null; the call form of [IUserRepository.user]. */
fun IUserRepository.setUser(user: User?) {
    this.user = user
}

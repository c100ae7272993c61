/*
 * Chooses and stores a server URL for a phone number, or resets it.
 */
package com.alrorio.author.connect.core.repositories.user

import io.reactivex.Single

interface ServerLocatorRepository {
    fun locateUserServer(phone: String): Single<Unit>
    fun resetUserServer()
}

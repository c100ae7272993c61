/*
 * Holds the current user, null when absent, and clears it.
 */
package com.alrorio.author.connect.core.repositories.user

import com.alrorio.author.connect.core.User

interface IUserRepository {
    var user: User?
    fun clear()
}

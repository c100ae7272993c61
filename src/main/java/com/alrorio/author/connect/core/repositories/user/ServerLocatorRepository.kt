package com.alrorio.author.connect.core.repositories.user

import jj.u_2

interface ServerLocatorRepository {
    /**
     * Picks the server for this phone and saves its URL as the base URL.
     */
    fun locateUserServer(phone: String): u_2<Unit>
    fun resetUserServer()
}

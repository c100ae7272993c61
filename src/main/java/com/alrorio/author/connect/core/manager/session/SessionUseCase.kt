/*
 * Server-side session operations used by the session manager.
 */
package com.alrorio.author.connect.core.manager.session

import io.reactivex.Single

interface SessionUseCase {

    /** Deletes the account of [phone] on the server; fails with ServerException on a refusal. */
    fun removeAccount(phone: String, password: String): Single<Unit>
}

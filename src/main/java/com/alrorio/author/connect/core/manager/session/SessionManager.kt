/*
 * Contract for starting, ending and editing the signed-in session, including quick actions and
 * account removal.
 */
package com.alrorio.author.connect.core.manager.session

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.User
import io.reactivex.Single

/**
 * The signed-in user's session: who is signed in, whether the sign-in is kept, the quick
 * actions and what is stored on behalf of the user.
 */
interface SessionManager {

    /**
     * Whether the current user has quick-action shortcuts turned on.
     */
    var isQuickActionsEnabled: Boolean

    /** Makes [user] the current user; with [keepSession] the credentials are kept for auto sign-in. */
    fun activateNewSession(user: User, keepSession: Boolean)

    /**
     * Ends the session locally, without contacting the server.
     */
    fun logout()

    /** Drops [device] from the current user's device list. */
    fun removeDevice(device: Device)

    /** Deletes the account on the server, then ends the session. */
    fun removeAccount(): Single<Unit>
}

/*
 * Contract for loading the current user and signing in with a typed token.
 */
package app.auth

import com.alrorio.author.connect.core.User
import io.reactivex.Single

interface AuthRepository {
    val user: Single<User>
    fun signIn(type: String, token: String): Single<Unit>
    val isAutoSignInEnabled: Boolean

}

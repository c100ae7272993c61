/*
 * Declares user retrieval as a reactive Single and a logout action.
 */
package app.auth3

import com.alrorio.author.connect.core.User
import io.reactivex.Single

interface AuthRepository {
    fun getUser(): Single<User>

    fun logout()
}

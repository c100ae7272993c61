package app.connect.auth

import com.alrorio.author.connect.core.User
import io.reactivex.Single

interface LoginService {

    /**
     * keepUserLoggedIn is passed through with the credentials; the result is wrapped in Single.
     */
    fun login(username: String, password: String, keepUserLoggedIn: Boolean): Single<User>

}

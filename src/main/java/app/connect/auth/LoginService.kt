package app.connect.auth

import com.alrorio.author.connect.core.User
import jj.u_2

interface LoginService {

    /**
     * keepUserLoggedIn is passed through with the credentials; the result is wrapped in u_2.
     */
    fun login(username: String, password: String, keepUserLoggedIn: Boolean): u_2<User>

}

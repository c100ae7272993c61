package app.auth

import com.alrorio.author.connect.core.User
import jj.u_2

interface AuthRepository {
    val user: u_2<User?>
    fun signIn(login: String?, password: String?): u_2<Unit>
    val isAutoSignInEnabled: Boolean

}

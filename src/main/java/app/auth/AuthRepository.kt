package app.auth

import com.alrorio.author.connect.core.User
import io.reactivex.Single

interface AuthRepository {
    val user: Single<User?>
    fun signIn(login: String?, password: String?): Single<Unit>
    val isAutoSignInEnabled: Boolean

}

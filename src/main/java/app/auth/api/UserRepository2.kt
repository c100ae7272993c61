/*
 * Declares reactive sign-in, verification-code, registration and user-saving operations, each
 * asynchronous result wrapped in an RxJava Single.
 */
package app.auth.api

import com.alrorio.author.connect.core.User
import io.reactivex.Single

interface UserRepository2 {

    fun login2(login: String, password: String): Single<User>

    fun sendVerificationCode(phone: String, adcActivationKey: String): Single<Unit>

    fun register(emailOrPhone: String, firstName: String, middleName: String, lastName: String): Single<String>

    fun saveUser(user: User)
}

/*
 * Declares the login component. It exposes every binding of the seven dependency interfaces it
 * extends and injects LoginActivity.
 */
package app.login.di

import app.component.dependencies.AppDependencies
import app.connect.component.AppComponentDependencies
import app.talridor.DependenciesComponent
import app.rest.dependencies.RestModule
import auth.dependencies.AuthDependencies
import com.alrorio.author.connect.features.login_group.root.di.component.dependencies.LoginDependencies
import com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity
import injection2.NavigatorDependencies

interface LoginComponent :
    AppDependencies,
    AuthDependencies,
    DependenciesComponent,
    RestModule,
    AppComponentDependencies,
    app.di4.AppDependencies,
    NavigatorDependencies {

    /**
     * DaggerLoginComponent.factory() in LoginComponentHolder returns this type, so its single
     * create method takes only a LoginDependencies.
     */
    interface Factory {
        fun create(
            loginDependencies: LoginDependencies
        ): LoginComponent
    }

    fun inject(loginActivity: LoginActivity)
}

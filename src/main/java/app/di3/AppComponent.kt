/*
 * Declares the app-wide Dagger component. It inherits the provisions of many dependency interfaces
 * so that other components can take it as their dependency. It is created through its builder with
 * the Application bound in, and it adds a few provisions of its own plus an injection entry point
 * for the application class.
 */
package app.di3

/**
 * Bindings marked with this scope are created once per built component.
 */
@AppScope

@dagger.Component
interface AppComponent : app.dependencies.AppDependencies,
    app.ProfileRemasteredDependencies,
    dependencies.AppDependencies,
    analytics.dependencies.AnalyticsDependencies,
    com.alrorio.author.connect.features.login_group.root.di.component.dependencies.LoginDependencies,
    dependencies2.AppDependencies,
    notificationsettings.SettingOfNotificationDependencies,
    notificationdeps.NotificationDependencies,
    app.dependencies3.ConnectDependencies,
    app.bluetooth.di.BluetoothDependencies,
    app.dagger.firmwaresms.FirmwareSmsDependencies,
    app.di.AppDependencies,
    dependencies4.TrackingDependencies,
    component2.CommandComponentDependencies,
    dependencies3.SendCommandDependencies,
    com.alrorio.author.connect.features.garage.root.di.component.dependecies.GarageDependencies {

    /**
     * Call application() before build(); build() fails if the required Application instance was
     * never bound.
     */
    @dagger.Component.Builder
    interface Builder {
        @dagger.BindsInstance
        fun application(application: android.app.Application): Builder

        fun build(): AppComponent
    }

    /*
     * Provisions the component exposes beside those of its dependency interfaces.
     */
    fun passwordValidator(): com.alrorio.author.connect.core.validator.Validator

    fun usernameValidator(): com.alrorio.author.connect.core.validator.Validator

    fun authorizationManager(): com.alrorio.author.connect.core.manager.authorization.AuthorizationManager

    fun getModemInfoManager2(): com.alrorio.author.connect.core.manager.firmware.ModemInfoManager

    fun sendCommandService(): com.alrorio.author.connect.core.rest.SendCommandService

    fun getMqttProcessor2(): com.alrorio.author.connect.core.IMqttProcessor

    fun getCredentials(): auth.Credentials

    /**
     * Fills the injectable members of the given application object from this component's bindings.
     */
    fun inject(target: com.alrorio.author.connect.application.ConnectApplication)
}

package app.di3

/**
 * Scoped singletons marked AppScope live as long as this component, which the application builds
 * once.
 */
@AppScope

@dagger.Component
internal interface AppComponent : app.dependencies.AppDependencies,
    app.service.ServiceDependencies,
    app.ProfileRemasteredDependencies,
    app.device.DeviceDependencies,
    dependencies.AppDependencies,
    analytics.dependencies.AnalyticsDependencies,
    tracking.TrackingDependencies,
    dependencies2.AppDependencies,
    app.network.NetworkDependencies,
    app.storage.StorageDependencies,
    app.notification.SettingOfNotificationDependencies,
    app.dependencies3.ConnectDependencies,
    app.di6.AppDependencies,
    app.bluetooth.di.BluetoothDependencies,
    app.dagger.firmwaresms.FirmwareSmsDependencies {

    @dagger.Component.Builder
    interface Builder {
        /**
         * The Application is the only instance passed in from outside; everything else must be
         * provided by modules.
         */
        @dagger.BindsInstance
        fun application(application: android.app.Application): Builder

        fun build(): AppComponent
    }

    /**
     * Fills the application's injected fields; call after build() and before they are read.
     */
    fun inject(application: com.alrorio.author.connect.application.ConnectApplication)
}

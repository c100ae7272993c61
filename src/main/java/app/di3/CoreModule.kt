/*
 * Supplies the app-scoped network and messaging objects: the MQTT and REST processors, the API and
 * command services, the locator and auth service providers, and the server locator repository.
 * Every provider takes the shared BaseUrlManager, so all these clients are built from one instance
 * per component. The repository is assembled from the locator provider bound in this same module.
 * The create functions below call the same providers without going through Dagger.
 */
package app.di3

import com.alrorio.author.connect.core.AppEnvironment
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepositoryImpl
import com.alrorio.author.connect.core.rest.LocatorServiceProvider
import com.alrorio.author.connect.core.rest.LocatorServiceProviding
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProvider
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding
import dagger.Provides

/**
 * Declared as an interface because all its providers sit in the companion object.
 */
@dagger.Module
internal interface CoreModule {

    companion object {
        /**
         * The processor comes from a static factory that is given the device, the number 15000 and
         * the URL manager; AppScope means the factory is consulted once per component.
         */
        @AppScope
        @Provides
        fun provideMqttProcessor(
            device: com.alrorio.author.connect.core.Device,
            baseUrlManager: BaseUrlManager
        ): IMqttProcessor = com.alrorio.author.connect.core.MqttProcessorFactory.get(
            device,
            15000,
            baseUrlManager
        )

        /**
         * Unlike the command service, the REST processor and the API service need the Android
         * context when they are built.
         */
        @AppScope
        @Provides
        fun provideRestProcessor(
            context: android.content.Context,
            baseUrlManager: BaseUrlManager
        ): IRestProcessor = com.alrorio.author.connect.core.RestProcessorFactory(baseUrlManager).get(
            context
        )

        @AppScope
        @Provides
        fun provideApiService(
            context: android.content.Context,
            baseUrlManager: BaseUrlManager
        ): com.alrorio.author.connect.core.rest.ApiService =
            com.alrorio.author.connect.core.rest.ApiServiceGenerator(
                baseUrlManager
            ).createService(context)

        /**
         * Built from the URL manager alone; AppComponent also exposes this service directly
         * through sendCommandService().
         */
        @AppScope
        @Provides
        fun provideSendCommandService(
            baseUrlManager: BaseUrlManager
        ): com.alrorio.author.connect.core.rest.SendCommandService =
            com.alrorio.author.connect.core.rest.CommandServiceGenerator(baseUrlManager)
                .createService()

        /**
         * Bound to its interface type, so consumers such as provideServerLocatorRepository receive
         * it as LocatorServiceProviding.
         */
        @AppScope
        @Provides
        fun provideLocatorService(
            baseUrlManager: BaseUrlManager
        ): LocatorServiceProviding = LocatorServiceProvider(baseUrlManager)

        @AppScope
        @Provides
        fun provideAuthCommunicatingService(
            baseUrlManager: BaseUrlManager
        ): AuthCommunicatingServiceProviding =
            AuthCommunicatingServiceProvider(baseUrlManager)

        /**
         * Its locatorServiceProvider argument is the instance from provideLocatorService, which
         * shares the same BaseUrlManager passed in here.
         */
        @AppScope
        @Provides
        fun provideServerLocatorRepository(
            locatorServiceProvider: LocatorServiceProviding,
            baseUrlManager: BaseUrlManager,
            featureManager: FeatureToggleManager,
            appEnvironment: AppEnvironment
        ): ServerLocatorRepository =
            ServerLocatorRepositoryImpl(
                locatorServiceProvider,
                baseUrlManager,
                featureManager,
                appEnvironment
            )
            /*
         * The hand-kept factories of this package call the module under these names; each hands
         * on to the provider above it.
         */
        fun createMqttProcessor(device: com.alrorio.author.connect.core.Device, baseUrlManager: BaseUrlManager) =
            provideMqttProcessor(device, baseUrlManager)

        fun createRestProcessor(context: android.content.Context, baseUrlManager: BaseUrlManager) =
            provideRestProcessor(context, baseUrlManager)

        fun createApiService(context: android.content.Context, baseUrlManager: BaseUrlManager) =
            provideApiService(context, baseUrlManager)

        fun createSendCommandService(baseUrlManager: BaseUrlManager) = provideSendCommandService(baseUrlManager)

        fun createLocatorService(baseUrlManager: BaseUrlManager) = provideLocatorService(baseUrlManager)

        fun createAuthCommunicatingService(baseUrlManager: BaseUrlManager) =
            provideAuthCommunicatingService(baseUrlManager)

        fun createServerLocatorRepository(
            locatorServiceProvider: LocatorServiceProviding,
            baseUrlManager: BaseUrlManager,
            featureManager: FeatureToggleManager,
            appEnvironment: AppEnvironment
        ) = provideServerLocatorRepository(locatorServiceProvider, baseUrlManager, featureManager, appEnvironment)
    }
}

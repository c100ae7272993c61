/*
 * Supplies the balance service and the MQTT reader it needs, each held once per MqttReaderScope
 * component, and offers plain create functions that call those providers directly. Dagger resolves
 * the MqttReader parameter of provideBalanceService from provideMqttReader. A scoped component
 * therefore hands the same reader to the balance service and to any other consumer in that scope.
 */
package app.di3

import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage
import com.alrorio.author.connect.core.services.balance.BalanceService
import dagger.Provides

@dagger.Module
internal interface BalanceModule {

    /**
     * Providers sit in the companion object so Dagger can call them statically while the module
     * stays an interface.
     */
    companion object {
        /**
         * Only constructs the service; every argument comes from other bindings of the graph and
         * is passed through in order.
         */
        @MqttReaderScope
        @Provides
        fun provideBalanceService(
            device: com.alrorio.author.connect.core.Device,
            mqttReader: com.alrorio.author.connect.core.MqttReader,
            restGateway: RestGateway,
            modemInfoManager: ModemInfoManager,
            modemSettingsStorage: ModemSettingsStorage,
            featureManager: FeatureToggleManager
        ): BalanceService =
            BalanceService(
                device,
                mqttReader,
                restGateway,
                modemInfoManager,
                modemSettingsStorage,
                featureManager
            )

        /**
         * The reader gets the result of device.online() as read at the moment this provider runs,
         * which happens once per scoped component.
         */
        @MqttReaderScope
        @Provides
        fun provideMqttReader(
            context: android.content.Context,
            restGateway: RestGateway,
            baseUrlManager: BaseUrlManager,
            device: com.alrorio.author.connect.core.Device
        ): com.alrorio.author.connect.core.MqttReader =
            com.alrorio.author.connect.core.MqttReader.getInstance(
                device,
                device.online(),
                restGateway,
                baseUrlManager,
                context
            )
            /*
         * The hand-kept factories of this package call the module under these names; each hands
         * on to the provider above it.
         */
        fun createBalanceService(
            device: com.alrorio.author.connect.core.Device,
            mqttReader: com.alrorio.author.connect.core.MqttReader,
            restGateway: RestGateway,
            modemInfoManager: ModemInfoManager,
            modemSettingsStorage: ModemSettingsStorage,
            featureManager: FeatureToggleManager
        ) = provideBalanceService(device, mqttReader, restGateway, modemInfoManager, modemSettingsStorage, featureManager)

        /**
         * Like the other create function, this calls the provider directly, so Dagger's scope does
         * not apply and each call runs the provider body anew.
         */
        fun createMqttReader(
            context: android.content.Context,
            restGateway: RestGateway,
            baseUrlManager: BaseUrlManager,
            device: com.alrorio.author.connect.core.Device
        ) = provideMqttReader(context, restGateway, baseUrlManager, device)
    }
}

/*
 * Declares the providers that a component built on these dependencies can call: modem info and
 * modem settings storage, the user repository and credentials, feature toggles, and the command
 * and REST services.
 */
package app.di6

import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.rest.SendCommandService
import auth.Credentials

/**
 * Extending ComponentDependencies gives these providers the same base type as the other dependency
 * interfaces.
 */
interface AppDependencies : ComponentDependencies {

    fun modemInfoManager(): ModemInfoManager
    fun getUserRepository(): IUserRepository
    fun getCredentials(): Credentials

    fun getFeatureToggleManager(): FeatureToggleManager
    fun getSendCommandService(): SendCommandService
    fun getRestProcessor(): IRestProcessor
    fun getModemSettingsStorage(): ModemSettingsStorage
}

/*
 * Dagger reads these provision methods through FirmwareSmsComponent, so each returned type can be
 * injected into the screen. Any implementation of this interface must supply all three.
 */
package app.dagger.firmwaresms

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.manager.sim.SimManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository

/**
 * What the firmware-update-by-SMS screen takes from the application: the modem SIM number, the
 * current user and the support contacts.
 */
interface FirmwareSmsDependencies : ComponentDependencies {
    fun simManager(): SimManager
    fun userRepository(): IUserRepository
    fun supportManager(): SupportManager
}

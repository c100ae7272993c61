/*
 * Lists what the app's component needs from outside: a phone-number matcher exposed as dataStore,
 * a SIM manager, an MQTT processor and a balance service.
 */
package app.di7

import app.format.PhoneNumberMatcher
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.manager.sim.SimManager
import com.alrorio.author.connect.core.services.balance.BalanceService

interface AppComponentDependencies : ComponentDependencies {

    val dataStore: PhoneNumberMatcher

    val simManager: SimManager
    val mqttProcessor: IMqttProcessor
    val balanceService: BalanceService
}

/*
 * Exposes an MQTT processor and a balance service as dependencies under the ComponentDependencies
 * type.
 */
package app.di.services

import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.services.balance.BalanceService

interface ServiceDependencies : ComponentDependencies {
    val mqttProcessor: IMqttProcessor
    val balanceService: BalanceService
}

/*
 * QuickActionCommandFactory implements this over MQTT; there each Single sends its command when
 * subscribed, and again on every new subscription.
 */
package quickactioncommands

import com.alrorio.author.connect.core.CommandResult
import io.reactivex.Single

/**
 * The four commands a quick action shortcut can send to the current device. Each Single gives the
 * device's command result, or fails with the reason the command did not get through.
 */
interface QuickActionUseCase {
    fun startEngine(): Single<CommandResult>
    fun stopEngine(): Single<CommandResult>
    fun lockDoors(): Single<CommandResult>
    fun unlockDoors(): Single<CommandResult>
}

/*
 * Implements AckSettings from one constructor flag: isEnabled returns that flag, while policy,
 * filter and handler are always null.
 */
package ack

import settings.AckFilter
import settings.AckPolicy
import settings.AckSettings
import handler.AckHandler

class AckConfig(private val enabled : Boolean) : AckSettings {
    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun getPolicy(): AckPolicy? {
        return null
    }

    override fun getFilter(): AckFilter? {
        return null
    }

    override fun getHandler(): AckHandler? {
        return null
    }

}

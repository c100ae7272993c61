/*
 * Each build() creates a new DeviceNamesProvider and keeps the DeviceNames it returns. resolveName
 * then only looks up a type in that stored object.
 */
package app.devicename

import app.device4.DeviceNames
import app.device4.DeviceNamesProvider
import bluetooth.DeviceType

/**
 * Builds a resolver over the device names of the current connect mode.
 */
class DeviceNameResolverBuilder {
    fun build(): DeviceNameResolver = DeviceNameResolver(DeviceNamesProvider().provide())
}

/**
 * The name shown for a scanned device of the given type.
 */
class DeviceNameResolver(private val names: DeviceNames) {
    fun resolveName(type: DeviceType): String = names.getDisplayName(type)
}

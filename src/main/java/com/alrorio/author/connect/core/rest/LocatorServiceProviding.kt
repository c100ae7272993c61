/*
 * Hides how a LocatorService is obtained; LocatorServiceProvider chooses the demo or the network
 * version.
 */
package com.alrorio.author.connect.core.rest

interface LocatorServiceProviding {
    fun provideService(): LocatorService
}

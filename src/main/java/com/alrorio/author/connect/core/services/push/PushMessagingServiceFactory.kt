/*
 * Builds a PushMessagingService for a context. servicesId names the backing services, and senderId
 * and apiKey are optional.
 */
package com.alrorio.author.connect.core.services.push

import android.content.Context

interface PushMessagingServiceFactory {

    val servicesId: String

    fun create(context: Context, senderId: String? = null, apiKey: String? = null): PushMessagingService
}

/*
 * Holds the fields of a message made by the Builder. from and asVendorMessage are always null
 * because no vendor object backs it.
 */
package com.alrorio.author.connect.core.services.push

import org.json.JSONObject

class SimpleRemoteMessage(
    override val to: String,
    override val collapseKey: String?,
    data: Map<String, String>,
    override val messageId: String?,
    override val messageType: String?,
    override val ttl: Int,
    override val body: String,
) : UnifiedRemoteMessage {

    /* sender */
    override val from: String? = null

    /**
     * toMap makes a copy, so later changes to the Builder's mutable map do not change this
     * message.
     */
    override val data: Map<String, String> = data.toMap()

    /**
     * Built from the copied map on first access.
     */
    override val rawData by lazy { JSONObject(this.data).toString() }

    override fun asVendorMessage(): Any? = null
}

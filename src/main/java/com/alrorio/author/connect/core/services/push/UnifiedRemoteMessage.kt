/*
 * Describes a push message that does not depend on a vendor, and its nested Builder makes a
 * SimpleRemoteMessage. senderId, pushId, priority and originalPriority have default getters, so an
 * implementation overrides only what its vendor gives. Each Builder setter returns the same
 * Builder through apply, so calls can be chained and the last value set is kept.
 */
package com.alrorio.author.connect.core.services.push

/**
 * Unified (vendor-independent) remote push message
 */
interface UnifiedRemoteMessage {

    /* sender */
    val from: String?

    /* sender id */
    val senderId: String? get() = null

    /* message identifier */
    val pushId: String? get() = null

    /* recipient of the message */
    val to: String?

    /* message data */
    val data: Map<String, String>

    /* данные в виде JSON-строки */
    val rawData: String?

    /* message body */
    val body: String

    /* collapse key */
    val collapseKey: String?

    /* message id */
    val messageId: String?

    /* message type */
    val messageType: String?

    /* time to live */
    val ttl: Int

    /* priority */
    val priority: Int get() = PRIORITY_UNKNOWN

    /* original priority */
    val originalPriority: Int get() = PRIORITY_UNKNOWN

    /* vendor-specific message */
    fun asVendorMessage(): Any?

    companion object {
        const val PRIORITY_UNKNOWN = 0
        const val PRIORITY_HIGH = 1
        const val PRIORITY_NORMAL = 2
    }

    class Builder(private val to: String) {

        private val data: MutableMap<String, String> = mutableMapOf()
        private var body: String = ""
        private var collapseKey: String? = null
        private var messageId: String? = null
        private var messageType: String? = null
        /**
         * -1 stays in place when ttl is never set, and it reaches the message unchanged.
         */
        private var ttl: Int = -1

        fun body(body: String) = apply {
            this.body = body
        }

        fun collapseKey(key: String?) = apply {
            this.collapseKey = key
        }

        /**
         * The parameter is non-null, so once messageId is set it cannot go back to null, unlike
         * collapseKey.
         */
        fun messageId(messageId: String) = apply {
            this.messageId = messageId
        }

        fun messageType(messageType: String) = apply {
            this.messageType = messageType
        }

        fun ttl(ttl: Int) = apply {
            this.ttl = ttl
        }

        fun addData(key: String, value: String) = apply {
            this.data[key] = value
        }

        /**
         * Replaces all entries. For example, addData("a","1") followed by data(mapOf("b" to "2"))
         * leaves only b.
         */
        fun data(data: Map<String, String>) = apply {
            this.data.clear()
            this.data.putAll(data)
        }

        /**
         * Clears only the data entries, and body, collapseKey, ids, type and ttl keep their
         * values.
         */
        fun clear() = apply {
            this.data.clear()
        }

        /**
         * Each build passes the Builder's own map, which SimpleRemoteMessage copies, so adding
         * data after a build leaves earlier messages unchanged.
         */
        fun build(): UnifiedRemoteMessage =
            SimpleRemoteMessage(
                to = this.to,
                ttl = this.ttl,
                body = this.body,
                data = this.data,
                collapseKey = this.collapseKey,
                messageId = this.messageId,
                messageType = this.messageType,
            )
    }
}

/*
 * Maps connection schemes to the lowercase text used in URLs.
 */
package com.alrorio.author.connect.core.datalayer.rest

enum class ConnectionProtocol(val code: String) {
    HTTPS("https"),
    HTTP("http"),
    TCP("tcp");

    companion object {
        /**
         * Lookup ignores case, so "HTTP" gives HTTP. Any unknown text, for example "ftp", falls
         * back to HTTPS.
         */
        fun fromString(protocol: String): ConnectionProtocol {
            val value = protocol.lowercase()
            return values().firstOrNull { it.code == value } ?: HTTPS
        }
    }
}

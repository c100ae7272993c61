/*
 * The outer build() always wraps the same constant in a Builder, whose build() returns it
 * unchanged, so every chain of calls yields the same text.
 */
package com.alrorio.author.connect.core.can

/**
 * Builds the name of the CAN module that CommandResult puts into its CAN error texts
 * (can_error_no_reply, can_error_not_paired).
 */
class CanRequestBuilder {

    fun build(): Builder = Builder(GENERIC_MODULE_NAME)

    class Builder(private val moduleName: String) {
        fun build(): String = moduleName
    }

    private companion object {
        /**
         * A generic name; no product name is written into the texts.
         */
        const val GENERIC_MODULE_NAME = "CAN module"
    }
}

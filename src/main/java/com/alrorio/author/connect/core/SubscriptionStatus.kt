/*
 * Lists subscription states with their lowercase wire names, and toString and fromString are
 * inverses for all five values.
 */
package com.alrorio.author.connect.core

import logging.ErrorLogger

enum class SubscriptionStatus {
    Disabled,
    Trial,
    Active,
    Cancelled,
    Inactive;

    override fun toString(): String {
        return when (this) {
            Disabled -> "disabled"
            Trial -> "trial"
            Active -> "active"
            Inactive -> "inactive"
            Cancelled -> "cancelled"
        }
    }

    companion object {
        fun fromString(status: String?): SubscriptionStatus? {
            // Matching is case-sensitive; null or any other string is logged and yields null
            // rather than throwing.
            return when (status) {
                "disabled" -> Disabled
                "trial" -> Trial
                "active" -> Active
                "inactive" -> Inactive
                "cancelled" -> Cancelled
                else -> {
                    ErrorLogger.verbose("create SubscriptionStatus from unknown value $status")
                    null
                }
            }
        }
    }
}

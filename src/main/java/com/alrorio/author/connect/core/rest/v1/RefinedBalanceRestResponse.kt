/*
 * Turns a raw BalanceResponse into a RefinedBalanceResponse by parsing its date text and resolving
 * its SIM type by name, copying value, currency and USSD value unchanged.
 */
package com.alrorio.author.connect.core.rest.v1

import app.settings2.SimCardType
import com.alrorio.author.connect.core.rest.BalanceResponse
import com.alrorio.author.connect.core.rest.RefinedBalanceResponse
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.TimeZone

data class RefinedBalanceRestResponse(
    override val date: Date?,
    override val simType: SimCardType,
    override var value: String?,
    override val currency: Currency?,
    override val ussdValue: String?
) : RefinedBalanceResponse {
    companion object {
        /**
         * Each call builds a new formatter, so SimpleDateFormat's mutable parse state is never
         * shared between callers.
         */
        private fun getDateFormatter(): SimpleDateFormat {
            // The quoted 'Z' matches only a literal letter, so the UTC zone set below decides how
            // the time is read.
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            return formatter
        }

        fun fromResponse(response: BalanceResponse): RefinedBalanceResponse {
            val dateString = response.date
            val date = if (dateString == null) {
                null
            } else {
                try {
                    getDateFormatter().parse(dateString)
                } catch (e: Exception) {
                    null
                }
            }

            return RefinedBalanceRestResponse(
                date = date,
                simType = SimCardType.fromName(response.simType ?: ""),
                value = response.value,
                currency = response.currency,
                ussdValue = response.ussdValue,
            )
        }
    }
}

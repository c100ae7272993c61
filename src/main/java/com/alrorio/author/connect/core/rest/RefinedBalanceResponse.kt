/*
 * Holds the same balance fields as BalanceResponse, but with date as a Date and simType as a
 * SimCardType, and with no result.
 */
package com.alrorio.author.connect.core.rest

import app.settings2.SimCardType
import java.util.Currency
import java.util.Date

interface RefinedBalanceResponse {
    val value: String?
    val currency: Currency?
    val date: Date?
    val simType: SimCardType?
    val ussdValue: String?
}

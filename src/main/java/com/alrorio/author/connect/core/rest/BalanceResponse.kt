/*
 * Balance fields as they are received, with date and simType still plain strings and every field
 * nullable.
 */
package com.alrorio.author.connect.core.rest

import java.util.Currency

interface BalanceResponse {
    val result: RestResult?
    val date: String?
    val simType: String?
    val value: String?
    val currency: Currency?
    val ussdValue: String?
}

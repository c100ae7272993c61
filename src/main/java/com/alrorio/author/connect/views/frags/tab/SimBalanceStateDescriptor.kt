/*
 * Turns BalanceService states into the text of the balance line. shouldUpdateDescriptionForState
 * tells the caller which states should replace the shown text, and descriptionForState maps each
 * state to a string, sending loaded data to a branch chosen by the SIM card type.
 */
package com.alrorio.author.connect.views.frags.tab

import android.content.Context
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.services.balance.BalanceService
import app.format.CurrencyFormatter
import app.settings2.SimCardType

class SimBalanceStateDescriptor {
    /**
     * Initial and MqttUpdateTimeout give false, so callers keep the text they already show.
     */
    fun shouldUpdateDescriptionForState(state: BalanceService.State): Boolean = when (state) {
        BalanceService.State.Initial,
        is BalanceService.State.MqttUpdateTimeout -> false

        is BalanceService.State.Loading,
        is BalanceService.State.MqttDataLoaded,
        is BalanceService.State.RestDataLoaded,
        is BalanceService.State.Error -> true
    }

    fun descriptionForState(state: BalanceService.State, context: Context): String = when (state) {
        // These states give an empty string; callers that check shouldUpdateDescriptionForState
        // first never show it.
        BalanceService.State.Initial,
        is BalanceService.State.MqttUpdateTimeout -> ""

        is BalanceService.State.Error -> context.getString(R.string.service_mode_balance_error)

        is BalanceService.State.Loading -> context.getString(R.string.service_mode_balance_loading)

        is BalanceService.State.MqttDataLoaded -> descriptionForDataState(state.data, context)

        is BalanceService.State.RestDataLoaded -> descriptionForDataState(state.data, context)
    }

    /**
     * UNKNOWN SIM type shows the error text, MTS a formatted balance and CUSTOM the raw USSD
     * reply.
     */
    private fun descriptionForDataState(data: BalanceService.BalanceData, context: Context): String {
        return when (data.simType) {
            SimCardType.UNKNOWN -> {
                context.getString(R.string.service_mode_balance_error)
            }

            SimCardType.MTS -> {
                // For a value such as "12,50" the number 12.5 is formatted with the currency; a
                // non-numeric value or a formatter exception falls back to the raw value text.
                val formattedBalance = data.balanceAsDouble?.let {
                    try {
                        CurrencyFormatter().format(it.toDouble(), data.currency)
                    } catch (e: Exception) {
                        null
                    }
                } ?: data.value

                // String.format here uses the default locale to fill the resource template.
                String.format(context.getString(R.string.service_mode_balance_data), formattedBalance)
            }

            SimCardType.CUSTOM -> {
                // The USSD text is inserted as received, without parsing.
                String.format(context.getString(R.string.service_mode_ussd_data), data.ussdValue)
            }
        }
    }
}

/**
 * The balance as a number, or null when the value is not numeric (e.g. a USSD text). A decimal
 * comma is read as a decimal point.
 */
private val BalanceService.BalanceData.balanceAsDouble: Double?
    get() = value.trim().replace(',', '.').toDoubleOrNull()

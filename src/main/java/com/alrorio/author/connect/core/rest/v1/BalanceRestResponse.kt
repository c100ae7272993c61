/*
 * Model of a balance reply. Gson fills it from the JSON keys named in SerializedName, and
 * Parcelize generates the Parcelable code so Android components can pass it to each other.
 */
package com.alrorio.author.connect.core.rest.v1

import android.os.Parcelable
import com.alrorio.author.connect.core.rest.BalanceResponse
import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Currency

/**
 * value is the only property with no default and is a var, so code that constructs this class must
 * supply it, and it can be changed after parsing.
 */
@Parcelize
data class BalanceRestResponse(
	@SerializedName("result")
	override val result: RestResult? = null,
	@SerializedName("date")
	override val date: String? = null,
	@SerializedName("sim_type")
	override val simType: String? = null,
	@SerializedName("value")
	override var value: String?,
	@SerializedName("currency")
	override val currency: Currency? = null,
	@SerializedName("ussd_result")
	override val ussdValue: String? = null
) : RestResponse, BalanceResponse, Parcelable

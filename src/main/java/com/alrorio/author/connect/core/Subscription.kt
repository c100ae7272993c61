/*
 * Models a subscription as a status plus an optional raw end-date string and derives display text
 * from that date. Instances are Parcelable and can be built from an unsubscribe response.
 */
package com.alrorio.author.connect.core

import android.os.Parcelable
import com.alrorio.author.connect.core.rest.v1.UnsubscribeResponse
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

private val DATETIME_FORMAT =
    DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.000Z")
        .withZone(DateTimeZone.forID("Europe/Moscow"))

private val DATETIME_FORMAT_FOR_ICON =
    DateTimeFormat.forPattern("dd.MM.yyyy")
        .withZone(DateTimeZone.forID("Europe/Moscow"))

private val DATETIME_FORMAT_UNSUBSCRIBE =
    DateTimeFormat.forPattern("yyyy-MM-dd")
        .withZone(DateTimeZone.forID("Europe/Moscow"))

@Parcelize
data class Subscription(
    val status: SubscriptionStatus,
    val endDate: String?
) : Parcelable {

    // True for every status except Disabled, including Cancelled and Inactive.
    val isExist = (status != SubscriptionStatus.Disabled)

    // Null when endDate is null or DateTimeUtils cannot parse it, otherwise the date converted to
    // a local string.
    fun created() = endDate?.let { DateTimeUtils.getRawResponseDate(it)?.let {date -> DateTimeUtils.correctDateTimeToLocalString(date) } }

    companion object {
        fun fromUnsubscribeResponse(response: UnsubscribeResponse?): Subscription? {
            // Returns null when the response, its nested subscription or its status is missing, or
            // the status string is unrecognised.
            return if (response != null && response.subscriptionResponse != null) {
                val subscription = response.subscriptionResponse

                subscription.status?.let { subsStatus ->
                    SubscriptionStatus.fromString(subsStatus)?.let {
                        Subscription(it, subscription.endDate)
                    }
                }
            } else {
                null
            }
        }
    }

    override fun toString(): String {
        return "Subscription(status=$status, endDate=$endDate)"
    }

    // Shows "-" when no date is available, and an empty string when a date exists but cannot be
    // formatted as date-only.
    val endDateForIconLabel: String get() = created()?.let { DateTimeUtils.dateTimeToStringDateOnly(it) ?: "" } ?: "-"
}

/*
 * Track states; TrackDeserializer matches upper-cased server status text to these names.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.data

enum class TrackStatus {
    COMPLETE,
    CURRENT,
    PENDING_OFFLINE,
    PENDING_PARKING,
}

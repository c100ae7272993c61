/*
 * Declares one operation that displays a TrackModel, using the given Fragment as host.
 */
package com.alrorio.author.connect.core.services.map

import androidx.fragment.app.Fragment

import com.alrorio.author.connect.core.model.track.TrackModel

interface TrackMapDelegate {

    fun show(
        trackModel: TrackModel,
        fragment: Fragment,
    )
}

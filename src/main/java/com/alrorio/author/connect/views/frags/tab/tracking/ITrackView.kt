/*
 * Declares what a presenter may ask of the track list screen: render paginator states, toggle
 * progress, show errors, open one track, and reflect favourite and rename results.
 */
package com.alrorio.author.connect.views.frags.tab.tracking

import com.alrorio.author.connect.core.model.track.TrackModel

interface ITrackView {
    fun getStringRes(resId: Int): String
    fun render(state: Paginator.State)
    fun showProgress(show: Boolean)
    fun routeToSingleTrack(id: Int, name: String, favourite: Boolean)
    fun showError(resId: Int)
    fun markedAsFavourite(id: Int, favourite: Boolean)
    fun showRenameDialog(id: Int, name: String)
    fun trackRenamed(id: Int, name: String)
}

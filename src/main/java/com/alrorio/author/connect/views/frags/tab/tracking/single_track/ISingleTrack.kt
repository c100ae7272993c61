/*
 * Defines the contract between the single-track screen and its presenter. The presenter loads,
 * renames and favourites a track and reports progress, errors and results back to the view. The
 * view draws the route and loads the chosen map provider.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.single_track

import androidx.annotation.StringRes
import com.alrorio.author.connect.core.model.track.TrackModel
import map.MapProviderType
import wf.BasePresenter
import wf.BaseView

interface ISingleTrack {
    interface Presenter: BasePresenter<View> {
        fun getTrack(): TrackModel?
        fun loadMap()
        fun loadTrack(trackId: Int)
        fun markAsFavorite(trackId: Int, markValue: Boolean)
        fun onNameEntered(trackId: Int, trackName: String)
        fun setTrack(track: TrackModel)
        fun showRoute()
    }
    interface View: BaseView {
        fun showProgress(show: Boolean)
        /**
         * These two callbacks cover the first track load, separate from the progress and error
         * callbacks for rename and favourite.
         */
        fun showProgressWhenLoadTrack(show: Boolean)
        fun showError(@StringRes resId: Int)
        fun showErrorWhenLoadTrack(@StringRes resId: Int)
        fun showRoute(track: TrackModel)
        fun onNewName(newName: String)
        fun onNewFavoriteState(newFavoriteState: Boolean)

        fun loadMap(type: MapProviderType)
    }
}

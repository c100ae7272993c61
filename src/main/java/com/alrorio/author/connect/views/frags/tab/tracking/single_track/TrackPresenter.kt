/*
 * Drives the single-track screen. Each user action starts a REST call with the stored device and
 * password, and its listener turns the result into progress, error or update calls on the attached
 * view. The loaded track is cached so getTrack and showRoute can reuse it. Callbacks use view?.,
 * so view updates are skipped after detachView. destroy calls close, which cancels outstanding
 * REST commands.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.single_track

import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.model.track.TrackModel
import com.alrorio.author.connect.core.repository.ConfigRepository
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.views.frags.tab.tracking.data.SetTrackFavoriteResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.SetTrackNameResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.SingleTrackResponse
import logging.ErrorLogger
import app.helpers.toTrackModel
import java.io.Closeable

class TrackPresenter(
    private val restApi: IRestProcessor,
    private val device: String,
    private val password: String,
    private val configRepository: ConfigRepository
): ISingleTrack.Presenter, Closeable {
    /**
     * Set by a successful loadTrack or by setTrack. It stays null until one of them runs, and
     * showRoute requires it to be set.
     */
    private var track: TrackModel? = null
    private var view: ISingleTrack.View? = null

    override fun attachView(view: ISingleTrack.View) {
        this.view = view
    }

    override fun destroy() {
        close()
    }

    override fun detachView() {
        view = null
    }

    override fun getTrack(): TrackModel? {
        return this.track
    }

    override fun loadMap() {
        view?.loadMap(configRepository.mapType)
    }

    override fun loadTrack(trackId: Int) {
        view?.showProgressWhenLoadTrack(true)
        restApi.getSingleTrack(password, device, trackId, object: IRestProcessor.GetTrackListener {
            override fun onSingleTrackReceive(
                success: Boolean,
                result: RestResult,
                response: SingleTrackResponse?
            ) {
                view?.showProgressWhenLoadTrack(false)
                if(success){
                    // Only a track with at least one coordinate is cached and shown. Otherwise
                    // nothing more reaches the view after progress is hidden.
                    if(response?.track != null && response.track!!.coordinates.isNotEmpty()) {
                        track = response.track!!.toTrackModel()

                        ErrorLogger.d(track.toString())
                        view?.showRoute(requireNotNull(track))
                    }
                }else{
                    view?.showErrorWhenLoadTrack(result.resId)
                }
            }

        })
    }

    override fun markAsFavorite(trackId: Int, markValue: Boolean) {
        view?.showProgress(true)
        restApi.setTrackFavourite(password, device, trackId, markValue,
            object: IRestProcessor.MarkAsFavoriteListener{
                override fun onMarkedAsFavorite(
                    success: Boolean,
                    result: RestResult,
                    response: SetTrackFavoriteResponse
                ) {
                    view?.showProgress(false)
                    if(success) {
                        // The view gets the requested value; the response body is not read.
                        view?.onNewFavoriteState(markValue)
                    }
                    else {
                        view?.showError(result.resId)
                    }
                }
            })
    }

    override fun onNameEntered(trackId: Int, trackName: String) {
        // Blank names such as "  " are ignored before any progress is shown or request is made.
        if(trackName.isBlank()) return
        view?.showProgress(true)
        restApi.renameTrack(password, device, trackId, trackName,
            object: IRestProcessor.RenameTrackListener {
                override fun onTrackRenamed(
                    success: Boolean,
                    result: RestResult,
                    response: SetTrackNameResponse
                ) {
                    view?.showProgress(false)
                    if(success){
                        // The view is told the name that was entered, not a value read from the
                        // response.
                        view?.onNewName(trackName)
                    } else{
                        view?.showError(result.resId)
                    }

                }
            })
    }

    override fun setTrack(track: TrackModel) {
        this.track = track
        // Hides progress when a track is handed over directly, without a network load.
        view?.showProgress(false)
    }

    override fun showRoute() {
        // Throws IllegalArgumentException if no track has been loaded or set yet.
        view?.showRoute(requireNotNull(track))
    }

    override fun viewIsReady() {

    }

    override fun close() {
        restApi.cancelCommands()
    }
}

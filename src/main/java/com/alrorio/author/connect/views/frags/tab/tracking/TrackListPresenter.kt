/*
 * Connects the track list screen to a paginator store and the REST API. Setting view renders the
 * current store state and then triggers a Refresh, while the render callback set in init pushes
 * later states to whichever view is attached. handleSideEffect turns each store side effect into a
 * getAllTracks call whose listener feeds the result back as a store action. Rename and favourite
 * requests skip the store, calling the API directly and reporting to the view. Every view call is
 * null-safe, so a response that arrives with no view attached changes only the store.
 */
package com.alrorio.author.connect.views.frags.tab.tracking

import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.model.track.TrackModel
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.views.frags.tab.tracking.Paginator.Action
import com.alrorio.author.connect.views.frags.tab.tracking.Paginator.FilterRequest
import com.alrorio.author.connect.views.frags.tab.tracking.Paginator.SideEffect
import com.alrorio.author.connect.views.frags.tab.tracking.Paginator.Store
import com.alrorio.author.connect.views.frags.tab.tracking.TrackListFragment.Callback
import com.alrorio.author.connect.views.frags.tab.tracking.data.AllTracksResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.AllTracksRq.MODE
import com.alrorio.author.connect.views.frags.tab.tracking.data.SetTrackFavoriteResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.SetTrackNameResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.Track
import mappers.toTrackModel
import org.joda.time.DateTime
import java.io.Closeable

class TrackListPresenter(
    private val store: Store<TrackModel>,
    private val restApi: IRestProcessor,
    val device: String,
    val password: String
) : ITrackPresenter, Closeable, Callback {

    /**
     * Rendering store.state before the refresh shows the last known list at once; assigning null
     * skips the render but still sends Refresh to the store.
     */
    var view: ITrackView? = null
        set(view) {
            field = view
            view?.render(store.state)
            store.proceed(Action.Refresh)
        }

    init {
        // Any state emitted while no view is attached is not shown; the next view assignment
        // catches up by rendering store.state.
        store.render = { state -> view?.render(state) }
        // read the handler once; the value is not used
        store.handler
    }

    private fun markedAsFavourite(id: Int, favourite: Boolean) {
        view?.markedAsFavourite(id, favourite)
    }

    /**
     * Tracks whose coordinate count equals EMPTY_COORDINATE_COUNT are dropped, so a response
     * holding only such tracks yields an empty list that still goes out as NewData or FilteredData
     * rather than as an empty-data action.
     */
    private fun toModel(list: List<Track>): List<TrackModel> {
        return list.asSequence()
            .filter { trackInfo -> trackInfo.trackCoordinatesMetadata.coordinateCount != EMPTY_COORDINATE_COUNT }
            .map { toTrackModel(it) }
            .toList()
    }

    private fun trackRenamed(id: Int, name: String) {
        view?.trackRenamed(id, name)
    }

    override fun close() {
        store.close()
    }

    fun handleSideEffect(sideEffect: SideEffect) {
        // now is read once and serves as the end bound for LoadData and as both bounds for
        // LoadFavorite.
        val now = DateTime.now()
        when (sideEffect) {
            is SideEffect.LoadData -> {
                // Covers the last month, for example day 15 back to day 15 of the previous month;
                // Joda clamps short months, so day 31 becomes the last day of the previous month.
                // prevMonth reads the clock again, so it can sit a moment after now minus one
                // month.
                val prevMonth = DateTime.now().minusMonths(1)
                restApi.getAllTracks(password, device, MODE.ALL, prevMonth, now,
                    object : IRestProcessor.GetAllTracksListener {
                        override fun onTracksReceived(success: Boolean, result: RestResult,
                                                      response: AllTracksResponse?) {
                            if (!success) {
                                // The message is looked up through the view, so with no view
                                // attached the Exception carries a null message.
                                store.proceed(Action.Error(Exception(view?.getStringRes(result.resId))))
                            } else {
                                // A null response or null track list sends no action at all, so
                                // the store stays in whatever state it was in before the request.
                                response?.tracks?.let { tracks ->
                                    if (tracks.isEmpty()) {
                                        store.proceed(Action.EmptyData)
                                    } else {
                                        val models = toModel(tracks)
                                        store.proceed(Action.NewData(models))
                                    }
                                }
                            }
                        }
                    })
            }
            is SideEffect.LoadFavorite<*> -> {
                // Favourites are requested with the same instant as start and end.
                restApi.getAllTracks(password, device, MODE.FAVORITE, now, now,
                    object : IRestProcessor.GetAllTracksListener {
                        override fun onTracksReceived(success: Boolean, result: RestResult,
                                                      response: AllTracksResponse?) {
                            if (success) {
                                response?.tracks?.let { tracks ->
                                    if (tracks.isEmpty()) {
                                        // The side effect's original value is carried back
                                        // unchanged with both the empty and the filled result.
                                        store.proceed(Action.FilteredDataEmpty(sideEffect.original))
                                    } else {
                                        store.proceed(Action.FilteredData(
                                                    sideEffect.original,
                                                    toModel(tracks),
                                                    FilterRequest.Favorite))
                                    }
                                }
                            } else {
                                store.proceed(Action.FilteredDataError(
                                    Exception(view?.getStringRes(result.resId))))
                            }
                        }
                    })
            }
            is SideEffect.LoadDateRange<*> -> {
                // The requested bounds are echoed in FilterRequest.DateRange, so the store learns
                // which range produced the data.
                restApi.getAllTracks(password, device, MODE.ALL, sideEffect.startDate,
                    sideEffect.endDate,  object : IRestProcessor.GetAllTracksListener {
                        override fun onTracksReceived(success: Boolean, result: RestResult,
                                                      response: AllTracksResponse?) {
                            if (success) {
                                response?.tracks?.let { tracks ->
                                    if (tracks.isEmpty()) {
                                        store.proceed(Action.FilteredDataEmpty(sideEffect.original))
                                    } else {
                                        store.proceed(Action.FilteredData(
                                                    sideEffect.original,
                                                    toModel(tracks),
                                                    FilterRequest.DateRange(
                                                        sideEffect.startDate,
                                                        sideEffect.endDate)))
                                    }
                                }
                            } else {
                                store.proceed(Action.FilteredDataError(
                                    Exception(view?.getStringRes(result.resId))))
                            }
                        }
                    })
            }
        }
    }

    override fun onDateRangeSelected(startDay: Int, startMonth: Int, startYear: Int,
                                     endDay: Int, endMonth: Int, endYear: Int) {
        // 0 - January, 11 - December
        val startDate = DateTime(startYear, startMonth + 1, startDay, 0, 0)
        // The range spans whole days: start day 5, month 0 becomes 00:00 on 5 January, and end day
        // 7, month 0 becomes 23:59:00 on 7 January. An impossible date such as day 31 of month 1
        // makes the Joda constructor throw before any action is sent.
        val endDate = DateTime(endYear, endMonth + 1, endDay, 23, 59)
        store.proceed(Action.FilterByDate(startDate, endDate))
    }

    override fun onLongClick(item: TrackModel) {
        view?.showRenameDialog(item.id, item.name)
    }

    /**
     * Progress stays on until the API answers; on success the view receives newName as entered,
     * since the response body is never read.
     */
    override fun onNameEntered(id: Int, newName: String) {
        view?.showProgress(true)
        restApi.renameTrack(password, device, id, newName,
            object : IRestProcessor.RenameTrackListener {
            override fun onTrackRenamed(success: Boolean, result: RestResult,
                                        response: SetTrackNameResponse) {
                view?.showProgress(false)
                if (success) {
                    trackRenamed(id, newName)
                } else {
                    view?.showError(result.resId)
                }
            }
        })
    }

    /**
     * Reaching the top reloads through the same Refresh action as refresh().
     */
    override fun onScrollUp() {
        store.proceed(Action.Refresh)
    }

    override fun onTrackSelected(item: TrackModel) {
        view?.routeToSingleTrack(item.id, item.name, item.favourite)
    }

    /**
     * Like a rename, a successful call echoes the requested favourite flag to the view rather than
     * reading it from the response.
     */
    override fun onTrackStarred(id: Int, favourite: Boolean) {
        view?.showProgress(true)
        restApi.setTrackFavourite(password, device, id, favourite,
            object : IRestProcessor.MarkAsFavoriteListener {
            override fun onMarkedAsFavorite(success: Boolean, result: RestResult,
                                            response: SetTrackFavoriteResponse) {
                view?.showProgress(false)
                if (success) {
                    markedAsFavourite(id, favourite)
                } else {
                    view?.showError(result.resId)
                }
            }
        })
    }

    override fun onUpSelected(): Boolean {
        // Up is consumed only while a filter is shown, failed, empty or loading: then filters are
        // reset and true is returned; in any other state nothing happens and false is returned.
        return if (store.state is Paginator.State.FilteredData<*> ||
            store.state is Paginator.State.FilteredDataError<*> ||
            store.state is Paginator.State.FilteredDataEmpty<*> ||
            store.state is Paginator.State.FullDataFilterProgress<*>) {
            store.proceed(Action.ResetFilters)
            true
        } else false
    }

    override fun refresh() {
        store.proceed(Action.Refresh)
    }

    override fun showOnlyFavorite() {
        store.proceed(Action.FilterFavorite)
    }

    companion object {
        /**
         * Declared as Long so it can be compared with coordinateCount in toModel.
         */
        private const val EMPTY_COORDINATE_COUNT = 0L
    }
}

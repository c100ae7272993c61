/*
 * Implements a state machine that loads a list of items and filters it by favorites or by a date
 * range. Store.proceed passes each Action and the current State to reducer, which returns the next
 * State and may report SideEffects through a callback. The store posts each side effect to its
 * handler as a Message whose what is the side effect's code and whose obj is the side effect
 * itself. When the returned state differs from the current one, the store saves it and calls
 * render. The reducer takes load outcomes as further Actions, and close drops queued messages and
 * stops the side-effect thread.
 */
package com.alrorio.author.connect.views.frags.tab.tracking

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.alrorio.author.connect.core.model.track.TrackModel
import logging.ErrorLogger
import org.joda.time.DateTime
import java.io.Closeable

object Paginator {

    /**
     * States starting with Empty hold no list. The other states keep the unfiltered list in data,
     * so that resetting filters can return to it. Progress variants mark a load that is still
     * running.
     */
    sealed class State {
        object Empty : State()
        object EmptyProgress : State()
        data class EmptyError(val error: Throwable) : State()
        data class Data<T: Any>(val data: List<T>) : State()
        data class FullDataProgress<T: Any>(val data: List<T>) : State()
        data class FullDataError<T: Any>(val data: List<T>, val error: Throwable) : State()

        /**
         * A filter load is running, and the unfiltered list is kept for display and for
         * ResetFilters.
         */
        data class FullDataFilterProgress<T: Any>(
            val data: List<T>,
            val filterRequest: FilterRequest
        ) : State()

        /**
         * filteredData is the filter result, and data is still the full unfiltered list.
         */
        data class FilteredData<T: Any>(
            val data: List<T>,
            val filteredData: List<T>,
            val filterRequest: FilterRequest
        ) : State()

        data class FilteredDataEmpty<T: Any>(
            val data: List<T>,
            val filterRequest: FilterRequest
        ) : State()

        /**
         * A filter was started from Empty, so there is no unfiltered list to keep.
         */
        data class EmptyDataFilterProgress<T>(
            val filterRequest: FilterRequest
        ) : State()

        data class FilteredDataError<T: Any>(
            val data: List<T>,
            val error: Throwable,
            val filterRequest: FilterRequest
        ) : State()
    }

    /**
     * what becomes Message.what in Store.proceed, and the three codes differ so that the handler
     * can tell the side effects apart.
     */
    sealed class SideEffect(val what: Int) {
        object LoadData : SideEffect(1)
        /**
         * original is the unfiltered list held by the state when the filter was requested.
         */
        data class LoadFavorite<T: Any>(val original: List<T>) : SideEffect(2)
        data class LoadDateRange<T: Any>(
            val startDate: DateTime,
            val endDate: DateTime,
            val original: List<T>
        ) : SideEffect(3)
    }

    /**
     * Refresh, ResetFilters, FilterFavorite and FilterByDate start or clear work. The other
     * actions report the outcomes of loads requested through side effects.
     */
    sealed class Action {
        object Refresh : Action()
        object ResetFilters : Action()
        data class Error(val error: Throwable) : Action()
        data class NewData<T: Any>(val data: List<T>) : Action()
        data class FilteredData<T: Any>(
            val originalData: List<T>,
            val filteredData: List<T>,
            val filterRequest: FilterRequest
        ): Action()
        data class FilteredDataError(val error: Throwable) : Action()
        data class FilteredDataEmpty<T: Any>(val originalData: List<T>) : Action()
        object EmptyData : Action()
        object FilterFavorite: Action()
        data class FilterByDate(
            val startDate: DateTime,
            val endDate: DateTime
        ): Action()
    }

    /**
     * Filter states store the request, so that Refresh can repeat the same filter without asking
     * for its parameters again.
     */
    sealed class FilterRequest {
        data class DateRange(
            val startDate: DateTime,
            val endDate: DateTime

        ): FilterRequest()
        object Favorite: FilterRequest()
    }

    /**
     * A pure mapping from action and state to a new state, apart from the onSideEffect callback.
     * Any pair not listed falls to an else branch and returns the same state instance, which Store
     * treats as no change.
     */
    private fun <T: Any> reducer(
        action: Action,
        state: State,
        onSideEffect: (SideEffect) -> Unit
    ): State {
        return when (action) {
            is Action.Refresh -> {
                // Settled unfiltered states reload everything, and settled filtered states repeat
                // their stored filter. Progress states fall to else, so a second Refresh during a
                // load posts no new side effect.
                when (state) {
                    is State.Empty,
                    is State.EmptyError -> {
                        onSideEffect(SideEffect.LoadData)
                        // Example: Empty plus Refresh posts LoadData and moves to EmptyProgress.
                        State.EmptyProgress
                    }
                    is State.Data<*> -> {
                        onSideEffect(SideEffect.LoadData)
                        // The old list stays in the progress state, so it can still be shown while
                        // the reload runs.
                        State.FullDataProgress(state.data as List<TrackModel>)
                    }
                    is State.FullDataError<*> -> {
                        onSideEffect(SideEffect.LoadData)
                        State.FullDataProgress(state.data as List<TrackModel>)
                    }
                    is State.FilteredData<*> -> {
                        // A DateRange request is rebuilt from its dates, and any other request,
                        // which can only be Favorite, gives LoadFavorite.
                        onSideEffect(
                            when (state.filterRequest) {
                                is FilterRequest.DateRange -> SideEffect.LoadDateRange(
                                    state.filterRequest.startDate,
                                    state.filterRequest.endDate,
                                    state.data
                                )
                                else -> SideEffect.LoadFavorite(state.data)
                            }
                        )
                        State.FullDataFilterProgress(state.data as List<TrackModel>, state.filterRequest)
                    }
                    is State.FilteredDataEmpty<*> -> {
                        onSideEffect(
                            when (state.filterRequest) {
                                is FilterRequest.DateRange -> SideEffect.LoadDateRange(
                                    state.filterRequest.startDate,
                                    state.filterRequest.endDate,
                                    state.data
                                )
                                else -> SideEffect.LoadFavorite(state.data)
                            }
                        )
                        State.FullDataFilterProgress(state.data as List<TrackModel>, state.filterRequest)
                    }
                    is State.FilteredDataError<*> -> {
                        onSideEffect(
                            when (state.filterRequest) {
                                is FilterRequest.DateRange -> SideEffect.LoadDateRange(
                                    state.filterRequest.startDate,
                                    state.filterRequest.endDate,
                                    state.data
                                )
                                else -> SideEffect.LoadFavorite(state.data)
                            }
                        )
                        State.FullDataFilterProgress(state.data as List<TrackModel>, state.filterRequest)
                    }
                    else -> state
                }
            }
            is Action.Error -> {
                // Each progress state turns into its matching error state and keeps whatever list
                // it held. States that are not loading ignore the error.
                when (state) {
                    is State.EmptyProgress -> State.EmptyError(action.error)
                    is State.FullDataProgress<*> -> State.FullDataError(state.data as List<T>, action.error)
                    is State.FullDataFilterProgress<*> -> State.FilteredDataError(
                        state.data,
                        action.error,
                        state.filterRequest
                    )
                    is State.EmptyDataFilterProgress<*> -> State.FilteredDataError(
                        emptyList<T>(),
                        action.error,
                        state.filterRequest
                    )
                    else -> state
                }
            }
            // Drops the filter and returns to the unfiltered list, or to Empty when that list is
            // empty. Example: FilteredData(data=[a,b], filteredData=[a]) becomes Data([a,b]). From
            // FullDataFilterProgress the state becomes Data, so a filter result arriving later
            // matches no branch and is ignored.
            Action.ResetFilters -> {
                when (state) {
                    is State.FilteredData<*> ->
                        if (state.data.isEmpty()) State.Empty else State.Data(state.data as List<T>)
                    is State.FilteredDataEmpty<*> ->
                        if (state.data.isEmpty()) State.Empty else State.Data(state.data as List<T>)
                    is State.FilteredDataError<*> ->
                        if (state.data.isEmpty()) State.Empty else State.Data(state.data as List<T>)
                    is State.FullDataFilterProgress<*> ->
                        if (state.data.isEmpty()) State.Empty else State.Data(state.data as List<T>)
                    is State.EmptyDataFilterProgress<*> -> State.Empty
                    else ->
                        state
                }
            }
            is Action.NewData<*> -> {
                // A list is accepted only while a full load is running. Example: Data([a]) plus
                // NewData([b]) stays Data([a]) unless Refresh came first.
                when (state) {
                    State.EmptyProgress -> State.Data(action.data as List<T>)
                    is State.FullDataProgress<*> -> State.Data(action.data as List<T>)
                    else -> state
                }
            }
            is Action.FilteredData<*> -> {
                // Both lists are taken from the action rather than the state, so originalData
                // replaces the stored unfiltered list.
                when (state) {
                    is State.FullDataFilterProgress<*> ->
                        State.FilteredData(
                            action.originalData,
                            action.filteredData,
                            action.filterRequest
                        )
                    is State.EmptyDataFilterProgress<*> ->
                        State.FilteredData(
                            action.originalData,
                            action.filteredData,
                            action.filterRequest
                        )
                    else -> state
                }
            }
            // This works from any settled state and from Empty. EmptyError, FullDataError and all
            // progress states fall to else, so no favorite load starts from them.
            Action.FilterFavorite -> {
                when (state) {
                    is State.Data<*> -> {
                        onSideEffect(SideEffect.LoadFavorite(state.data as List<TrackModel>))
                            State.FullDataFilterProgress(state.data, FilterRequest.Favorite)
                    }
                    is State.FilteredData<*> -> {
                        onSideEffect(SideEffect.LoadFavorite(state.data as List<TrackModel>))
                        State.FullDataFilterProgress(state.data, FilterRequest.Favorite)
                    }
                    is State.FilteredDataError<*> -> {
                        onSideEffect(SideEffect.LoadFavorite(state.data as List<TrackModel>))
                        State.FullDataFilterProgress(state.data, FilterRequest.Favorite)
                    }
                    is State.FilteredDataEmpty<*> -> {
                        onSideEffect(SideEffect.LoadFavorite(state.data as List<TrackModel>))
                        State.FullDataFilterProgress(state.data, FilterRequest.Favorite)
                    }
                    is State.Empty -> {
                        // Empty has no list, so the side effect carries an empty one.
                        onSideEffect(SideEffect.LoadFavorite(emptyList<T>()))
                        State.EmptyDataFilterProgress<T>(FilterRequest.Favorite)
                    }
                    else -> state
                }
            }
            is Action.FilterByDate -> {
                // Accepts the same source states as FilterFavorite. The new date range replaces
                // any earlier filter, whether favorite or date.
                when (state) {
                    is State.Data<*> -> {
                        onSideEffect(
                            SideEffect.LoadDateRange(action.startDate, action.endDate, state.data)
                        )
                        State.FullDataFilterProgress(
                            state.data,
                            FilterRequest.DateRange(action.startDate, action.endDate)
                        )
                    }
                    is State.FilteredData<*> -> {
                        onSideEffect(
                            SideEffect.LoadDateRange(action.startDate, action.endDate, state.data)
                        )
                        State.FullDataFilterProgress(
                            state.data,
                            FilterRequest.DateRange(action.startDate, action.endDate)
                        )
                    }
                    is State.FilteredDataError<*> -> {
                        onSideEffect(
                            SideEffect.LoadDateRange(action.startDate, action.endDate, state.data)
                        )
                        State.FullDataFilterProgress(
                            state.data,
                            FilterRequest.DateRange(action.startDate, action.endDate)
                        )
                    }
                    is State.FilteredDataEmpty<*> -> {
                        onSideEffect(
                            SideEffect.LoadDateRange(action.startDate, action.endDate, state.data)
                        )
                        State.FullDataFilterProgress(
                            state.data,
                            FilterRequest.DateRange(action.startDate, action.endDate)
                        )
                    }
                    is State.Empty -> {
                        onSideEffect(
                            SideEffect.LoadDateRange(action.startDate, action.endDate, emptyList<T>())
                        )
                        State.EmptyDataFilterProgress<T>(
                            FilterRequest.DateRange(action.startDate, action.endDate)
                        )
                    }
                    else -> state
                }
            }
            is Action.FilteredDataEmpty<*> -> {
                // The result keeps the list stored in the progress state, and the filter request
                // also comes from the state.
                when (state) {
                    is State.FullDataFilterProgress<*> ->
                        State.FilteredDataEmpty(state.data, state.filterRequest)
                    is State.EmptyDataFilterProgress<*> -> {
                        State.FilteredDataEmpty(emptyList<T>(), state.filterRequest)
                    }
                    else -> state
                }
            }
            is Action.FilteredDataError -> {
                // Same transitions as Error for the two filter progress states, but it has no
                // effect on full-load progress states.
                when (state) {
                    is State.FullDataFilterProgress<*> ->
                        State.FilteredDataError(
                            state.data,
                            action.error,
                            state.filterRequest
                        )
                    is State.EmptyDataFilterProgress<*> ->
                        State.FilteredDataError(
                            emptyList<T>(),
                            action.error,
                            state.filterRequest
                        )
                    else -> state
                }
            }
            is Action.EmptyData -> {
                // A full load that finished with no items leads to Empty. Filter progress states
                // ignore this action.
                when (state) {
                    is State.FullDataProgress<*> -> State.Empty
                    is State.EmptyProgress -> State.Empty
                    else -> state
                }
            }
        }
    }

    /**
     * Holds the current state, turns actions into state changes, and owns the handler and thread
     * that side effects are posted to until close.
     */
    class Store<T: Any>(
        private val sideEffectsHandlerThread: HandlerThread,
        val handler: Handler
    ) : Closeable {

        /**
         * Starts as Empty, which is why the first Refresh posts LoadData and moves to
         * EmptyProgress.
         */
        var state: State = State.Empty

        /**
         * Setting a callback calls it at once with the current state, so a newly attached renderer
         * draws without waiting for the next change.
         */
        var render: (newState: State) -> Unit = {}
            set(value) {
                field = value
                value.invoke(state)
            }

        fun proceed(action: Action) {
            ErrorLogger.tag("STATE MACHINE").log("Action: ${action.javaClass.simpleName}")
            // Side effects are posted while reducer runs, before state is replaced. Message.obtain
            // sets the target to handler, what to the side effect's code and obj to the side
            // effect.
            val newState: State = reducer<T>(action, state) { sideEffect ->
                handler.sendMessage(Message.obtain(handler, sideEffect.what, sideEffect))
            }
            // Data-class states compare by value, and else branches return the same instance. In
            // both cases the state is left as it is and render is not called.
            if (newState != state) {
                state = newState
                ErrorLogger
                    .tag("STATE MACHINE")
                    .log("New state: ${state.javaClass.name}")
                render(state)
            }
        }

        override fun close() {
            // A null token removes every pending callback and message, so queued side effects are
            // dropped.
            handler.removeCallbacksAndMessages(null)
            // quit stops the thread's looper without running messages still in its queue.
            sideEffectsHandlerThread.quit()
        }
    }
}

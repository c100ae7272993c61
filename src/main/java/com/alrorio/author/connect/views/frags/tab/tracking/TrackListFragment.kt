/*
 * List screen that renders a presenter's paginator states. The presenter must be assigned before
 * the view is created, since onViewCreated passes it to the adapter and registers this fragment as
 * its view. onDestroyView unregisters the fragment. Presenter callbacks go through onUi, which
 * runs on the main thread and only while a view exists. show swaps the adapter's tracks with a
 * DiffUtil pass, or a full refresh when the filter state flips, and sets the spinner and empty
 * message.
 */
package com.alrorio.author.connect.views.frags.tab.tracking

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.model.track.TrackModel
import map.SingleTrackFragment
import map.SingleTrackFragmentData
import org.joda.time.LocalDate

/**
 * The track history list, TrackingActivity's first screen. Its [presenter] is set by
 * TrackingFragmentsLifecycleCallbacks when the fragment is created; the list shows the
 * presenter's paginator states, and a tap opens one track, a long tap renames it and the star
 * marks it as a favourite. The menu filters by favourites or by a date range; up clears a filter.
 */
class TrackListFragment : Fragment(), ITrackView {

    /** The row actions of the list; the presenter handles them. */
    interface Callback {
        fun onTrackSelected(item: TrackModel)
        fun onLongClick(item: TrackModel)
        fun onTrackStarred(id: Int, favourite: Boolean)
    }

    /**
     * lateinit, so a fragment shown before it is set fails in onViewCreated.
     */
    lateinit var presenter: TrackListPresenter

    /**
     * 1 gives a vertical list; a larger count gives a grid with that many columns.
     */
    private var columnCount = 1
    /**
     * Nullable and cleared in onDestroyView, so the fragment holds no views while it sits on the
     * back stack; show does nothing while adapter is null.
     */
    private var adapter: TrackRecyclerViewAdapter? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var messageView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key or missing arguments both give 1.
        columnCount = arguments?.getInt(ARG_COLUMN_COUNT, 1) ?: 1
        // Without this, onCreateOptionsMenu would never be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_track_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(R.string.tracks_title)
        val list = view.findViewById<RecyclerView>(R.id.tracks_list)
        list.layoutManager = if (columnCount <= 1) LinearLayoutManager(context) else GridLayoutManager(context, columnCount)
        // Starts empty; rows arrive only through render.
        adapter = TrackRecyclerViewAdapter(mutableListOf(), presenter).also { list.adapter = it }
        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.tracks_refresh).apply {
            // A pull-to-refresh is reported to the presenter as onScrollUp.
            setOnRefreshListener { presenter.onScrollUp() }
        }
        messageView = view.findViewById(R.id.tracks_message)
        // Registered last, so a presenter that renders at once finds every view in place.
        presenter.view = this
    }

    override fun onDestroyView() {
        // Detached before the view fields are nulled.
        presenter.view = null
        adapter = null
        refreshLayout = null
        messageView = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears items added by others, so only these three entries show.
        menu.clear()
        menu.add(Menu.NONE, MENU_FAVOURITES, Menu.NONE, R.string.tracks_favourite_only)
        menu.add(Menu.NONE, MENU_DATE_RANGE, Menu.NONE, R.string.tracks_date_range)
        menu.add(Menu.NONE, MENU_REFRESH, Menu.NONE, R.string.tracks_refresh)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // If onUpSelected returns false, up closes the activity instead.
            android.R.id.home -> if (!presenter.onUpSelected()) requireActivity().finish()
            MENU_FAVOURITES -> presenter.showOnlyFavorite()
            MENU_DATE_RANGE -> pickDateRange()
            MENU_REFRESH -> presenter.refresh()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Asks for the first day, then the last day, and hands the range to the presenter. */
    private fun pickDateRange() {
        val today = LocalDate.now()
        // The start picker opens a month back; Joda clamps the day, so 31 March gives 28 or 29
        // February.
        val monthAgo = today.minusMonths(1)
        // DatePickerDialog months are zero-based, as the presenter expects.
        DatePickerDialog(requireContext(), { _, startYear, startMonth, startDay ->
            DatePickerDialog(requireContext(), { _, endYear, endMonth, endDay ->
                presenter.onDateRangeSelected(startDay, startMonth, startYear, endDay, endMonth, endYear)
            }, today.year, today.monthOfYear - 1, today.dayOfMonth).show()
        }, monthAgo.year, monthAgo.monthOfYear - 1, monthAgo.dayOfMonth).show()
    }

    /**
     * Empty string once the fragment is detached from its context.
     */
    override fun getStringRes(resId: Int): String = context?.getString(resId) ?: ""

    /** The presenter's REST answers may arrive off the main thread; the views change on it. */
    private fun onUi(action: () -> Unit) {
        // The action is dropped when there is no activity or no view.
        activity?.runOnUiThread { if (view != null) action() }
    }

    /**
     * Errors with data already on screen show a toast, because the message view appears only over
     * an empty list.
     */
    override fun render(state: Paginator.State) = onUi {
        when (state) {
            is Paginator.State.Empty -> show(emptyList(), false, getString(R.string.tracks_empty))
            is Paginator.State.EmptyProgress -> show(emptyList(), true, null)
            is Paginator.State.EmptyError -> show(emptyList(), false, state.error.message)
            is Paginator.State.Data<*> -> show(state.data.tracks(), false, null)
            is Paginator.State.FullDataProgress<*> -> show(state.data.tracks(), true, null)
            is Paginator.State.FullDataError<*> -> {
                show(state.data.tracks(), false, null)
                toast(state.error.message)
            }
            is Paginator.State.FullDataFilterProgress<*> -> show(state.data.tracks(), true, null)
            is Paginator.State.FilteredData<*> -> show(state.filteredData.tracks(), false, null, filtered = true)
            is Paginator.State.FilteredDataEmpty<*> ->
                show(emptyList(), false, getString(R.string.tracks_empty), filtered = true)
            is Paginator.State.EmptyDataFilterProgress<*> -> show(emptyList(), true, null, filtered = true)
            is Paginator.State.FilteredDataError<*> -> {
                show(state.data.tracks(), false, null)
                toast(state.error.message)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun List<*>.tracks(): List<TrackModel> = this as List<TrackModel>

    private fun show(tracks: List<TrackModel>, progress: Boolean, message: String?, filtered: Boolean = false) {
        val adapter = adapter ?: return
        // A snapshot taken before the tracks are replaced, used as the old side of the diff.
        val old = adapter.tracks.toList()
        adapter.tracks = tracks.toMutableList()
        if (adapter.filteredState != filtered) {
            // The footer row comes and goes with the filter, so the whole list is redrawn.
            adapter.filteredState = filtered
            adapter.notifyDataSetChanged()
        } else {
            // Same filter state: only the changed rows are updated.
            DiffUtil.calculateDiff(TrackDiffUtilCallback(old, tracks)).dispatchUpdatesTo(adapter)
        }
        // The swipe spinner doubles as the progress indicator for these states.
        refreshLayout?.isRefreshing = progress
        messageView?.apply {
            // Visible only when there is a message and no tracks; with "" as the message the view
            // is empty, and null hides it.
            visibility = if (message != null && tracks.isEmpty()) View.VISIBLE else View.GONE
            text = message ?: ""
        }
    }

    override fun showProgress(show: Boolean) = onUi {
        // The bar is in the activity's layout, not this fragment's.
        activity?.findViewById<ContentLoadingProgressBar>(R.id.progressBar)?.let {
            if (show) it.show() else it.hide()
        }
    }

    override fun routeToSingleTrack(id: Int, name: String, favourite: Boolean) = onUi {
        // Added to the back stack so back returns here; meanwhile onDestroyView has detached the
        // presenter.
        parentFragmentManager.beginTransaction()
            .replace(R.id.tracking_root, SingleTrackFragment.newInstance(SingleTrackFragmentData(id, name, favourite)))
            .addToBackStack(null)
            .commit()
    }

    override fun showError(resId: Int) = onUi { toast(getString(resId)) }

    private fun toast(message: String?) {
        // Null or blank messages, such as an error with no text, show no toast.
        if (!message.isNullOrBlank()) Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun markedAsFavourite(id: Int, favourite: Boolean) = onUi {
        adapter?.markedAsFavorite(id, favourite)
    }

    override fun showRenameDialog(id: Int, name: String) = onUi {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            setText(name)
            // Puts the cursor after the current name.
            setSelection(name.length)
        }
        AlertDialog.Builder(requireContext(), R.style.AppDialogTheme)
            .setTitle(R.string.enter_new_track_title)
            .setView(input)
            .setPositiveButton(R.string.done) { dialog, _ ->
                presenter.onNameEntered(id, input.text.toString())
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun trackRenamed(id: Int, name: String) = onUi {
        adapter?.trackRenamed(id, name)
    }

    companion object {
        private const val ARG_COLUMN_COUNT = "column-count"
        /**
         * Ids for the items built in code; MENU_REFRESH calls presenter.refresh.
         */
        private const val MENU_FAVOURITES = 1
        private const val MENU_DATE_RANGE = 2
        private const val MENU_REFRESH = 3

        /**
         * Stores the column count that onCreate reads back.
         */
        fun newInstance(columnCount: Int): TrackListFragment = TrackListFragment().apply {
            arguments = Bundle().apply { putInt(ARG_COLUMN_COUNT, columnCount) }
        }
    }
}

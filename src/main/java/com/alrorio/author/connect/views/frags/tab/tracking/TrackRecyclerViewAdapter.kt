/*
 * Shows tracks in a RecyclerView, plus one footer row while no filter is set, and fills each row
 * with the track's preview, name, date, time range, duration, distance and star state. Each row's
 * track is stored in its view tag. Click, long-click and star taps read it back and pass it to the
 * optional callback. markedAsFavorite and trackRenamed replace the matching track with an edited
 * copy and redraw only that row. The caller owns the tracks list and filteredState, so it must
 * keep filteredState in step with whether the footer should appear.
 */
package com.alrorio.author.connect.views.frags.tab.tracking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.model.track.TrackModel
import com.squareup.picasso.Picasso

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder

class TrackRecyclerViewAdapter(
    var tracks: MutableList<TrackModel>,
    private val onClicksCallback: TrackListFragment.Callback?
) : RecyclerView.Adapter<TrackRecyclerViewAdapter.ViewHolder>() {

    companion object {
        /**
         * The default view type from the base adapter is 0, so 1 keeps footer rows apart from
         * track rows.
         */
        private const val FOOTER_VIEW = 1
        /**
         * Pads day and month to two digits, so 5 March 2023 prints as "05.03.2023".
         */
        private val dateFormat: DateTimeFormatter = DateTimeFormatterBuilder().appendDayOfMonth(2)
            .appendLiteral('.').appendMonthOfYear(2).appendLiteral('.').appendYear(2, 4).toFormatter()
        private val timeFormat: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")
    }

    var filteredState = false
    /**
     * Copies each track as it was when the adapter was built. Later edits replace elements of
     * tracks and do not reach this snapshot.
     */
    private val reserveCopy: List<TrackModel> = tracks.map(TrackModel::copy)

    /**
     * The cast only works because bind stores the row's TrackModel in its tag. One listener
     * instance serves every row.
     */
    private val onClickListener = View.OnClickListener {
        val item = it.tag as TrackModel
        onClicksCallback?.onTrackSelected(item)
    }

    private val onLongClickListener = View.OnLongClickListener {
        val item = it.tag as TrackModel
        onClicksCallback?.onLongClick(item)
        // Returning true consumes the long press, so no ordinary click fires after it.
        true
    }

    // A footer row follows the tracks unless a filter is applied.
    override fun getItemCount() = if (filteredState) tracks.size else tracks.size + 1

    /**
     * With 3 tracks and no filter, the item count is 4 and position 3 is the footer. With a filter
     * set, no position is ever a footer.
     */
    override fun getItemViewType(i: Int) = if (i == tracks.size && !filteredState) FOOTER_VIEW else super.getItemViewType(i)

    /**
     * Does nothing when no track has this id. Otherwise it swaps in a copy with the new flag,
     * because the list holds values that are replaced rather than edited in place.
     */
    fun markedAsFavorite(id: Int, isMarked: Boolean) {
        tracks.firstOrNull { it.id == id }?.let {
            val iFound = tracks.indexOf(it)
            tracks[iFound] = it.copy(favourite = isMarked)
            notifyItemChanged(iFound)
        }
    }

    fun trackRenamed(id: Int, newName: String) {
        tracks.firstOrNull { it.id == id }?.let {
            val iFound = tracks.indexOf(it)
            tracks[iFound] = it.copy(name = newName)
            notifyItemChanged(iFound)
        }
    }

    /**
     * Any exception while binding is only printed, and the row keeps whatever it showed before.
     * Footer rows have nothing to bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        try {
            when (holder) {
                is NormalViewHolder -> holder.bind(i)
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Here i is the view type from getItemViewType, not a position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        return when (i) {
            FOOTER_VIEW -> Footer(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.tracks_footer,
                    parent,
                    false
                )
            )
            else -> NormalViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.fragment_track,
                    parent,
                    false
                )
            )
        }
    }

    open class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    inner class NormalViewHolder(trackView: View) : ViewHolder(trackView) {

        private val trackName = trackView.findViewById<TextView>(R.id.track_name)
        private val date = trackView.findViewById<TextView>(R.id.track_date)
        private val trackPreview = trackView.findViewById<ImageView>(R.id.track_preview_image)
        private val duration = trackView.findViewById<TextView>(R.id.track_duration_text)
        private val favouriteSymbol = trackView.findViewById<ImageView>(R.id.track_favourite_status)
        private val distance = trackView.findViewById<TextView>(R.id.track_distance)

        /**
         * getItemViewType only routes positions below tracks.size here, so tracks[i] stays in
         * range.
         */
        fun bind(i: Int) {
            val track = tracks[i]
            val placeholder = R.drawable.ic_track_placeholder

            Picasso.get()
                .load(track.preview)
                .noFade()
                .placeholder(placeholder)
                .error(placeholder)
                .into(trackPreview)

            // Names that are empty or only whitespace show the untitled text.
            trackName.text = when (track.name.isBlank()) {
                true -> itemView.context.getString(R.string.untitled_track)
                false -> track.name
            }

            date.text = track.startTime.toString(dateFormat)

            val durationVal = track.duration
            // Seconds are dropped. For example, 1 h 25 min uses the hours-and-minutes string with
            // 1 and 25, while 45 min has hours 0 and uses the minutes-only string with 45.
            val withHoursOmitted = durationVal.toComponents { hours, minutes, _, _ ->
                when {
                    hours != 0L -> itemView.context.getString(R.string.tracking_duration_h_min, hours, minutes)
                    else -> itemView.context.getString(R.string.tracking_duration_min, minutes)
                }
            }

            duration.text = itemView.context.getString(
                R.string.tracking_duration_view_holder,
                track.startTime.toString(timeFormat),
                track.finishTime.toString(timeFormat),
                withHoursOmitted
            )

            // The distance is truncated toward zero, so 3.9 km shows as 3.
            distance.text = itemView.context.getString(R.string.tracking_distance_km_int, track.distance.km().toInt())
            favouriteSymbol.setImageResource(
                when (track.favourite) {
                    true -> R.drawable.ic_track_starred
                    else -> R.drawable.ic_track_unstarred
                }
            )
            itemView.tag = track
            itemView.setOnClickListener(onClickListener)
            itemView.setOnLongClickListener(onLongClickListener)
            // Sends the opposite of the bound favourite state. The star icon only changes when
            // markedAsFavorite is later called with the result.
            itemView.findViewById<ImageView>(R.id.track_favourite_status).setOnClickListener {
                onClicksCallback?.onTrackStarred(
                    track.id,
                    !track.favourite
                )
            }
        }
    }

    inner class Footer(view: View) : ViewHolder(view)
}

package mappers

import app.helpers.toTrackModel as trackToModel
import com.alrorio.author.connect.core.model.track.TrackModel
import com.alrorio.author.connect.views.frags.tab.tracking.data.Track

/** The screen model of a track received from the server. */
fun toTrackModel(track: Track): TrackModel = track.trackToModel()

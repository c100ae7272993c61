/*
 * Supplies the Google Maps info-window views for markers, inflating one window layout and one
 * contents layout in the constructor and reusing them for every marker. Both map callbacks fill
 * their view through bindMarker. It picks an LBS or GPS badge by comparing the constructor's
 * response code, colors the marker title, and colors the snippet from character 12 onward or shows
 * the fallback text instead. The map calls getInfoWindow first and uses getInfoContents only when
 * that returns null.
 */
package app.maps.info;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.commands.AuthorCommandCode;
import com.google.android.libraries.maps.GoogleMap;
import com.google.android.libraries.maps.model.Marker;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final Context context;
    private final String fallbackText;
    private final int responseCode;
    private View windowView;
    private View contentsView;

    public CustomInfoWindowAdapter(final Context context, final String snippet, final int responseCode) {
        windowView = null;
        contentsView = null;
        this.context = context;
        fallbackText = snippet;
        this.responseCode = responseCode;
        final View localObject = LayoutInflater.from(context).inflate(R.layout.custom_info_window, null);
        this.windowView = localObject;
        this.contentsView = LayoutInflater.from(context).inflate(R.layout.custom_info_contents, null);
    }

    private void bindMarker(final Marker paramMarker, final View paramView) {
        int icon;
        // The badge is LBS only when responseCode equals the first response value of
        // CC_GET_COORDINATES_LBS; any other code, including later entries in that list, gets the
        // GPS badge.
        if(responseCode == AuthorCommandCode.CC_GET_COORDINATES_LBS.getResponse().get(0)) {
            icon = R.drawable.svg_lbs_for_map;
        } else {
            icon = R.drawable.svg_gps_for_map;
        }
        ((ImageView) paramView.findViewById(R.id.badge)).setImageResource(icon);
        final String title = paramMarker.getTitle();
        final TextView titleCoordinates = paramView.findViewById(R.id.title_coordinates);
        if(title != null) {
            final SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.mapdatatitle)), 0,
                    spannableString.length(), 0);
            titleCoordinates.setText(spannableString);
        } else {
            // Clearing the text is needed because the view is reused; otherwise the previous
            // marker's title would stay visible.
            titleCoordinates.setText("");
        }
        final String snippet = paramMarker.getSnippet();
        final TextView snippetView = paramView.findViewById(R.id.snippet);
        // Null snippets and snippets of 12 characters or fewer show the fallback text; for a
        // 20-character snippet, characters 12 to 19 get the address color and the first 12 keep
        // the default.
        if((snippet != null) && (snippet.length() > 12)) {
            final SpannableString localSpannableString = new SpannableString(snippet);
            localSpannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.mapdataadress)), 12,
                    snippet.length(), 0);
            snippetView.setText(localSpannableString);
        } else {
            snippetView.setText(fallbackText);
        }
    }

    @Override
    public View getInfoContents(final Marker paramMarker) {
        if(this.contentsView != null) {
            bindMarker(paramMarker, this.contentsView);
        }
        return this.contentsView;
    }

    @Override
    public View getInfoWindow(final Marker paramMarker) {
        if(this.windowView != null) {
            bindMarker(paramMarker, this.windowView);
        }
        return this.windowView;
    }
}

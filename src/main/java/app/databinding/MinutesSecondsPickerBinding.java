/*
 * Binds a minutes-and-seconds picker layout. inflate creates the view tree and passes its root to
 * bind. bind finds the cancel and OK buttons, two NumberPickers and a divider TextView, and stores
 * them with the RelativeLayout root in final fields. The binding only holds the views; picker
 * ranges, values and button listeners are all left to the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;

public final class MinutesSecondsPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final NumberPicker minutesPicker;

  @NonNull
  public final Button okButton;

  @NonNull
  public final NumberPicker secondsPicker;

  @NonNull
  public final TextView timeDivider;

  private MinutesSecondsPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelButton, @NonNull NumberPicker minutesPicker,
      @NonNull Button okButton, @NonNull NumberPicker secondsPicker,
      @NonNull TextView timeDivider) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.minutesPicker = minutesPicker;
    this.okButton = okButton;
    this.secondsPicker = secondsPicker;
    this.timeDivider = timeDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinutesSecondsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, using a non-null parent
    // only for layout params.
    View root = inflater.inflate(R.layout.minutes_seconds_picker, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinutesSecondsPickerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Each miss breaks out with id still set to the failing lookup. For example, if only the
    // seconds picker is absent, the first three lookups pass and the message ends in
    // :id/seconds_picker.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.minutes_picker;
      NumberPicker minutesPicker = ViewBindings.findChildViewById(rootView, id);
      if (minutesPicker == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.seconds_picker;
      NumberPicker secondsPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondsPicker == null) {
        break missingId;
      }

      id = R.id.time_divider;
      TextView timeDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeDivider == null) {
        break missingId;
      }

      // Built only when all five views exist. The root must be a RelativeLayout for this cast to
      // succeed, else ClassCastException is thrown.
      return new MinutesSecondsPickerBinding((RelativeLayout) rootView, cancelButton, minutesPicker,
          okButton, secondsPicker, timeDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

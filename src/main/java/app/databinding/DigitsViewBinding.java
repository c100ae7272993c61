/*
 * Binds the timer digits view. Its RelativeLayout root holds hour, minute and second texts with
 * unit labels, a refresh button, a background row, a title and a progress bar. Callers either
 * inflate digits_view or pass an existing tree to bind, and both paths end in bind. bind resolves
 * all ten child views by id in a fixed order and fails on the first one absent. The resulting
 * object only holds references; it reads and changes nothing in the views itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;

public final class DigitsViewBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot: the same object passed to bind, cast to RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final TextView hoursTitle;

  public final TextView hoursUnitView;

  public final TextView minutesTitle;

  public final TextView minutesUnitView;

  public final AppCompatImageButton refreshButton;

  public final TextView secondsTitle;

  public final TextView secondsUnitView;

  public final LinearLayoutCompat timeBackground;

  public final ProgressBar timeProgress;

  public final TextView timerTitle;

  private DigitsViewBinding(RelativeLayout rootView, TextView hoursTitle,
      TextView hoursUnitView, TextView minutesTitle,
      TextView minutesUnitView, AppCompatImageButton refreshButton,
      TextView secondsTitle, TextView secondsUnitView,
      LinearLayoutCompat timeBackground, ProgressBar timeProgress,
      TextView timerTitle) {
    this.rootView = rootView;
    this.hoursTitle = hoursTitle;
    this.hoursUnitView = hoursUnitView;
    this.minutesTitle = minutesTitle;
    this.minutesUnitView = minutesUnitView;
    this.refreshButton = refreshButton;
    this.secondsTitle = secondsTitle;
    this.secondsUnitView = secondsUnitView;
    this.timeBackground = timeBackground;
    this.timeProgress = timeProgress;
    this.timerTitle = timerTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached view. With no parent, the inflater has no container to build
   * the root's layout parameters against, and the caller must add getRoot() to a hierarchy itself.
   */
  public static DigitsViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DigitsViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true the root is added just below, so
    // a null parent combined with true fails at that addView call.
    View root = inflater.inflate(R.layout.digits_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DigitsViewBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each found view is a local scoped to this block, so the constructor below runs only after
    // all ten checks pass. A break leaves id set to the failed lookup, for example refresh_button
    // when that button is absent.
    missingId: {
      id = R.id.hours_title;
      TextView hoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (hoursTitle == null) {
        break missingId;
      }

      id = R.id.hours_unit_view;
      TextView hoursUnitView = ViewBindings.findChildViewById(rootView, id);
      if (hoursUnitView == null) {
        break missingId;
      }

      id = R.id.minutes_title;
      TextView minutesTitle = ViewBindings.findChildViewById(rootView, id);
      if (minutesTitle == null) {
        break missingId;
      }

      id = R.id.minutes_unit_view;
      TextView minutesUnitView = ViewBindings.findChildViewById(rootView, id);
      if (minutesUnitView == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      AppCompatImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.seconds_title;
      TextView secondsTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsTitle == null) {
        break missingId;
      }

      id = R.id.seconds_unit_view;
      TextView secondsUnitView = ViewBindings.findChildViewById(rootView, id);
      if (secondsUnitView == null) {
        break missingId;
      }

      id = R.id.time_background;
      LinearLayoutCompat timeBackground = ViewBindings.findChildViewById(rootView, id);
      if (timeBackground == null) {
        break missingId;
      }

      id = R.id.time_progress;
      ProgressBar timeProgress = ViewBindings.findChildViewById(rootView, id);
      if (timeProgress == null) {
        break missingId;
      }

      id = R.id.timer_title;
      TextView timerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout. Otherwise
      // ClassCastException is thrown instead of the missing-view error.
      return new DigitsViewBinding((RelativeLayout) rootView, hoursTitle, hoursUnitView,
          minutesTitle, minutesUnitView, refreshButton, secondsTitle, secondsUnitView,
          timeBackground, timeProgress, timerTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

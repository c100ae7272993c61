/*
 * Declares the view references of the single-track screen as an abstract ViewDataBinding. The
 * normal-state layout has a line graph, start and end labels, and time, date, duration, distance
 * and speed texts with separators. There is also a progress view, an error layout with a retry
 * button, and two swipe-arrow frames. The class holds no logic of its own. A concrete subclass
 * maps the views and passes each one to the protected constructor, which also forwards the binding
 * component, root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.alrorio.author.connect.views.frags.tab.tracking.single_track.linear_view.LinearGraphView;

public abstract class SingleTrackBinding extends ViewDataBinding {
  public final TextView endLabel;

  public final LinearLayout errorLayout;

  public final View firstSeparator;

  public final FrameLayout layoutSwipeArrowBottomSheet;

  public final FrameLayout layoutSwipeArrowBottomSheetError;

  public final LinearGraphView linearView;

  /**
   * The layout's root; the implementing subclass fills it from slot 0 of its mapped views.
   */
  public final RelativeLayout mainContainer;

  public final RelativeLayout mainLayoutStateNormal;

  public final ContentLoadingProgressBar progressLayout;

  public final Button retryButton;

  public final View secondSep;

  public final TextView startLabel;

  public final AppCompatImageView swipeArrowBottomSheet;

  public final ImageView swipeArrowBottomSheetError;

  public final View thirdSep;

  public final TextView tvDistance;

  public final TextView tvDistanceValue;

  public final TextView tvEndDate;

  public final TextView tvEndTime;

  public final TextView tvSpeed;

  public final TextView tvSpeedValue;

  public final TextView tvStartDate;

  public final TextView tvStartTime;

  public final TextView tvTimeLength;

  public final TextView tvTimeLengthValue;

  /**
   * Subclasses must match the parameter order argument for argument. Each value is stored in a
   * final field, so a view passed in the wrong position fails only at the subclass's cast. When
   * both slots share a type, such as two TextViews, it does not fail at all.
   */
  protected SingleTrackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView endLabel, LinearLayout errorLayout, View firstSeparator,
      FrameLayout layoutSwipeArrowBottomSheet, FrameLayout layoutSwipeArrowBottomSheetError,
      LinearGraphView linearView, RelativeLayout mainContainer,
      RelativeLayout mainLayoutStateNormal, ContentLoadingProgressBar progressLayout,
      Button retryButton, View secondSep, TextView startLabel,
      AppCompatImageView swipeArrowBottomSheet, ImageView swipeArrowBottomSheetError,
      View thirdSep, TextView tvDistance, TextView tvDistanceValue, TextView tvEndDate,
      TextView tvEndTime, TextView tvSpeed, TextView tvSpeedValue, TextView tvStartDate,
      TextView tvStartTime, TextView tvTimeLength, TextView tvTimeLengthValue) {
    // The super call must come first. It gives ViewDataBinding the root and the number of
    // observable fields it has to track for change notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.endLabel = endLabel;
    this.errorLayout = errorLayout;
    this.firstSeparator = firstSeparator;
    this.layoutSwipeArrowBottomSheet = layoutSwipeArrowBottomSheet;
    this.layoutSwipeArrowBottomSheetError = layoutSwipeArrowBottomSheetError;
    this.linearView = linearView;
    this.mainContainer = mainContainer;
    this.mainLayoutStateNormal = mainLayoutStateNormal;
    this.progressLayout = progressLayout;
    this.retryButton = retryButton;
    this.secondSep = secondSep;
    this.startLabel = startLabel;
    this.swipeArrowBottomSheet = swipeArrowBottomSheet;
    this.swipeArrowBottomSheetError = swipeArrowBottomSheetError;
    this.thirdSep = thirdSep;
    this.tvDistance = tvDistance;
    this.tvDistanceValue = tvDistanceValue;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvSpeed = tvSpeed;
    this.tvSpeedValue = tvSpeedValue;
    this.tvStartDate = tvStartDate;
    this.tvStartTime = tvStartTime;
    this.tvTimeLength = tvTimeLength;
    this.tvTimeLengthValue = tvTimeLengthValue;
  }
}

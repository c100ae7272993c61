/*
 * Gives typed access to the views of the activity_tracking_settings layout, whose root must be a
 * RelativeLayout. The inflate overloads create the layout and pass its root to bind. bind finds
 * twelve required child views by id in a fixed sequence, casts the root for rootLayout, and calls
 * the private constructor only when nothing is missing. The first id without a view ends the
 * sequence with a NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.views.customview.coordinates.CoordinateSetting;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityTrackingSettingsBinding implements ViewBinding {
  /**
   * Same object as rootLayout; returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * accumulatingCoordinate and fixingCoordinate are both CoordinateSetting views, told apart only
   * by their ids accumulating_coordinate and fixing_coordinate.
   */
  @NonNull
  public final CoordinateSetting accumulatingCoordinate;

  @NonNull
  public final AppCompatTextView descriptionAccumulating;

  @NonNull
  public final AppCompatTextView descriptionFixing;

  @NonNull
  public final CoordinateSetting fixingCoordinate;

  @NonNull
  public final ContentLoadingProgressBar progressTrackingSettings;

  /**
   * Each option has a FrameLayout container and a SwitchCompat, bound as separate fields from
   * separate ids; the switch is searched from the root, not from inside its container.
   */
  @NonNull
  public final FrameLayout smartTrackingOptionContainer;

  @NonNull
  public final SwitchCompat smartTrackingOptionSwitch;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final FrameLayout trackingOptionContainer;

  @NonNull
  public final SwitchCompat trackingOptionSwitch;

  /**
   * Obtained by casting the root, not by an id lookup, so it is the instance getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView trackingSettingsTitleText;

  /**
   * Several parameters share types: three AppCompatTextView, two CoordinateSetting, two
   * FrameLayout, two SwitchCompat and two RelativeLayout. A swapped argument in the call from bind
   * would therefore compile unnoticed; keep both orders in step.
   */
  private ActivityTrackingSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinateSetting accumulatingCoordinate,
      @NonNull AppCompatTextView descriptionAccumulating,
      @NonNull AppCompatTextView descriptionFixing,
      @NonNull CoordinateSetting fixingCoordinate,
      @NonNull ContentLoadingProgressBar progressTrackingSettings,
      @NonNull FrameLayout smartTrackingOptionContainer,
      @NonNull SwitchCompat smartTrackingOptionSwitch, @NonNull MaterialToolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull FrameLayout trackingOptionContainer,
      @NonNull SwitchCompat trackingOptionSwitch, @NonNull RelativeLayout rootLayout,
      @NonNull AppCompatTextView trackingSettingsTitleText) {
    this.rootView = rootView;
    this.accumulatingCoordinate = accumulatingCoordinate;
    this.descriptionAccumulating = descriptionAccumulating;
    this.descriptionFixing = descriptionFixing;
    this.fixingCoordinate = fixingCoordinate;
    this.progressTrackingSettings = progressTrackingSettings;
    this.smartTrackingOptionContainer = smartTrackingOptionContainer;
    this.smartTrackingOptionSwitch = smartTrackingOptionSwitch;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.trackingOptionContainer = trackingOptionContainer;
    this.trackingOptionSwitch = trackingOptionSwitch;
    this.rootLayout = rootLayout;
    this.trackingSettingsTitleText = trackingSettingsTitleText;
  }

  /**
   * Returns the RelativeLayout root, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the inflated root, which bind needs,
    // instead of the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_tracking_settings, parent, false);
    if (attachToParent) {
      // Attaching by hand afterwards leaves root pointing at the layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackingSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order decides which id is reported: with both toolbar and toolbar_layout absent, the
    // message names toolbar, which is checked first.
    missingId: {
      id = R.id.accumulating_coordinate;
      // A null result means no view below the root has this id; a view of a different class under
      // it fails the cast here with ClassCastException instead.
      CoordinateSetting accumulatingCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (accumulatingCoordinate == null) {
        break missingId;
      }

      id = R.id.description_accumulating;
      AppCompatTextView descriptionAccumulating = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAccumulating == null) {
        break missingId;
      }

      id = R.id.description_fixing;
      AppCompatTextView descriptionFixing = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFixing == null) {
        break missingId;
      }

      id = R.id.fixing_coordinate;
      CoordinateSetting fixingCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (fixingCoordinate == null) {
        break missingId;
      }

      id = R.id.progress_tracking_settings;
      ContentLoadingProgressBar progressTrackingSettings = ViewBindings.findChildViewById(rootView, id);
      if (progressTrackingSettings == null) {
        break missingId;
      }

      id = R.id.smart_tracking_option_container;
      FrameLayout smartTrackingOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (smartTrackingOptionContainer == null) {
        break missingId;
      }

      id = R.id.smart_tracking_option_switch;
      SwitchCompat smartTrackingOptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smartTrackingOptionSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tracking_option_container;
      FrameLayout trackingOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (trackingOptionContainer == null) {
        break missingId;
      }

      id = R.id.tracking_option_switch;
      SwitchCompat trackingOptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trackingOptionSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, after the eleven lookups
      // above but before the title text is searched for.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tracking_settings_title_text;
      AppCompatTextView trackingSettingsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (trackingSettingsTitleText == null) {
        break missingId;
      }

      // Reached only once all twelve lookups succeed, so every @NonNull field is filled.
      return new ActivityTrackingSettingsBinding((RelativeLayout) rootView, accumulatingCoordinate,
          descriptionAccumulating, descriptionFixing, fixingCoordinate, progressTrackingSettings,
          smartTrackingOptionContainer, smartTrackingOptionSwitch, toolbar, toolbarLayout,
          trackingOptionContainer, trackingOptionSwitch, rootLayout, trackingSettingsTitleText);
    }
    // Converts the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id appears, however many views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

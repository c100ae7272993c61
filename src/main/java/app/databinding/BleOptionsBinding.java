/*
 * Wraps the fragment_options_ble layout so screen code reaches its thirteen looked-up children
 * through typed final fields instead of repeated id searches. inflate builds the view tree from
 * the layout and hands its root to bind. bind finds each required child under that root, casts it
 * to its field's type and passes everything to the private constructor in a single call. A binding
 * therefore exists only when every view was found, and its fields point into that one view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.customviews.CellOptionButton;
import com.alrorio.author.connect.customviews.CellOptionSlider;
import com.alrorio.author.connect.customviews.CellOptionSwitch;
import com.alrorio.author.connect.customviews.tag.BelveNiaView;
import com.alrorio.author.connect.views.BleSettingsExplanationView;
import com.alrorio.author.connect.views.customview.progress.MultiJobProgressBar;

import eightbitlab.com.blurview.BlurView;

/**
 * Every field is final and set once by the private constructor, so inflate and bind are the only
 * ways to get an instance, and it never changes afterwards.
 */
public final class BleOptionsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CellOptionButton accelerometerButton;

  @NonNull
  public final CellOptionSlider authThresholdSlider;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final CellOptionButton deviceInfoButton;

  @NonNull
  public final BleSettingsExplanationView explanationView;

  @NonNull
  public final CellOptionButton extraOptionsButton;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final AppCompatImageView helpFab;

  @NonNull
  public final CellOptionSwitch keyfobsLowBatterySwitch;

  @NonNull
  public final MultiJobProgressBar loadingProgress;

  @NonNull
  public final CellOptionButton optionComfortButton;

  @NonNull
  public final CellOptionButton optionSafetyButton;

  /**
   * Holds the very object stored in rootView, because bind passes the same cast root for both
   * parameters; getRoot and rootLayout return one view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final BelveNiaView belveNiaView;

  /**
   * Stores its arguments without checks; bind reaches this call only after every lookup returned
   * non-null, so no field is ever null.
   */
  private BleOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull CellOptionButton accelerometerButton,
      @NonNull CellOptionSlider authThresholdSlider, @NonNull BlurView blurView,
      @NonNull CellOptionButton deviceInfoButton,
      @NonNull BleSettingsExplanationView explanationView,
      @NonNull CellOptionButton extraOptionsButton, @NonNull FrameLayout progressLayout,
      @NonNull AppCompatImageView helpFab, @NonNull CellOptionSwitch keyfobsLowBatterySwitch,
      @NonNull MultiJobProgressBar loadingProgress, @NonNull CellOptionButton optionComfortButton,
      @NonNull CellOptionButton optionSafetyButton, @NonNull RelativeLayout rootLayout,
      @NonNull BelveNiaView belveNiaView) {
    this.rootView = rootView;
    this.accelerometerButton = accelerometerButton;
    this.authThresholdSlider = authThresholdSlider;
    this.blurView = blurView;
    this.deviceInfoButton = deviceInfoButton;
    this.explanationView = explanationView;
    this.extraOptionsButton = extraOptionsButton;
    this.progressLayout = progressLayout;
    this.helpFab = helpFab;
    this.keyfobsLowBatterySwitch = keyfobsLowBatterySwitch;
    this.loadingProgress = loadingProgress;
    this.optionComfortButton = optionComfortButton;
    this.optionSafetyButton = optionSafetyButton;
    this.rootLayout = rootLayout;
    this.belveNiaView = belveNiaView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach forced to false, so the parent only supplies layout parameters, then adds
   * the root by hand. Passing true with a null parent throws a NullPointerException at addView, so
   * callers that attach must pass a parent.
   */
  @NonNull
  public static BleOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_options_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child raises its exception
    // after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static BleOptionsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup below leaves this labeled block on its first null, skipping the constructor and
    // falling through to the exception. The order decides which id is reported when several are
    // absent: with both accelerometer and help_fab missing, only accelerometer is named.
    missingId: {
      id = R.id.accelerometer;
      // findChildViewById searches below the root, not the root itself. A view found under this id
      // but of another class fails the cast with ClassCastException instead of the missing-view
      // message.
      CellOptionButton accelerometerButton = (CellOptionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (accelerometerButton == null) {
        break missingId;
      }

      id = R.id.auth_threshold_view;
      CellOptionSlider authThresholdSlider = (CellOptionSlider) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (authThresholdSlider == null) {
        break missingId;
      }

      id = R.id.blur_view;
      BlurView blurView = (BlurView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.device_info;
      CellOptionButton deviceInfoButton = (CellOptionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoButton == null) {
        break missingId;
      }

      id = R.id.explanation_view;
      BleSettingsExplanationView explanationView = (BleSettingsExplanationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (explanationView == null) {
        break missingId;
      }

      id = R.id.extra_options;
      CellOptionButton extraOptionsButton = (CellOptionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (extraOptionsButton == null) {
        break missingId;
      }

      id = R.id.fragment_ble_options_progress;
      FrameLayout progressLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.help_fab;
      AppCompatImageView helpFab = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (helpFab == null) {
        break missingId;
      }

      id = R.id.keyfobs_low_battery_notification_switch;
      CellOptionSwitch keyfobsLowBatterySwitch = (CellOptionSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (keyfobsLowBatterySwitch == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      MultiJobProgressBar loadingProgress = (MultiJobProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.option_comfort;
      CellOptionButton optionComfortButton = (CellOptionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionComfortButton == null) {
        break missingId;
      }

      id = R.id.option_safety;
      CellOptionButton optionSafetyButton = (CellOptionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionSafetyButton == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be absent, so it is taken by cast alone; a root that
      // is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The id tag_calibration backs the belveNiaView field; the id and field names differ, so
      // trace this view in the layout by its id.
      id = R.id.tag_calibration;
      BelveNiaView belveNiaView = (BelveNiaView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (belveNiaView == null) {
        break missingId;
      }

      return new BleOptionsBinding((RelativeLayout) rootView, accelerometerButton,
          authThresholdSlider, blurView, deviceInfoButton, explanationView, extraOptionsButton,
          progressLayout, helpFab, keyfobsLowBatterySwitch, loadingProgress, optionComfortButton,
          optionSafetyButton, rootLayout, belveNiaView);
    }
    // Reached only through a break, so id still holds the failed lookup. getResourceName expands
    // it into the full package:type/entry name for the message, for example one ending in
    // id/help_fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

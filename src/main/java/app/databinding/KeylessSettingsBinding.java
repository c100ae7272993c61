/*
 * Binds the keyless settings screen layout to typed references for its option cells, blur view,
 * progress overlay, help button and explanation view. inflate builds the tree from the layout
 * resource and passes it to bind. bind looks up each required child by ID in a fixed order and
 * throws on the first one missing, so a constructed binding never holds a null view. The root is
 * exposed both through getRoot and through the public rootView_ field, and both point to the same
 * RelativeLayout.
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
import com.alrorio.author.connect.customviews.CellOptionStatus;
import com.alrorio.author.connect.customviews.CellOptionSwitch;
import com.alrorio.author.connect.customviews.tag.BelveNiaView;
import com.alrorio.author.connect.views.BleSettingsExplanationView;

import eightbitlab.com.blurview.BlurView;

public final class KeylessSettingsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CellOptionSwitch alertAuthorizationSwitch;

  @NonNull
  public final CellOptionSlider authThresholdView;

  @NonNull
  public final CellOptionStatus authorizationType;

  @NonNull
  public final CellOptionSwitch authorizationViaExternalWire;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final CellOptionButton deviceInfo;

  @NonNull
  public final BleSettingsExplanationView explanationView;

  @NonNull
  public final CellOptionSwitch extraOption;

  @NonNull
  public final CellOptionButton extraOptions;

  @NonNull
  public final FrameLayout fragmentBleOptionsProgress;

  @NonNull
  public final AppCompatImageView helpFab;

  @NonNull
  public final CellOptionSwitch invertAnalogBlockingOutput;

  @NonNull
  public final CellOptionSwitch keyfobsLowBatteryNotificationSwitch;

  /**
   * This public alias of the root is filled by casting the root view, not by an ID lookup, so it
   * can never trigger the missing-view error.
   */
  @NonNull
  public final RelativeLayout rootView_;

  @NonNull
  public final CellOptionStatus smartphonePairingMode;

  /**
   * Filled from the view with the tag_calibration ID. The field name and the ID differ, so a
   * search for one will not find the other.
   */
  @NonNull
  public final BelveNiaView belveNia;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found. Each argument is stored one-to-one into the matching field.
   */
  private KeylessSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CellOptionSwitch alertAuthorizationSwitch,
      @NonNull CellOptionSlider authThresholdView, @NonNull CellOptionStatus authorizationType,
      @NonNull CellOptionSwitch authorizationViaExternalWire, @NonNull BlurView blurView,
      @NonNull CellOptionButton deviceInfo,
      @NonNull BleSettingsExplanationView explanationView,
      @NonNull CellOptionSwitch extraOption, @NonNull CellOptionButton extraOptions,
      @NonNull FrameLayout fragmentBleOptionsProgress, @NonNull AppCompatImageView helpFab,
      @NonNull CellOptionSwitch invertAnalogBlockingOutput,
      @NonNull CellOptionSwitch keyfobsLowBatteryNotificationSwitch,
      @NonNull RelativeLayout rootView_,
      @NonNull CellOptionStatus smartphonePairingMode,
      @NonNull BelveNiaView belveNia) {
    this.rootView = rootView;
    this.alertAuthorizationSwitch = alertAuthorizationSwitch;
    this.authThresholdView = authThresholdView;
    this.authorizationType = authorizationType;
    this.authorizationViaExternalWire = authorizationViaExternalWire;
    this.blurView = blurView;
    this.deviceInfo = deviceInfo;
    this.explanationView = explanationView;
    this.extraOption = extraOption;
    this.extraOptions = extraOptions;
    this.fragmentBleOptionsProgress = fragmentBleOptionsProgress;
    this.helpFab = helpFab;
    this.invertAnalogBlockingOutput = invertAnalogBlockingOutput;
    this.keyfobsLowBatteryNotificationSwitch = keyfobsLowBatteryNotificationSwitch;
    this.rootView_ = rootView_;
    this.smartphonePairingMode = smartphonePairingMode;
    this.belveNia = belveNia;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here; callers that have no parent pass null together with
   * false.
   */
  @NonNull
  public static KeylessSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root is added at most once, by the addView below.
    // A true attachToParent with a null parent throws at that call.
    View root = inflater.inflate(R.layout.fragment_keyless_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeylessSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. When a lookup fails and breaks out, id still holds
    // that view's ID and the message after the block names it; views after the first missing one
    // are not searched.
    missingId: {
      id = R.id.alert_authorization_with_external_indication;
      // findChildViewById searches the descendants of the root. The cast assumes the layout
      // declares this view with the matching class; a different class fails with a
      // ClassCastException rather than the missing-view error.
      CellOptionSwitch alertAuthorizationSwitch = (CellOptionSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (alertAuthorizationSwitch == null) {
        break missingId;
      }

      id = R.id.auth_threshold_view;
      CellOptionSlider authThresholdView = (CellOptionSlider) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (authThresholdView == null) {
        break missingId;
      }

      id = R.id.authorization_type;
      CellOptionStatus authorizationType = (CellOptionStatus) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (authorizationType == null) {
        break missingId;
      }

      id = R.id.authorization_via_external_wire;
      CellOptionSwitch authorizationViaExternalWire = (CellOptionSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (authorizationViaExternalWire == null) {
        break missingId;
      }

      id = R.id.blur_view;
      BlurView blurView = (BlurView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.device_info;
      CellOptionButton deviceInfo = (CellOptionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deviceInfo == null) {
        break missingId;
      }

      id = R.id.explanation_view;
      BleSettingsExplanationView explanationView = (BleSettingsExplanationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (explanationView == null) {
        break missingId;
      }

      id = R.id.extra_option;
      CellOptionSwitch extraOption = (CellOptionSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (extraOption == null) {
        break missingId;
      }

      id = R.id.extra_options;
      CellOptionButton extraOptions = (CellOptionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (extraOptions == null) {
        break missingId;
      }

      id = R.id.fragment_ble_options_progress;
      FrameLayout fragmentBleOptionsProgress = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentBleOptionsProgress == null) {
        break missingId;
      }

      id = R.id.help_fab;
      AppCompatImageView helpFab = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (helpFab == null) {
        break missingId;
      }

      id = R.id.invert_analog_blocking_output;
      CellOptionSwitch invertAnalogBlockingOutput = (CellOptionSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (invertAnalogBlockingOutput == null) {
        break missingId;
      }

      id = R.id.keyfobs_low_battery_notification_switch;
      CellOptionSwitch keyfobsLowBatteryNotificationSwitch = (CellOptionSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (keyfobsLowBatteryNotificationSwitch == null) {
        break missingId;
      }

      // The root needs no lookup. This cast requires the layout's root to be a RelativeLayout, and
      // it runs before the remaining lookups.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.smartphone_pairing_mode;
      CellOptionStatus smartphonePairingMode = (CellOptionStatus) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (smartphonePairingMode == null) {
        break missingId;
      }

      id = R.id.tag_calibration;
      BelveNiaView belveNia = (BelveNiaView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (belveNia == null) {
        break missingId;
      }

      // The private root and rootView_ both receive the same cast root, so getRoot and rootView_
      // always agree.
      return new KeylessSettingsBinding((RelativeLayout) rootView, alertAuthorizationSwitch,
          authThresholdView, authorizationType, authorizationViaExternalWire, blurView, deviceInfo,
          explanationView, extraOption, extraOptions, fragmentBleOptionsProgress, helpFab,
          invertAnalogBlockingOutput, keyfobsLowBatteryNotificationSwitch, rootView_,
          smartphonePairingMode, belveNia);
    }
    // Reached only through a break. getResourceName turns the failing numeric ID into its resource
    // name for the message, and the error is thrown as a NullPointerException, so callers get a
    // failure instead of a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

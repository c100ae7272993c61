/*
 * Binds the tracking settings screen. inflate creates the layout and passes its root to bind. bind
 * finds three switch cells, a DigitsView, a status cell and an included toolbar. The toolbar's
 * view is bound through ToolbarRefreshBinding.bind, and its holder is kept in toolbarView beside
 * the other views and the LinearLayoutCompat root. bind returns only when every view is found;
 * otherwise it throws NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.customviews.CellOptionStatus;
import com.alrorio.author.connect.customviews.CellOptionSwitch;
import com.alrorio.author.connect.customviews.DigitsView;

public final class TrackingIglaXSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CellOptionSwitch globalTrackingSwitch;

  @NonNull
  public final DigitsView ignOffCoordinateUpdateSetting;

  @NonNull
  public final CellOptionStatus ignOnCoordinateUpdateSetting;

  @NonNull
  public final CellOptionSwitch roamingConnectionSetting;

  @NonNull
  public final ToolbarRefreshBinding toolbarView;

  @NonNull
  public final CellOptionSwitch trackingSmartModeSwitch;

  private TrackingIglaXSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CellOptionSwitch globalTrackingSwitch,
      @NonNull DigitsView ignOffCoordinateUpdateSetting,
      @NonNull CellOptionStatus ignOnCoordinateUpdateSetting,
      @NonNull CellOptionSwitch roamingConnectionSetting,
      @NonNull ToolbarRefreshBinding toolbarView,
      @NonNull CellOptionSwitch trackingSmartModeSwitch) {
    this.rootView = rootView;
    this.globalTrackingSwitch = globalTrackingSwitch;
    this.ignOffCoordinateUpdateSetting = ignOffCoordinateUpdateSetting;
    this.ignOnCoordinateUpdateSetting = ignOnCoordinateUpdateSetting;
    this.roamingConnectionSetting = roamingConnectionSetting;
    this.toolbarView = toolbarView;
    this.trackingSmartModeSwitch = trackingSmartModeSwitch;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingIglaXSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's root with params from a non-null parent; attaching
    // follows only on request.
    View root = inflater.inflate(R.layout.fragment_tracking_igla_x_settings, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackingIglaXSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // A miss breaks out with id left at the failed lookup, so the message names the first absent
    // view in the order below.
    missingId: {
      id = R.id.global_tracking_switch;
      CellOptionSwitch globalTrackingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (globalTrackingSwitch == null) {
        break missingId;
      }

      id = R.id.ign_off_coordinate_update_setting;
      DigitsView ignOffCoordinateUpdateSetting = ViewBindings.findChildViewById(rootView, id);
      if (ignOffCoordinateUpdateSetting == null) {
        break missingId;
      }

      id = R.id.ign_on_coordinate_update_setting;
      CellOptionStatus ignOnCoordinateUpdateSetting = ViewBindings.findChildViewById(rootView, id);
      if (ignOnCoordinateUpdateSetting == null) {
        break missingId;
      }

      id = R.id.roaming_connection_setting;
      CellOptionSwitch roamingConnectionSetting = ViewBindings.findChildViewById(rootView, id);
      if (roamingConnectionSetting == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      // Looked up as a plain View; ToolbarRefreshBinding.bind performs the MaterialToolbar cast
      // and its own child lookup.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs before the smart mode switch lookup. If the toolbar lacks refresh_button and the
      // switch is also absent, the refresh_button error is thrown and the switch is never checked.
      ToolbarRefreshBinding binding_toolbarView = ToolbarRefreshBinding.bind(toolbarView);

      id = R.id.tracking_smart_mode_switch;
      CellOptionSwitch trackingSmartModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trackingSmartModeSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast, and all six child fields are non-null
      // once this line is reached.
      return new TrackingIglaXSettingsBinding((LinearLayoutCompat) rootView, globalTrackingSwitch,
          ignOffCoordinateUpdateSetting, ignOnCoordinateUpdateSetting, roamingConnectionSetting,
          binding_toolbarView, trackingSmartModeSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the autostart settings screen. inflate creates the layout and passes its root to bind.
 * bind finds a switch cell, a DigitsView, two status cells and an included toolbar. The toolbar's
 * view is bound in turn by ToolbarRefreshBinding.bind, and that holder, not the raw view, is
 * stored in toolbarView next to the other views and the LinearLayoutCompat root. Any missing view
 * makes bind throw, so a returned holder always has every field set.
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

public final class AutostartIglaXSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CellOptionSwitch autostartControlByKeySetting;

  @NonNull
  public final DigitsView autostartDurationSetting;

  @NonNull
  public final CellOptionStatus autostartEndingModeSetting;

  @NonNull
  public final CellOptionStatus engineStartVoltageSetting;

  @NonNull
  public final ToolbarRefreshBinding toolbarView;

  private AutostartIglaXSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CellOptionSwitch autostartControlByKeySetting,
      @NonNull DigitsView autostartDurationSetting,
      @NonNull CellOptionStatus autostartEndingModeSetting,
      @NonNull CellOptionStatus engineStartVoltageSetting,
      @NonNull ToolbarRefreshBinding toolbarView) {
    this.rootView = rootView;
    this.autostartControlByKeySetting = autostartControlByKeySetting;
    this.autostartDurationSetting = autostartDurationSetting;
    this.autostartEndingModeSetting = autostartEndingModeSetting;
    this.engineStartVoltageSetting = engineStartVoltageSetting;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AutostartIglaXSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root; a non-null parent only
    // supplies layout params until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_autostart_igla_x_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutostartIglaXSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // On a failed lookup the break leaves id holding that view's id, so the message names the
    // first missing view in the order below.
    missingId: {
      id = R.id.autostart_control_by_key_setting;
      CellOptionSwitch autostartControlByKeySetting = ViewBindings.findChildViewById(rootView, id);
      if (autostartControlByKeySetting == null) {
        break missingId;
      }

      id = R.id.autostart_duration_setting;
      DigitsView autostartDurationSetting = ViewBindings.findChildViewById(rootView, id);
      if (autostartDurationSetting == null) {
        break missingId;
      }

      id = R.id.autostart_ending_mode_setting;
      CellOptionStatus autostartEndingModeSetting = ViewBindings.findChildViewById(rootView, id);
      if (autostartEndingModeSetting == null) {
        break missingId;
      }

      id = R.id.engine_start_voltage_setting;
      CellOptionStatus engineStartVoltageSetting = ViewBindings.findChildViewById(rootView, id);
      if (engineStartVoltageSetting == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      // The included layout is looked up as a plain View, because ToolbarRefreshBinding.bind
      // checks its root type by casting it to MaterialToolbar.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // This nested bind throws on its own when refresh_button is missing inside the toolbar. Its
      // message names refresh_button rather than toolbar_view, and it skips this method's error
      // path.
      ToolbarRefreshBinding binding_toolbarView = ToolbarRefreshBinding.bind(toolbarView);

      return new AutostartIglaXSettingsBinding((LinearLayoutCompat) rootView,
          autostartControlByKeySetting, autostartDurationSetting, autostartEndingModeSetting,
          engineStartVoltageSetting, binding_toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the security settings screen laid out in fragment_security_igla_x_settings: six option
 * switches, two status cells and an included toolbar. inflate creates the tree and defers to bind.
 * bind finds each child under the root in field order and aborts on the first absent one with an
 * exception naming that id. The toolbar differs from the other children: bind finds its root as a
 * plain View and wraps it in its own ToolbarRefreshBinding. Callers therefore reach the toolbar
 * through that nested binding rather than a view field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.customviews.CellOptionStatus;
import com.alrorio.author.connect.customviews.CellOptionSwitch;

public final class IglaSettingsBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final CellOptionSwitch accelInAlarmLogicSetting;

  public final CellOptionSwitch alarmLogicSetting;

  public final CellOptionSwitch autoArmingSetting;

  public final CellOptionSwitch centralLockWithSecuritySystemSetting;

  public final CellOptionSwitch detectingQuarizoWhenDisarmingSetting;

  public final CellOptionStatus maxTimeDetectingQuarizoWhenDisarmingSetting;

  public final CellOptionSwitch sirenInfoSignalsSetting;

  public final CellOptionStatus sirenPulseDurationSetting;

  /**
   * Holds a nested binding built from the view found under toolbar_view, not the view itself.
   */
  public final ToolbarRefreshBinding toolbarView;

  private IglaSettingsBinding(LinearLayoutCompat rootView,
      CellOptionSwitch accelInAlarmLogicSetting,
      CellOptionSwitch alarmLogicSetting, CellOptionSwitch autoArmingSetting,
      CellOptionSwitch centralLockWithSecuritySystemSetting,
      CellOptionSwitch detectingQuarizoWhenDisarmingSetting,
      CellOptionStatus maxTimeDetectingQuarizoWhenDisarmingSetting,
      CellOptionSwitch sirenInfoSignalsSetting,
      CellOptionStatus sirenPulseDurationSetting, ToolbarRefreshBinding toolbarView) {
    this.rootView = rootView;
    this.accelInAlarmLogicSetting = accelInAlarmLogicSetting;
    this.alarmLogicSetting = alarmLogicSetting;
    this.autoArmingSetting = autoArmingSetting;
    this.centralLockWithSecuritySystemSetting = centralLockWithSecuritySystemSetting;
    this.detectingQuarizoWhenDisarmingSetting = detectingQuarizoWhenDisarmingSetting;
    this.maxTimeDetectingQuarizoWhenDisarmingSetting = maxTimeDetectingQuarizoWhenDisarmingSetting;
    this.sirenInfoSignalsSetting = sirenInfoSignalsSetting;
    this.sirenPulseDurationSetting = sirenPulseDurationSetting;
    this.toolbarView = toolbarView;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static IglaSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching gives the root layout parameters for parent, yet it stays
    // detached until the explicit addView. A null parent is only allowed when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.fragment_security_igla_x_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IglaSettingsBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Nine lookups run in the order of the constructor's parameters, and a break keeps id at the
    // failing one. For example, a layout without siren_pulse_duration_setting reports that name
    // even if toolbar_view is also absent, since the toolbar is checked later.
    missingId: {
      id = R.id.accel_in_alarm_logic_setting;
      CellOptionSwitch accelInAlarmLogicSetting = ViewBindings.findChildViewById(rootView, id);
      if (accelInAlarmLogicSetting == null) {
        break missingId;
      }

      id = R.id.alarm_logic_setting;
      CellOptionSwitch alarmLogicSetting = ViewBindings.findChildViewById(rootView, id);
      if (alarmLogicSetting == null) {
        break missingId;
      }

      id = R.id.auto_arming_setting;
      CellOptionSwitch autoArmingSetting = ViewBindings.findChildViewById(rootView, id);
      if (autoArmingSetting == null) {
        break missingId;
      }

      id = R.id.central_lock_with_security_system_setting;
      CellOptionSwitch centralLockWithSecuritySystemSetting = ViewBindings.findChildViewById(rootView, id);
      if (centralLockWithSecuritySystemSetting == null) {
        break missingId;
      }

      id = R.id.detecting_quarizo_when_disarming_setting;
      CellOptionSwitch detectingQuarizoWhenDisarmingSetting = ViewBindings.findChildViewById(rootView, id);
      if (detectingQuarizoWhenDisarmingSetting == null) {
        break missingId;
      }

      id = R.id.max_time_detecting_quarizo_when_disarming_setting;
      CellOptionStatus maxTimeDetectingQuarizoWhenDisarmingSetting = ViewBindings.findChildViewById(rootView, id);
      if (maxTimeDetectingQuarizoWhenDisarmingSetting == null) {
        break missingId;
      }

      id = R.id.siren_info_signals_setting;
      CellOptionSwitch sirenInfoSignalsSetting = ViewBindings.findChildViewById(rootView, id);
      if (sirenInfoSignalsSetting == null) {
        break missingId;
      }

      id = R.id.siren_pulse_duration_setting;
      CellOptionStatus sirenPulseDurationSetting = ViewBindings.findChildViewById(rootView, id);
      if (sirenPulseDurationSetting == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      // Typed as View because the nested binding, not this class, needs the toolbar's parts.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The null check above must come before this call so the nested bind never receives null.
      ToolbarRefreshBinding binding_toolbarView = ToolbarRefreshBinding.bind(toolbarView);

      return new IglaSettingsBinding((LinearLayoutCompat) rootView, accelInAlarmLogicSetting,
          alarmLogicSetting, autoArmingSetting, centralLockWithSecuritySystemSetting,
          detectingQuarizoWhenDisarmingSetting, maxTimeDetectingQuarizoWhenDisarmingSetting,
          sirenInfoSignalsSetting, sirenPulseDurationSetting, binding_toolbarView);
    }
    // Reached only through a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

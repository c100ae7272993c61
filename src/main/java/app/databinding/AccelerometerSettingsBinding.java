/*
 * Binds the accelerometer settings screen. inflate builds the view tree from
 * fragment_accelerometr_settings and hands it to bind. bind looks up one option switch and four
 * seekbar cells beneath the root and keeps them in final fields. Nothing is looked up again later,
 * so the fields stay tied to the views found at bind time. A missing view stops bind with an
 * exception naming its resource id, and the root must be a LinearLayoutCompat.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.customviews.CellOptionSwitch;
import com.alrorio.author.connect.views.customview.cells.SettingCellWithSeekbar;

public final class AccelerometerSettingsBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final CellOptionSwitch mainSettingSwitch;

  public final SettingCellWithSeekbar motionSensor;

  public final SettingCellWithSeekbar strongBlow;

  public final SettingCellWithSeekbar tiltSensor;

  public final SettingCellWithSeekbar weakBlow;

  private AccelerometerSettingsBinding(LinearLayoutCompat rootView,
      CellOptionSwitch mainSettingSwitch, SettingCellWithSeekbar motionSensor,
      SettingCellWithSeekbar strongBlow, SettingCellWithSeekbar tiltSensor,
      SettingCellWithSeekbar weakBlow) {
    this.rootView = rootView;
    this.mainSettingSwitch = mainSettingSwitch;
    this.motionSensor = motionSensor;
    this.strongBlow = strongBlow;
    this.tiltSensor = tiltSensor;
    this.weakBlow = weakBlow;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static AccelerometerSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout parameters
    // for that parent without adding it. Attaching happens just below, so parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_accelerometr_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccelerometerSettingsBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the view that was not found. Checks run in field order, so only the first missing
    // view is reported. For example, if motion_sensor is absent, weak_blow is never looked up.
    missingId: {
      id = R.id.main_setting_switch;
      CellOptionSwitch mainSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingSwitch == null) {
        break missingId;
      }

      id = R.id.motion_sensor;
      SettingCellWithSeekbar motionSensor = ViewBindings.findChildViewById(rootView, id);
      if (motionSensor == null) {
        break missingId;
      }

      id = R.id.strong_blow;
      SettingCellWithSeekbar strongBlow = ViewBindings.findChildViewById(rootView, id);
      if (strongBlow == null) {
        break missingId;
      }

      id = R.id.tilt_sensor;
      SettingCellWithSeekbar tiltSensor = ViewBindings.findChildViewById(rootView, id);
      if (tiltSensor == null) {
        break missingId;
      }

      id = R.id.weak_blow;
      SettingCellWithSeekbar weakBlow = ViewBindings.findChildViewById(rootView, id);
      if (weakBlow == null) {
        break missingId;
      }

      // Reaching here means all five lookups succeeded. The cast throws ClassCastException if the
      // layout's root is another type.
      return new AccelerometerSettingsBinding((LinearLayoutCompat) rootView, mainSettingSwitch,
          motionSensor, strongBlow, tiltSensor, weakBlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_immo_igla_x_settings layout: four switch rows, two status rows
 * and a nested toolbar binding, each held in a final public field. inflate builds the layout and
 * passes its root to bind. bind looks up each child in a fixed order and returns an instance only
 * when all seven are found; otherwise it throws an exception naming the first missing ID.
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

public final class ImmoIglaXSettingsBinding implements ViewBinding {
  /**
   * The root must be a LinearLayoutCompat, since bind casts the view it is given to that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CellOptionStatus antiCarJackModeSetting;

  @NonNull
  public final CellOptionSwitch antiCarJackOffByFobSetting;

  @NonNull
  public final CellOptionSwitch factoryImmoBlockSetting;

  @NonNull
  public final CellOptionStatus immoAuthModeSetting;

  @NonNull
  public final CellOptionSwitch lockAfterEngineOffSetting;

  @NonNull
  public final CellOptionSwitch startEngineTabooSetting;

  /**
   * Wraps the toolbar_view subtree in its own binding so the toolbar's children are reachable as
   * fields.
   */
  @NonNull
  public final ToolbarRefreshBinding toolbarBinding;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private ImmoIglaXSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CellOptionStatus antiCarJackModeSetting,
      @NonNull CellOptionSwitch antiCarJackOffByFobSetting,
      @NonNull CellOptionSwitch factoryImmoBlockSetting,
      @NonNull CellOptionStatus immoAuthModeSetting,
      @NonNull CellOptionSwitch lockAfterEngineOffSetting,
      @NonNull CellOptionSwitch startEngineTabooSetting,
      @NonNull ToolbarRefreshBinding toolbarBinding) {
    this.rootView = rootView;
    this.antiCarJackModeSetting = antiCarJackModeSetting;
    this.antiCarJackOffByFobSetting = antiCarJackOffByFobSetting;
    this.factoryImmoBlockSetting = factoryImmoBlockSetting;
    this.immoAuthModeSetting = immoAuthModeSetting;
    this.lockAfterEngineOffSetting = lockAfterEngineOffSetting;
    this.startEngineTabooSetting = startEngineTabooSetting;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ImmoIglaXSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root rather than parent, which is what bind
    // needs. Attaching is then done by hand, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_immo_igla_x_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImmoIglaXSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so a break leaves the failing ID behind for the
    // error message. For example, a missing factory_immo_block_setting stops the checks there, and
    // the remaining four lookups never run.
    missingId: {
      id = R.id.anti_car_jack_mode_setting;
      CellOptionStatus antiCarJackModeSetting = ViewBindings.findChildViewById(rootView, id);
      if (antiCarJackModeSetting == null) {
        break missingId;
      }

      id = R.id.anti_car_jack_off_by_fob_setting;
      CellOptionSwitch antiCarJackOffByFobSetting = ViewBindings.findChildViewById(rootView, id);
      if (antiCarJackOffByFobSetting == null) {
        break missingId;
      }

      id = R.id.factory_immo_block_setting;
      CellOptionSwitch factoryImmoBlockSetting = ViewBindings.findChildViewById(rootView, id);
      if (factoryImmoBlockSetting == null) {
        break missingId;
      }

      id = R.id.immo_auth_mode_setting;
      CellOptionStatus immoAuthModeSetting = ViewBindings.findChildViewById(rootView, id);
      if (immoAuthModeSetting == null) {
        break missingId;
      }

      id = R.id.lock_after_engine_off_setting;
      CellOptionSwitch lockAfterEngineOffSetting = ViewBindings.findChildViewById(rootView, id);
      if (lockAfterEngineOffSetting == null) {
        break missingId;
      }

      id = R.id.start_engine_taboo_setting;
      CellOptionSwitch startEngineTabooSetting = ViewBindings.findChildViewById(rootView, id);
      if (startEngineTabooSetting == null) {
        break missingId;
      }

      // Only the toolbar container is checked here. Its children are resolved by the nested
      // binding's own bind.
      id = R.id.toolbar_view;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarRefreshBinding toolbarBinding = ToolbarRefreshBinding.bind(toolbarView);

      return new ImmoIglaXSettingsBinding((LinearLayoutCompat) rootView, antiCarJackModeSetting,
          antiCarJackOffByFobSetting, factoryImmoBlockSetting, immoAuthModeSetting,
          lockAfterEngineOffSetting, startEngineTabooSetting, toolbarBinding);
    }
    // Runs only after a break. id still holds the ID of the lookup that failed, and it is turned
    // back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

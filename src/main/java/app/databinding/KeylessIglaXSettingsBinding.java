/*
 * Binds the fragment_keyless_igla_x_settings layout, which needs only one status row and the
 * nested toolbar binding. inflate creates the layout and hands the root to bind. bind returns an
 * instance only if both children exist and the root is a LinearLayoutCompat; otherwise it throws.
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

public final class KeylessIglaXSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Filled from the view with ID keyless_auth_mode; the field name adds a Setting suffix that the
   * ID lacks.
   */
  @NonNull
  public final CellOptionStatus keylessAuthModeSetting;

  @NonNull
  public final ToolbarRefreshBinding toolbarBinding;

  private KeylessIglaXSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CellOptionStatus keylessAuthModeSetting,
      @NonNull ToolbarRefreshBinding toolbarBinding) {
    this.rootView = rootView;
    this.keylessAuthModeSetting = keylessAuthModeSetting;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static KeylessIglaXSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_keyless_igla_x_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeylessIglaXSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, the toolbar is never checked and the exception names
      // keyless_auth_mode.
      id = R.id.keyless_auth_mode;
      CellOptionStatus keylessAuthModeSetting = ViewBindings.findChildViewById(rootView, id);
      if (keylessAuthModeSetting == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarRefreshBinding toolbarBinding = ToolbarRefreshBinding.bind(toolbarView);

      return new KeylessIglaXSettingsBinding((LinearLayoutCompat) rootView,
          keylessAuthModeSetting, toolbarBinding);
    }
    // id holds whichever of the two IDs failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

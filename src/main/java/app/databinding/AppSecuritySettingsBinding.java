/*
 * Binds the app security settings screen. inflate creates the layout and passes its root to bind.
 * bind finds four BaseTitleCheckView rows, two BaseTitleValueDisclosureView rows and a
 * MaterialToolbar by id. The found views and the RelativeLayout root go into final public fields
 * of an immutable holder, and getRoot returns that root. The holder is built only after all seven
 * lookups succeed; the first lookup that fails ends bind with an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.customviews.BaseTitleCheckView;
import com.alrorio.author.connect.customviews.BaseTitleValueDisclosureView;
import com.google.android.material.appbar.MaterialToolbar;

public final class AppSecuritySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseTitleCheckView carBlockActivationView;

  @NonNull
  public final BaseTitleCheckView engineerSettingsActivationView;

  @NonNull
  public final BaseTitleValueDisclosureView pinResetView;

  @NonNull
  public final BaseTitleCheckView quickActionsActivationView;

  @NonNull
  public final BaseTitleValueDisclosureView securityActivationView;

  @NonNull
  public final BaseTitleCheckView serviceModeActivationView;

  @NonNull
  public final MaterialToolbar toolbar;

  private AppSecuritySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseTitleCheckView carBlockActivationView,
      @NonNull BaseTitleCheckView engineerSettingsActivationView,
      @NonNull BaseTitleValueDisclosureView pinResetView,
      @NonNull BaseTitleCheckView quickActionsActivationView,
      @NonNull BaseTitleValueDisclosureView securityActivationView,
      @NonNull BaseTitleCheckView serviceModeActivationView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.carBlockActivationView = carBlockActivationView;
    this.engineerSettingsActivationView = engineerSettingsActivationView;
    this.pinResetView = pinResetView;
    this.quickActionsActivationView = quickActionsActivationView;
    this.securityActivationView = securityActivationView;
    this.serviceModeActivationView = serviceModeActivationView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSecuritySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets inflate return the layout root itself while a non-null parent still sets
    // its layout params; attaching, if asked for, happens just below.
    View root = inflater.inflate(R.layout.fragment_app_security_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSecuritySettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Lookups follow the order below, and each miss breaks out with id set to that view's id, so
    // the error names the first absent view in this order. With both pinResetView and toolbar
    // gone, only pinResetView is reported.
    missingId: {
      id = R.id.carBlockActivationView;
      BaseTitleCheckView carBlockActivationView = ViewBindings.findChildViewById(rootView, id);
      if (carBlockActivationView == null) {
        break missingId;
      }

      id = R.id.engineerSettingsActivationView;
      BaseTitleCheckView engineerSettingsActivationView = ViewBindings.findChildViewById(rootView, id);
      if (engineerSettingsActivationView == null) {
        break missingId;
      }

      id = R.id.pinResetView;
      BaseTitleValueDisclosureView pinResetView = ViewBindings.findChildViewById(rootView, id);
      if (pinResetView == null) {
        break missingId;
      }

      id = R.id.quickActionsActivationView;
      BaseTitleCheckView quickActionsActivationView = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsActivationView == null) {
        break missingId;
      }

      id = R.id.securityActivationView;
      BaseTitleValueDisclosureView securityActivationView = ViewBindings.findChildViewById(rootView, id);
      if (securityActivationView == null) {
        break missingId;
      }

      id = R.id.serviceModeActivationView;
      BaseTitleCheckView serviceModeActivationView = ViewBindings.findChildViewById(rootView, id);
      if (serviceModeActivationView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The root must be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new AppSecuritySettingsBinding((RelativeLayout) rootView, carBlockActivationView,
          engineerSettingsActivationView, pinResetView, quickActionsActivationView,
          securityActivationView, serviceModeActivationView, toolbar);
    }
    // getResourceName yields the package:type/entry form, such as the app package followed by
    // :id/toolbar, and the result is appended to a fixed prefix in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_igla_x_root_settings layout into one object, so callers reach
 * each settings row, the slider, the help button and the nested toolbar through typed fields
 * instead of repeated ID lookups. Callers either use inflate, which builds the layout and hands
 * its root to bind, or call bind directly on a root they already have. bind looks up every
 * required child once, in a fixed order. It then either returns a fully populated instance or
 * throws an exception naming the first ID it could not find, so no instance ever exists with a
 * missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.customviews.BaseTitleValueDisclosureView;
import com.alrorio.author.connect.customviews.CellOptionSlider;
import com.alrorio.author.connect.customviews.tag.BelveNiaView;
import com.alrorio.author.connect.views.BleSettingsExplanationView;

import eightbitlab.com.blurview.BlurView;

public final class IglaXRootSettingsBinding implements ViewBinding {
  /**
   * The inflated layout root. It must be a RelativeLayout because bind casts it to that type, and
   * callers reach it through getRoot rather than as a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseTitleValueDisclosureView accelerometerSettings;

  @NonNull
  public final CellOptionSlider authThresholdSlider;

  @NonNull
  public final BaseTitleValueDisclosureView autostartSettings;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final BaseTitleValueDisclosureView comfortSettings;

  @NonNull
  public final BleSettingsExplanationView explanationView;

  @NonNull
  public final BaseTitleValueDisclosureView extraOptions;

  @NonNull
  public final BaseTitleValueDisclosureView generalSettings;

  @NonNull
  public final AppCompatImageView helpFab;

  @NonNull
  public final BaseTitleValueDisclosureView immoSettings;

  @NonNull
  public final BaseTitleValueDisclosureView keylessSettings;

  @NonNull
  public final BaseTitleValueDisclosureView securitySettings;

  /**
   * Filled from the view with ID tag_calibration, not from an ID that matches the field name, so
   * changing that layout ID affects this lookup only.
   */
  @NonNull
  public final BelveNiaView belveNia;

  /**
   * A nested binding over the toolbar_view subtree rather than a plain view, so the toolbar's own
   * children can be reached through it.
   */
  @NonNull
  public final ToolbarRefreshBinding toolbarBinding;

  @NonNull
  public final BaseTitleValueDisclosureView trackingSettings;

  /**
   * Only bind calls this, after every argument has been found, which is why each field can be
   * final and non-null.
   */
  private IglaXRootSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseTitleValueDisclosureView accelerometerSettings,
      @NonNull CellOptionSlider authThresholdSlider,
      @NonNull BaseTitleValueDisclosureView autostartSettings, @NonNull BlurView blurView,
      @NonNull BaseTitleValueDisclosureView comfortSettings,
      @NonNull BleSettingsExplanationView explanationView,
      @NonNull BaseTitleValueDisclosureView extraOptions,
      @NonNull BaseTitleValueDisclosureView generalSettings, @NonNull AppCompatImageView helpFab,
      @NonNull BaseTitleValueDisclosureView immoSettings,
      @NonNull BaseTitleValueDisclosureView keylessSettings,
      @NonNull BaseTitleValueDisclosureView securitySettings,
      @NonNull BelveNiaView belveNia, @NonNull ToolbarRefreshBinding toolbarBinding,
      @NonNull BaseTitleValueDisclosureView trackingSettings) {
    this.rootView = rootView;
    this.accelerometerSettings = accelerometerSettings;
    this.authThresholdSlider = authThresholdSlider;
    this.autostartSettings = autostartSettings;
    this.blurView = blurView;
    this.comfortSettings = comfortSettings;
    this.explanationView = explanationView;
    this.extraOptions = extraOptions;
    this.generalSettings = generalSettings;
    this.helpFab = helpFab;
    this.immoSettings = immoSettings;
    this.keylessSettings = keylessSettings;
    this.securitySettings = securitySettings;
    this.belveNia = belveNia;
    this.toolbarBinding = toolbarBinding;
    this.trackingSettings = trackingSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IglaXRootSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the inflated root itself, which bind needs, while parent is
    // still used to build layout parameters; attaching happens separately below. parent must be
    // non-null when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.fragment_igla_x_root_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IglaXRootSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so breaking out of this labeled block
    // leaves id holding the ID that failed. The code after the block runs only on failure. For
    // example, if comfort_settings is absent, every later lookup is skipped and the error names
    // comfort_settings.
    missingId: {
      id = R.id.accelerometer_settings;
      BaseTitleValueDisclosureView accelerometerSettings = ViewBindings.findChildViewById(rootView, id);
      if (accelerometerSettings == null) {
        break missingId;
      }

      id = R.id.auth_threshold_view;
      CellOptionSlider authThresholdSlider = ViewBindings.findChildViewById(rootView, id);
      if (authThresholdSlider == null) {
        break missingId;
      }

      id = R.id.autostart_settings;
      BaseTitleValueDisclosureView autostartSettings = ViewBindings.findChildViewById(rootView, id);
      if (autostartSettings == null) {
        break missingId;
      }

      id = R.id.blur_view;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.comfort_settings;
      BaseTitleValueDisclosureView comfortSettings = ViewBindings.findChildViewById(rootView, id);
      if (comfortSettings == null) {
        break missingId;
      }

      id = R.id.explanation_view;
      BleSettingsExplanationView explanationView = ViewBindings.findChildViewById(rootView, id);
      if (explanationView == null) {
        break missingId;
      }

      id = R.id.extra_options;
      BaseTitleValueDisclosureView extraOptions = ViewBindings.findChildViewById(rootView, id);
      if (extraOptions == null) {
        break missingId;
      }

      id = R.id.general_settings;
      BaseTitleValueDisclosureView generalSettings = ViewBindings.findChildViewById(rootView, id);
      if (generalSettings == null) {
        break missingId;
      }

      id = R.id.help_fab;
      AppCompatImageView helpFab = ViewBindings.findChildViewById(rootView, id);
      if (helpFab == null) {
        break missingId;
      }

      id = R.id.immo_settings;
      BaseTitleValueDisclosureView immoSettings = ViewBindings.findChildViewById(rootView, id);
      if (immoSettings == null) {
        break missingId;
      }

      id = R.id.keyless_settings;
      BaseTitleValueDisclosureView keylessSettings = ViewBindings.findChildViewById(rootView, id);
      if (keylessSettings == null) {
        break missingId;
      }

      id = R.id.security_settings;
      BaseTitleValueDisclosureView securitySettings = ViewBindings.findChildViewById(rootView, id);
      if (securitySettings == null) {
        break missingId;
      }

      id = R.id.tag_calibration;
      BelveNiaView belveNia = ViewBindings.findChildViewById(rootView, id);
      if (belveNia == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and then wrapped by its own binding. Only the
      // presence of toolbar_view itself is checked here.
      id = R.id.toolbar_view;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarRefreshBinding toolbarBinding = ToolbarRefreshBinding.bind(toolbarView);

      id = R.id.tracking_settings;
      BaseTitleValueDisclosureView trackingSettings = ViewBindings.findChildViewById(rootView, id);
      if (trackingSettings == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new IglaXRootSettingsBinding((RelativeLayout) rootView, accelerometerSettings,
          authThresholdSlider, autostartSettings, blurView, comfortSettings, explanationView,
          extraOptions, generalSettings, helpFab, immoSettings, keylessSettings, securitySettings,
          belveNia, toolbarBinding, trackingSettings);
    }
    // Turns the numeric ID left by the failed step back into its resource name, so the exception
    // says which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

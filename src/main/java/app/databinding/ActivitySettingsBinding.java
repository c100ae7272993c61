/*
 * Holds typed references to the views of the activity_settings layout, so callers use fields
 * instead of repeated id lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind searches for twenty-one required child views by id in a fixed sequence and, once all
 * are found, passes them with the root to the private constructor. The first id that matches no
 * view ends the search with a NullPointerException naming that id, so a returned binding has no
 * null field. The root must be a RelativeLayout and is kept twice: behind getRoot and as the
 * public rootLayout field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.customviews.BaseTitleValueDisclosureView;
import com.alrorio.author.connect.views.customview.progress.MultiJobProgressBar;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Every field is final and assigned once in the private constructor, so the view references never
 * change after bind returns them.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Same object as rootLayout; kept private and exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseTitleValueDisclosureView accelerometerSettings;

  /**
   * Bound to id autostart_alarm_settings_tv, so the field name and the layout id differ; search
   * the layout by the id, not the field name.
   */
  @NonNull
  public final BaseTitleValueDisclosureView autostartAlarmSettings;

  @NonNull
  public final LinearLayoutCompat autostartSection;

  @NonNull
  public final BaseTitleValueDisclosureView autostartSettings;

  /**
   * Bound to id bluetooth_settings_tv, not bluetooth_settings.
   */
  @NonNull
  public final BaseTitleValueDisclosureView bluetoothSettings;

  @NonNull
  public final BaseTitleValueDisclosureView comfortSettings;

  @NonNull
  public final BaseTitleValueDisclosureView engineerSettings;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final BaseTitleValueDisclosureView generalSettings;

  @NonNull
  public final LinearLayoutCompat immoSection;

  @NonNull
  public final BaseTitleValueDisclosureView immoSettings;

  @NonNull
  public final BaseTitleValueDisclosureView keylessSettings;

  @NonNull
  public final BaseTitleValueDisclosureView modemNameView;

  @NonNull
  public final BaseTitleValueDisclosureView modemPhoneNumberSettingsView;

  /**
   * Bound to id more_device_info_tv; the field name drops the suffix.
   */
  @NonNull
  public final BaseTitleValueDisclosureView moreDeviceInfo;

  @NonNull
  public final BaseTitleValueDisclosureView notificationSettings;

  /**
   * Not found by id: bind casts the root itself, so this is the same instance getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MultiJobProgressBar progress;

  @NonNull
  public final BaseTitleValueDisclosureView securitySettings;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final BaseTitleValueDisclosureView trackingSettings;

  /**
   * A separate view from trackingSettings: this one comes from id tracking_settings_tv and the
   * other from tracking_settings, and both must exist.
   */
  @NonNull
  public final BaseTitleValueDisclosureView trackingSettingsTv;

  /**
   * Private, so instances come only from bind after every view is found. Sixteen of the parameters
   * share the type BaseTitleValueDisclosureView, so swapping two arguments at the call in bind
   * would still compile; keep the two orders aligned when adding or removing a view.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseTitleValueDisclosureView accelerometerSettings,
      @NonNull BaseTitleValueDisclosureView autostartAlarmSettings,
      @NonNull LinearLayoutCompat autostartSection,
      @NonNull BaseTitleValueDisclosureView autostartSettings,
      @NonNull BaseTitleValueDisclosureView bluetoothSettings,
      @NonNull BaseTitleValueDisclosureView comfortSettings,
      @NonNull BaseTitleValueDisclosureView engineerSettings,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull BaseTitleValueDisclosureView generalSettings,
      @NonNull LinearLayoutCompat immoSection,
      @NonNull BaseTitleValueDisclosureView immoSettings,
      @NonNull BaseTitleValueDisclosureView keylessSettings,
      @NonNull BaseTitleValueDisclosureView modemNameView,
      @NonNull BaseTitleValueDisclosureView modemPhoneNumberSettingsView,
      @NonNull BaseTitleValueDisclosureView moreDeviceInfo,
      @NonNull BaseTitleValueDisclosureView notificationSettings,
      @NonNull RelativeLayout rootLayout, @NonNull MultiJobProgressBar progress,
      @NonNull BaseTitleValueDisclosureView securitySettings, @NonNull MaterialToolbar toolbar,
      @NonNull BaseTitleValueDisclosureView trackingSettings,
      @NonNull BaseTitleValueDisclosureView trackingSettingsTv) {
    this.rootView = rootView;
    this.accelerometerSettings = accelerometerSettings;
    this.autostartAlarmSettings = autostartAlarmSettings;
    this.autostartSection = autostartSection;
    this.autostartSettings = autostartSettings;
    this.bluetoothSettings = bluetoothSettings;
    this.comfortSettings = comfortSettings;
    this.engineerSettings = engineerSettings;
    this.fragmentContainer = fragmentContainer;
    this.generalSettings = generalSettings;
    this.immoSection = immoSection;
    this.immoSettings = immoSettings;
    this.keylessSettings = keylessSettings;
    this.modemNameView = modemNameView;
    this.modemPhoneNumberSettingsView = modemPhoneNumberSettingsView;
    this.moreDeviceInfo = moreDeviceInfo;
    this.notificationSettings = notificationSettings;
    this.rootLayout = rootLayout;
    this.progress = progress;
    this.securitySettings = securitySettings;
    this.toolbar = toolbar;
    this.trackingSettings = trackingSettings;
    this.trackingSettingsTv = trackingSettingsTv;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers get the concrete
   * root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is left unattached;
   * the caller must place it in a hierarchy.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because with true LayoutInflater
    // would return the parent rather than the inflated root, and bind needs the root. Passing
    // parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Added after inflation, so the same root object is both attached and bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break skips the constructor call and lands after the block; normal completion never gets
    // there, because the block ends in a return. The sequence decides which id is reported: if
    // both toolbar and tracking_settings are absent, the message names toolbar, whose check comes
    // first.
    missingId: {
      id = R.id.accelerometer_settings;
      // findChildViewById yields null when no view below the root has this id. Its result is cast
      // to the declared type, so a view of another class under this id throws ClassCastException
      // here rather than breaking out.
      BaseTitleValueDisclosureView accelerometerSettings = ViewBindings.findChildViewById(rootView, id);
      if (accelerometerSettings == null) {
        break missingId;
      }

      id = R.id.autostart_alarm_settings_tv;
      BaseTitleValueDisclosureView autostartAlarmSettings = ViewBindings.findChildViewById(rootView, id);
      if (autostartAlarmSettings == null) {
        break missingId;
      }

      id = R.id.autostart_section;
      LinearLayoutCompat autostartSection = ViewBindings.findChildViewById(rootView, id);
      if (autostartSection == null) {
        break missingId;
      }

      id = R.id.autostart_settings;
      BaseTitleValueDisclosureView autostartSettings = ViewBindings.findChildViewById(rootView, id);
      if (autostartSettings == null) {
        break missingId;
      }

      id = R.id.bluetooth_settings_tv;
      BaseTitleValueDisclosureView bluetoothSettings = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothSettings == null) {
        break missingId;
      }

      id = R.id.comfort_settings;
      BaseTitleValueDisclosureView comfortSettings = ViewBindings.findChildViewById(rootView, id);
      if (comfortSettings == null) {
        break missingId;
      }

      id = R.id.engineer_settings;
      BaseTitleValueDisclosureView engineerSettings = ViewBindings.findChildViewById(rootView, id);
      if (engineerSettings == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.general_settings;
      BaseTitleValueDisclosureView generalSettings = ViewBindings.findChildViewById(rootView, id);
      if (generalSettings == null) {
        break missingId;
      }

      id = R.id.immo_section;
      LinearLayoutCompat immoSection = ViewBindings.findChildViewById(rootView, id);
      if (immoSection == null) {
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

      id = R.id.modem_name_view;
      BaseTitleValueDisclosureView modemNameView = ViewBindings.findChildViewById(rootView, id);
      if (modemNameView == null) {
        break missingId;
      }

      id = R.id.modem_phone_number_settings_view;
      BaseTitleValueDisclosureView modemPhoneNumberSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (modemPhoneNumberSettingsView == null) {
        break missingId;
      }

      id = R.id.more_device_info_tv;
      BaseTitleValueDisclosureView moreDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreDeviceInfo == null) {
        break missingId;
      }

      id = R.id.notification_settings;
      BaseTitleValueDisclosureView notificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettings == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, which throws ClassCastException if the
      // layout's root is not a RelativeLayout; the lookups above have already run by then.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.progress;
      MultiJobProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.security_settings;
      BaseTitleValueDisclosureView securitySettings = ViewBindings.findChildViewById(rootView, id);
      if (securitySettings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tracking_settings;
      BaseTitleValueDisclosureView trackingSettings = ViewBindings.findChildViewById(rootView, id);
      if (trackingSettings == null) {
        break missingId;
      }

      id = R.id.tracking_settings_tv;
      BaseTitleValueDisclosureView trackingSettingsTv = ViewBindings.findChildViewById(rootView, id);
      if (trackingSettingsTv == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned a view, which is what makes the @NonNull
      // fields hold; the root is cast a second time for the rootView parameter.
      return new ActivitySettingsBinding((RelativeLayout) rootView, accelerometerSettings,
          autostartAlarmSettings, autostartSection, autostartSettings, bluetoothSettings,
          comfortSettings, engineerSettings, fragmentContainer, generalSettings, immoSection,
          immoSettings, keylessSettings, modemNameView, modemPhoneNumberSettingsView, moreDeviceInfo,
          notificationSettings, rootLayout, progress, securitySettings, toolbar, trackingSettings,
          trackingSettingsTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even when several views are absent; a null binding is
    // never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_notification_setting layout, giving typed access to its toolbar, progress
 * bar, language cell, five phone cells and eight event cells. The one-argument inflate delegates
 * to the three-argument form with no parent; that form inflates the layout and passes the root to
 * bind. bind looks up all sixteen children in a fixed order, casts each one, and builds the
 * binding through the private constructor only when all of them are present. The root FrameLayout
 * is exposed three ways, through getRoot, frameLayout and notificationSettingContainer, and all
 * three are the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.views.customview.cells.SettingLanguage;
import com.alrorio.author.connect.views.customview.cells.SettingNotificationEvent;
import com.alrorio.author.connect.views.customview.cells.SettingPhoneForNotification;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * All fields are final and assigned once in the private constructor, so a binding never changes
 * after bind returns, and only inflate and bind can create one.
 */
public final class NotificationSettingBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SettingNotificationEvent alarmInSecurityAreaEvent;

  @NonNull
  public final SettingNotificationEvent antiCarJackingEvent;

  @NonNull
  public final SettingNotificationEvent engineLockEvent;

  /**
   * The five phone fields are sorted by name, so fifth comes before first here and in the
   * constructor's parameter list; match them by name, not by position.
   */
  @NonNull
  public final SettingPhoneForNotification fifthPhoneSetting;

  @NonNull
  public final SettingPhoneForNotification firstPhoneSetting;

  @NonNull
  public final SettingPhoneForNotification fourthPhoneSetting;

  @NonNull
  public final SettingNotificationEvent heavyShockSensorEvent;

  @NonNull
  public final SettingNotificationEvent keyReprogrammingEvent;

  @NonNull
  public final SettingNotificationEvent motionSensorEvent;

  /**
   * Not a child lookup: bind casts the root itself into this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The same root layout under the name the settings screen uses for its whole content area.
   */
  @NonNull
  public final FrameLayout notificationSettingContainer;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final SettingPhoneForNotification secondPhoneSetting;

  @NonNull
  public final SettingLanguage settingLanguageNotification;

  @NonNull
  public final SettingNotificationEvent standardSecurityAlarmEvent;

  @NonNull
  public final SettingPhoneForNotification thirdPhoneSetting;

  @NonNull
  public final SettingNotificationEvent tiltSensorEvent;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * rootView and frameLayout arrive as separate parameters, but bind passes the same cast root for
   * both, so every root field ends up holding one view.
   */
  private NotificationSettingBinding(@NonNull FrameLayout rootView,
      @NonNull SettingNotificationEvent alarmInSecurityAreaEvent,
      @NonNull SettingNotificationEvent antiCarJackingEvent,
      @NonNull SettingNotificationEvent engineLockEvent,
      @NonNull SettingPhoneForNotification fifthPhoneSetting,
      @NonNull SettingPhoneForNotification firstPhoneSetting,
      @NonNull SettingPhoneForNotification fourthPhoneSetting,
      @NonNull SettingNotificationEvent heavyShockSensorEvent,
      @NonNull SettingNotificationEvent keyReprogrammingEvent,
      @NonNull SettingNotificationEvent motionSensorEvent, @NonNull FrameLayout frameLayout,
      @NonNull ContentLoadingProgressBar progressBar,
      @NonNull SettingPhoneForNotification secondPhoneSetting,
      @NonNull SettingLanguage settingLanguageNotification,
      @NonNull SettingNotificationEvent standardSecurityAlarmEvent,
      @NonNull SettingPhoneForNotification thirdPhoneSetting,
      @NonNull SettingNotificationEvent tiltSensorEvent, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.alarmInSecurityAreaEvent = alarmInSecurityAreaEvent;
    this.antiCarJackingEvent = antiCarJackingEvent;
    this.engineLockEvent = engineLockEvent;
    this.fifthPhoneSetting = fifthPhoneSetting;
    this.firstPhoneSetting = firstPhoneSetting;
    this.fourthPhoneSetting = fourthPhoneSetting;
    this.heavyShockSensorEvent = heavyShockSensorEvent;
    this.keyReprogrammingEvent = keyReprogrammingEvent;
    this.motionSensorEvent = motionSensorEvent;
    this.frameLayout = frameLayout;
    // Copies the frameLayout argument instead of taking its own parameter, so the two fields can
    // never refer to different views.
    this.notificationSettingContainer = frameLayout;
    this.progressBar = progressBar;
    this.secondPhoneSetting = secondPhoneSetting;
    this.settingLanguageNotification = settingLanguageNotification;
    this.standardSecurityAlarmEvent = standardSecurityAlarmEvent;
    this.thirdPhoneSetting = thirdPhoneSetting;
    this.tiltSensorEvent = tiltSensorEvent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach. Without a parent, LayoutInflater does not turn the root's
   * XML layout attributes into LayoutParams, and the root stays detached until the caller adds it
   * somewhere.
   */
  @NonNull
  public static NotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is forced to false in the inflater call and done by hand afterwards, so bind always
   * sees the complete tree. With attachToParent true the parent must be non-null, because addView
   * is called on it directly.
   */
  @NonNull
  public static NotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Sixteen lookups run in the order below, and the first null jumps past the return to the
    // exception. If both progress and toolbar are absent, the message names progress, because
    // progress is checked first.
    missingId: {
      id = R.id.alarm_in_security_area_event;
      // findChildViewById looks only among the root's descendants. A view that carries the id but
      // has a different class fails the cast with ClassCastException, not the missing-view
      // message.
      SettingNotificationEvent alarmInSecurityAreaEvent = (SettingNotificationEvent) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (alarmInSecurityAreaEvent == null) {
        break missingId;
      }

      id = R.id.anti_car_jacking_event;
      SettingNotificationEvent antiCarJackingEvent = (SettingNotificationEvent) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (antiCarJackingEvent == null) {
        break missingId;
      }

      id = R.id.engine_lock_event;
      SettingNotificationEvent engineLockEvent = (SettingNotificationEvent) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (engineLockEvent == null) {
        break missingId;
      }

      id = R.id.fifth_phone_setting;
      SettingPhoneForNotification fifthPhoneSetting = (SettingPhoneForNotification) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fifthPhoneSetting == null) {
        break missingId;
      }

      id = R.id.first_phone_setting;
      SettingPhoneForNotification firstPhoneSetting = (SettingPhoneForNotification) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstPhoneSetting == null) {
        break missingId;
      }

      id = R.id.fourth_phone_setting;
      SettingPhoneForNotification fourthPhoneSetting = (SettingPhoneForNotification) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthPhoneSetting == null) {
        break missingId;
      }

      id = R.id.heavy_shock_sensor_event;
      SettingNotificationEvent heavyShockSensorEvent = (SettingNotificationEvent) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (heavyShockSensorEvent == null) {
        break missingId;
      }

      id = R.id.key_reprogramming_event;
      SettingNotificationEvent keyReprogrammingEvent = (SettingNotificationEvent) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (keyReprogrammingEvent == null) {
        break missingId;
      }

      id = R.id.motion_sensor_event;
      SettingNotificationEvent motionSensorEvent = (SettingNotificationEvent) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (motionSensorEvent == null) {
        break missingId;
      }

      // The root has no id check because it always exists; a root of any other layout class throws
      // ClassCastException here, in the middle of the lookups.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // The progressBar field is bound from the plain id progress, so search the layout for that
      // id rather than for the field name.
      id = R.id.progress;
      ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.second_phone_setting;
      SettingPhoneForNotification secondPhoneSetting = (SettingPhoneForNotification) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondPhoneSetting == null) {
        break missingId;
      }

      id = R.id.setting_language_notification;
      SettingLanguage settingLanguageNotification = (SettingLanguage) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingLanguageNotification == null) {
        break missingId;
      }

      id = R.id.standard_security_alarm_event;
      SettingNotificationEvent standardSecurityAlarmEvent = (SettingNotificationEvent) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (standardSecurityAlarmEvent == null) {
        break missingId;
      }

      id = R.id.third_phone_setting;
      SettingPhoneForNotification thirdPhoneSetting = (SettingPhoneForNotification) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdPhoneSetting == null) {
        break missingId;
      }

      id = R.id.tilt_sensor_event;
      SettingNotificationEvent tiltSensorEvent = (SettingNotificationEvent) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tiltSensorEvent == null) {
        break missingId;
      }

      // toolbar is the last lookup, so reaching the return below means all sixteen children were
      // found.
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments are matched by position, and many of them share a type. Swapping two
      // SettingNotificationEvent or SettingPhoneForNotification arguments still compiles but binds
      // the wrong views, so keep this list in step with the constructor.
      return new NotificationSettingBinding((FrameLayout) rootView, alarmInSecurityAreaEvent,
          antiCarJackingEvent, engineLockEvent, fifthPhoneSetting, firstPhoneSetting,
          fourthPhoneSetting, heavyShockSensorEvent, keyReprogrammingEvent, motionSensorEvent,
          frameLayout, progressBar, secondPhoneSetting, settingLanguageNotification,
          standardSecurityAlarmEvent, thirdPhoneSetting, tiltSensorEvent, toolbar);
    }
    // id still holds the id whose lookup failed, because each break comes right after that id is
    // assigned. The message carries its full resource name, for example one ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

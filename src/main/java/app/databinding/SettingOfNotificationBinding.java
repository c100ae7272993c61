/*
 * Wraps the activity_setting_of_notification layout, giving typed access to its description text,
 * OK button, progress bar, toolbar and two checkbox groups. The one-argument inflate passes no
 * parent and no attach to the full inflate, which builds the tree and hands the root to bind. bind
 * finds the six children in a fixed order and casts the root to ConstraintLayout. Only when
 * everything is present does it create the binding through the private constructor. The root is
 * exposed as getRoot, rootLayout and settingOfNotificationContainer, all the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.views.customview.group.GroupCellsWithCheckbox;
import com.google.android.material.appbar.MaterialToolbar;

public final class SettingOfNotificationBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final ContentLoadingProgressBar progressChangedSetting;

  /**
   * Bound from the id setting_calls, and settingSmsGroup from setting_sms; both field names add
   * Group to their ids, so search the layout by id.
   */
  @NonNull
  public final GroupCellsWithCheckbox settingCallsGroup;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The same root layout under the name the settings screen uses for its whole content area.
   */
  @NonNull
  public final ConstraintLayout settingOfNotificationContainer;

  @NonNull
  public final GroupCellsWithCheckbox settingSmsGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  private SettingOfNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatButton okButton,
      @NonNull ContentLoadingProgressBar progressChangedSetting,
      @NonNull GroupCellsWithCheckbox settingCallsGroup, @NonNull ConstraintLayout rootLayout,
      @NonNull GroupCellsWithCheckbox settingSmsGroup, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.description = description;
    this.okButton = okButton;
    this.progressChangedSetting = progressChangedSetting;
    this.settingCallsGroup = settingCallsGroup;
    this.rootLayout = rootLayout;
    // Copies the rootLayout argument, so both root fields and getRoot refer to the one root that
    // bind passes in.
    this.settingOfNotificationContainer = rootLayout;
    this.settingSmsGroup = settingSmsGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout attributes get no container to become LayoutParams, and
   * the root stays detached.
   */
  @NonNull
  public static SettingOfNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingOfNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by hand below, so bind always sees the full tree;
    // passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_setting_of_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingOfNotificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any null lookup exits to the exception, so when several ids are absent the first in this
    // order is reported, for example description before toolbar.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ok_button;
      AppCompatButton okButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.progress_changed_setting;
      ContentLoadingProgressBar progressChangedSetting = (ContentLoadingProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressChangedSetting == null) {
        break missingId;
      }

      id = R.id.setting_calls;
      GroupCellsWithCheckbox settingCallsGroup = (GroupCellsWithCheckbox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingCallsGroup == null) {
        break missingId;
      }

      // The root is taken by cast, not looked up; a root of another class throws
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.setting_sms;
      GroupCellsWithCheckbox settingSmsGroup = (GroupCellsWithCheckbox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingSmsGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // settingCallsGroup and settingSmsGroup share a type, so swapping their positions compiles
      // but crosses the two groups.
      return new SettingOfNotificationBinding((ConstraintLayout) rootView, description, okButton,
          progressChangedSetting, settingCallsGroup, rootLayout, settingSmsGroup, toolbar);
    }
    // id still names the lookup that failed, and its full resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_options_safety layout, exposing its fourteen children through typed final
 * fields: six switch cells, six status cells and two digit views. inflate builds the view tree
 * from the layout and passes the root to bind. bind looks up each child by id in a fixed order,
 * casts it to its field's type, and calls the private constructor only once all fourteen are
 * present. No field repeats the root here, so the root RelativeLayout is reachable only through
 * getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.customviews.CellOptionStatus;
import com.alrorio.author.connect.customviews.CellOptionSwitch;
import com.alrorio.author.connect.customviews.DigitsView;

/**
 * All fields are final and assigned once, so a binding stays tied to the views bind found. It
 * holds strong references into that view tree, which keeps the tree reachable for as long as the
 * binding is.
 */
public final class SafetyOptionsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CellOptionSwitch additionalSelterelBlock;

  @NonNull
  public final CellOptionSwitch additionalOption;

  @NonNull
  public final CellOptionStatus alarmButton;

  @NonNull
  public final CellOptionStatus analogBlockLogicSetting;

  @NonNull
  public final CellOptionStatus antiRobbery;

  @NonNull
  public final CellOptionStatus immoAuthModeSetting;

  @NonNull
  public final CellOptionSwitch informationSignals;

  @NonNull
  public final CellOptionStatus orangeFunctionality;

  @NonNull
  public final DigitsView parkingTimeout;

  @NonNull
  public final DigitsView serviceModeTimeout;

  @NonNull
  public final CellOptionSwitch signalizationLogic;

  @NonNull
  public final CellOptionStatus smartphoneLabel;

  @NonNull
  public final CellOptionSwitch startStopSystem;

  @NonNull
  public final CellOptionSwitch startTaboo;

  /**
   * Runs of CellOptionSwitch and CellOptionStatus parameters share a type, so a swapped pair still
   * compiles and silently binds the wrong views; keep this order in step with the call in bind.
   */
  private SafetyOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull CellOptionSwitch additionalSelterelBlock,
      @NonNull CellOptionSwitch additionalOption, @NonNull CellOptionStatus alarmButton,
      @NonNull CellOptionStatus analogBlockLogicSetting, @NonNull CellOptionStatus antiRobbery,
      @NonNull CellOptionStatus immoAuthModeSetting,
      @NonNull CellOptionSwitch informationSignals,
      @NonNull CellOptionStatus orangeFunctionality, @NonNull DigitsView parkingTimeout,
      @NonNull DigitsView serviceModeTimeout, @NonNull CellOptionSwitch signalizationLogic,
      @NonNull CellOptionStatus smartphoneLabel, @NonNull CellOptionSwitch startStopSystem,
      @NonNull CellOptionSwitch startTaboo) {
    this.rootView = rootView;
    this.additionalSelterelBlock = additionalSelterelBlock;
    this.additionalOption = additionalOption;
    this.alarmButton = alarmButton;
    this.analogBlockLogicSetting = analogBlockLogicSetting;
    this.antiRobbery = antiRobbery;
    this.immoAuthModeSetting = immoAuthModeSetting;
    this.informationSignals = informationSignals;
    this.orangeFunctionality = orangeFunctionality;
    this.parkingTimeout = parkingTimeout;
    this.serviceModeTimeout = serviceModeTimeout;
    this.signalizationLogic = signalizationLogic;
    this.smartphoneLabel = smartphoneLabel;
    this.startStopSystem = startStopSystem;
    this.startTaboo = startTaboo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true the parent must be non-null, because addView is called on it.
   * Inflating with attach false means bind always runs on the complete tree, whether or not it is
   * attached.
   */
  @NonNull
  public static SafetyOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_options_safety, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyOptionsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null from any lookup leaves the block before the constructor is reached, so the first
    // absent id in this order is the one reported. If parking_timeout and start_taboo were both
    // missing, the message would name parking_timeout.
    missingId: {
      id = R.id.additional_selterel_block;
      // Each result is cast without a check. If an id moves from a switch cell to a status cell in
      // the layout, this cast throws ClassCastException rather than the missing-view error.
      CellOptionSwitch additionalSelterelBlock = (CellOptionSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (additionalSelterelBlock == null) {
        break missingId;
      }

      id = R.id.additional_option;
      CellOptionSwitch additionalOption = (CellOptionSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (additionalOption == null) {
        break missingId;
      }

      id = R.id.alarm_button;
      CellOptionStatus alarmButton = (CellOptionStatus) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (alarmButton == null) {
        break missingId;
      }

      id = R.id.analog_block_logic_setting;
      CellOptionStatus analogBlockLogicSetting = (CellOptionStatus) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (analogBlockLogicSetting == null) {
        break missingId;
      }

      id = R.id.anti_robbery;
      CellOptionStatus antiRobbery = (CellOptionStatus) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (antiRobbery == null) {
        break missingId;
      }

      id = R.id.immo_auth_mode_setting;
      CellOptionStatus immoAuthModeSetting = (CellOptionStatus) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (immoAuthModeSetting == null) {
        break missingId;
      }

      id = R.id.information_signals;
      CellOptionSwitch informationSignals = (CellOptionSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (informationSignals == null) {
        break missingId;
      }

      id = R.id.orange_functionality;
      CellOptionStatus orangeFunctionality = (CellOptionStatus) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (orangeFunctionality == null) {
        break missingId;
      }

      // parking_timeout and service_mode_timeout are the only lookups cast to DigitsView; every
      // other lookup expects a CellOptionSwitch or a CellOptionStatus.
      id = R.id.parking_timeout;
      DigitsView parkingTimeout = (DigitsView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (parkingTimeout == null) {
        break missingId;
      }

      id = R.id.service_mode_timeout;
      DigitsView serviceModeTimeout = (DigitsView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (serviceModeTimeout == null) {
        break missingId;
      }

      id = R.id.signalization_logic;
      CellOptionSwitch signalizationLogic = (CellOptionSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signalizationLogic == null) {
        break missingId;
      }

      id = R.id.smartphone_label;
      CellOptionStatus smartphoneLabel = (CellOptionStatus) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (smartphoneLabel == null) {
        break missingId;
      }

      id = R.id.start_stop_system;
      CellOptionSwitch startStopSystem = (CellOptionSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startStopSystem == null) {
        break missingId;
      }

      // start_taboo is checked last, so reaching the constructor means all fourteen lookups
      // returned a view.
      id = R.id.start_taboo;
      CellOptionSwitch startTaboo = (CellOptionSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startTaboo == null) {
        break missingId;
      }

      // The cast root is passed only once, as rootView, because no public field repeats it.
      return new SafetyOptionsBinding((RelativeLayout) rootView, additionalSelterelBlock,
          additionalOption, alarmButton, analogBlockLogicSetting, antiRobbery, immoAuthModeSetting,
          informationSignals, orangeFunctionality, parkingTimeout, serviceModeTimeout,
          signalizationLogic, smartphoneLabel, startStopSystem, startTaboo);
    }
    // Runs only after a break, with id still set to the failed lookup; getResourceName gives the
    // full name, for example one ending in id/start_taboo. The exception is a NullPointerException
    // even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

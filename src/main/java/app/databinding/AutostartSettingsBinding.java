package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.customviews.CellOptionButton;
import com.alrorio.author.connect.customviews.CellOptionStatus;
import com.alrorio.author.connect.customviews.CellOptionSwitch;
import com.alrorio.author.connect.customviews.DigitsView;
import com.alrorio.author.connect.views.BleSettingsExplanationView;

import eightbitlab.com.blurview.BlurView;

/**
 * A view binding for the fragment_autostart_settings.xml layout.
 *<p>
 *The layout contains switches, status cells and buttons for the autostart settings.
 * </p>
 */
public final class AutostartSettingsBinding implements ViewBinding {

    /**
     * The root layout of the autostart settings screen.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The comfort switch.
     */
    @NonNull
    public final CellOptionSwitch comfortSwitch;

    /**
     * The switch for control via an external input.
     *
     */
    @NonNull
    public final CellOptionSwitch controlViaExternalInputSwitch;

    /**
     * The switch for control via the standard key.
     */
    @NonNull
    public final CellOptionSwitch controlViaStandardKeySwitch;

    /**
     * The device info button.
     */
    @NonNull
    public final CellOptionButton deviceInfo;

    /**
     * The switch for disabling autostart via the quarizo.
     */
    @NonNull
    public final CellOptionSwitch disablingAutostartViaQuarizoSwitch;

    /**
     *  The status cell used to display the engine type.
     */
    @NonNull
    public final CellOptionStatus engineTypeStatusView;

    /**
     * The explanation view for the Bluetooth settings.
     */
    @NonNull
    public final BleSettingsExplanationView explanationView;


    /**
     * The switch for external indication while autostart is running.
     */
    @NonNull
    public final CellOptionSwitch externalIndicationWhenAutostartIsRunningSwitch;

    /**
     * The extra option switch.
     */
    @NonNull
    public final CellOptionSwitch extraOptionSwitch;

    /**
     * The extra options button.
     */
    @NonNull
    public final CellOptionButton extraOptionsButton;


    /**
     * The progress overlay frame.
     */
    @NonNull
    public final FrameLayout fragmentBleOptionsProgress;

    /**
     * The autostart duration setting.
     */
    @NonNull
    public final DigitsView autostartDurationSetting;

    /**
     * The autostart stop mode setting.
     */
    @NonNull
    public final CellOptionStatus autostartStopModeSettingView;


    /**
     * The help button.
     */
    @NonNull
    public final AppCompatImageView helpFab;

    /**
     * The switch used to toggle whether a manual gearbox is installed or not.
     */
    @NonNull
    public final CellOptionSwitch manualGearboxInstalledSwitch;

    /**
     * The view used to display the remote start algorithm.
     */
    @NonNull
    public final CellOptionStatus remoteStartAlgorithm;


    /**
     * The root layout again, as a named view.
     */
    @NonNull
    public final RelativeLayout rootLayout;


    /**
     * The view used to display the turbo timer duration.
     */
    @NonNull
    public final CellOptionStatus turboTimerDurationView;

    /**
     * The switch for turning off Bluetooth.
     */
    @NonNull
    public final CellOptionSwitch turningOffBluetoothSwitch;


    /**
     * Initializes a new instance of the {@link AutostartSettingsBinding} class with the
     * specified values for the view properties.
     */

    private AutostartSettingsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull DigitsView autostartDurationSetting,
            @NonNull CellOptionStatus autostartStopModeSettingView,
            @NonNull BlurView blurView,
            @NonNull CellOptionSwitch comfortSwitch,
            @NonNull CellOptionSwitch controlViaExternalInputSwitch,
            @NonNull CellOptionSwitch controlViaStandardKeySwitch,
            @NonNull CellOptionButton deviceInfo,
            @NonNull CellOptionSwitch disablingAutostartViaQuarizoSwitch,
            @NonNull CellOptionStatus engineTypeStatusView,
            @NonNull BleSettingsExplanationView explanationView,
            @NonNull CellOptionSwitch externalIndicationWhenAutostartIsRunningSwitch,
            @NonNull CellOptionSwitch extraOption,
            @NonNull CellOptionButton extraOptionsButton,
            @NonNull FrameLayout fragmentBleOptionsProgress,
            @NonNull AppCompatImageView helpFab,
            @NonNull CellOptionSwitch manualGearboxInstalledSwitch,
            @NonNull CellOptionStatus remoteStartAlgorithm,
            @NonNull RelativeLayout rootLayout,
            @NonNull CellOptionStatus turboTimerDurationView,
            @NonNull CellOptionSwitch turningOffBluetoothSwitch) {
        // The root is stored both here and as rootLayout; the two references point to one view.
        this.rootView = rootView;
        this.autostartDurationSetting = autostartDurationSetting;
        this.autostartStopModeSettingView = autostartStopModeSettingView;
        this.blurView = blurView;
        this.comfortSwitch = comfortSwitch;
        this.controlViaExternalInputSwitch = controlViaExternalInputSwitch;
        this.controlViaStandardKeySwitch = controlViaStandardKeySwitch;
        this.deviceInfo = deviceInfo;
        this.disablingAutostartViaQuarizoSwitch = disablingAutostartViaQuarizoSwitch;
        this.engineTypeStatusView = engineTypeStatusView;
        this.explanationView = explanationView;
        this.externalIndicationWhenAutostartIsRunningSwitch = externalIndicationWhenAutostartIsRunningSwitch;
        // The parameter extraOption is stored in the field extraOptionSwitch.
        this.extraOptionSwitch = extraOption;
        this.extraOptionsButton = extraOptionsButton;
        this.fragmentBleOptionsProgress = fragmentBleOptionsProgress;
        this.helpFab = helpFab;
        this.manualGearboxInstalledSwitch = manualGearboxInstalledSwitch;
        this.remoteStartAlgorithm = remoteStartAlgorithm;
        this.rootLayout = rootLayout;
        this.turboTimerDurationView = turboTimerDurationView;
        this.turningOffBluetoothSwitch = turningOffBluetoothSwitch;
    }


    /**
     * Returns the root view of the fragment.
     *
     * @return The root view of the fragment.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }


    /**
     * The blur view.
     */
    @NonNull
    public final BlurView blurView;

    /**
     * Binds the layout for the fragment using the provided {@link LayoutInflater} and {@link ViewGroup}.
     * This method is used to inflate the layout and return the view binding for the fragment.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param container The parent ViewGroup that this fragment's UI should be attached to.
     * @param attachToRoot Whether or not the inflated layout should be attached to its parent root view.
     * @return An instance of {@link AutostartSettingsBinding} for the inflated layout.
     */
    @NonNull
    public static AutostartSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                      boolean attachToRoot) {
        // The layout is always inflated detached, so the root's layout params still come from the
        // container; attaching happens in the next step.
        View root = inflater.inflate(R.layout.fragment_autostart_settings, container, false);
        if (attachToRoot) {
            // With attachToRoot true the container must not be null, because addView is called on
            // it here directly.
            container.addView(root);
        }
        // The id checks in bind run after the view has been added to the container, so a missing
        // view throws while the root is already attached.
        return bind(root);
    }
    /**
     * Binds the views of the provided root view to their corresponding properties in the
     * {@link AutostartSettingsBinding} class.
     *
     * @param rootView The root view of the fragment's layout.
     * @return An instance of the {@link AutostartSettingsBinding} class with its views bound.
     * @throws NullPointerException if a required view is missing from the root view's hierarchy.
     */
    @NonNull
    public static AutostartSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id before it checks the result, so after a break, id holds the
        // resource that was not found and the message after the block can name it.
        missingId: {
            id = R.id.autostart_duration_setting;
            DigitsView autostartDurationSetting = ViewBindings.findChildViewById(rootView, id);
            if (autostartDurationSetting == null) {
                // The first missing view ends the search, so only one missing id is ever reported
                // even if several are absent.
                break missingId;
            }

            id = R.id.autostart_stop_mode_setting_view;
            CellOptionStatus autostartStopModeSettingView = ViewBindings.findChildViewById(rootView, id);
            if (autostartStopModeSettingView == null) {
                break missingId;
            }

            id = R.id.blur_view;
            // The blur view is required here as well; it is passed to the constructor just after
            // the stop mode view, following the constructor's parameter order rather than the
            // order of the fields.
            BlurView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.comfort_switch;
            CellOptionSwitch comfortSwitch = ViewBindings.findChildViewById(rootView, id);
            if (comfortSwitch == null) {
                break missingId;
            }

            id = R.id.control_via_external_input_switch;
            CellOptionSwitch controlViaExternalInputSwitch = ViewBindings.findChildViewById(rootView, id);
            if (controlViaExternalInputSwitch == null) {
                break missingId;
            }

            id = R.id.control_via_standard_key_switch;
            CellOptionSwitch controlViaStandardKeySwitch = ViewBindings.findChildViewById(rootView, id);
            if (controlViaStandardKeySwitch == null) {
                break missingId;
            }

            id = R.id.device_info;
            CellOptionButton deviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (deviceInfo == null) {
                break missingId;
            }

            id = R.id.disabling_autostart_via_quarizo_switch;
            CellOptionSwitch disablingAutostartViaQuarizoSwitch = ViewBindings.findChildViewById(rootView, id);
            if (disablingAutostartViaQuarizoSwitch == null) {
                break missingId;
            }

            id = R.id.engine_type_status_view;
            CellOptionStatus engineTypeStatusView = ViewBindings.findChildViewById(rootView, id);
            if (engineTypeStatusView == null) {
                break missingId;
            }

            id = R.id.explanation_view;
            BleSettingsExplanationView explanationView = ViewBindings.findChildViewById(rootView, id);
            if (explanationView == null) {
                break missingId;
            }

            id = R.id.external_indication_when_autostart_is_running_switch;
            CellOptionSwitch externalIndicationWhenAutostartIsRunningSwitch = ViewBindings.findChildViewById(rootView, id);
            if (externalIndicationWhenAutostartIsRunningSwitch == null) {
                break missingId;
            }

            id = R.id.extra_option_switch;
            CellOptionSwitch extraOptionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (extraOptionSwitch == null) {
                break missingId;
            }

            id = R.id.extra_options_button;
            CellOptionButton extraOptionsButton = ViewBindings.findChildViewById(rootView, id);
            if (extraOptionsButton == null) {
                break missingId;
            }

            id = R.id.fragment_ble_options_progress;
            FrameLayout fragmentBleOptionsProgress = ViewBindings.findChildViewById(rootView, id);
            if (fragmentBleOptionsProgress == null) {
                break missingId;
            }

            id = R.id.help_fab;
            AppCompatImageView helpFab = ViewBindings.findChildViewById(rootView, id);
            if (helpFab == null) {
                break missingId;
            }

            id = R.id.manual_gearbox_installed_switch;
            CellOptionSwitch manualGearboxInstalledSwitch = ViewBindings.findChildViewById(rootView, id);
            if (manualGearboxInstalledSwitch == null) {
                break missingId;
            }

            id = R.id.remote_start_algorithm;
            CellOptionStatus remoteStartAlgorithm = ViewBindings.findChildViewById(rootView, id);
            if (remoteStartAlgorithm == null) {
                break missingId;
            }

            // rootLayout is not looked up by id: it is the root itself cast to RelativeLayout, so
            // rootLayout and getRoot() return the same object. A root of any other type throws
            // ClassCastException here, not the missing-view exception.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.turbo_timer_duration_view;
            CellOptionStatus turboTimerDurationView = ViewBindings.findChildViewById(rootView, id);
            if (turboTimerDurationView == null) {
                break missingId;
            }

            id = R.id.turning_off_bluetooth_switch;
            CellOptionSwitch turningOffBluetoothSwitch = ViewBindings.findChildViewById(rootView, id);
            if (turningOffBluetoothSwitch == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order exactly; several share a
            // type, such as the many CellOptionSwitch views, so swapping two of them still
            // compiles but binds the wrong view.
            return new AutostartSettingsBinding(
                    rootLayout,
                    autostartDurationSetting,
                    autostartStopModeSettingView,
                    blurView,
                    comfortSwitch,
                    controlViaExternalInputSwitch,
                    controlViaStandardKeySwitch,
                    deviceInfo,
                    disablingAutostartViaQuarizoSwitch,
                    engineTypeStatusView,
                    explanationView,
                    externalIndicationWhenAutostartIsRunningSwitch,
                    extraOptionSwitch,
                    extraOptionsButton,
                    fragmentBleOptionsProgress,
                    helpFab,
                    manualGearboxInstalledSwitch,
                    remoteStartAlgorithm,
                    rootLayout,
                    turboTimerDurationView,
                    turningOffBluetoothSwitch);
        }
        // Reached only through a break, so id is the resource that was not found; getResourceName
        // gives a readable name for the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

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
import com.alrorio.author.connect.customviews.CellOptionStatus;
import com.alrorio.author.connect.customviews.CellOptionSwitch;

/**
 * ViewBinding class for the fragment_igla_comfort_options.xml layout file.
 */

public final class IglaComfortOptionsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The comfort switch.
     */
    @NonNull
    public final CellOptionSwitch comfort;

    /**
     * The comfort hands-free setting switch.
     * */
    @NonNull
    public final CellOptionSwitch comfortHandsfreeSetting;

    /**
     * The comfort overspeed reset value setting.
     */
    @NonNull
    public final CellOptionStatus comfortOverspeedResetValueSetting;

    /**
     * The comfort overspeed setting switch.
     */
    @NonNull
    public final CellOptionSwitch comfortOverspeedSetting;

    /**
     * The comfort overspeed value setting.
     * */
    @NonNull
    public final CellOptionStatus comfortOverspeedValueSetting;

    /**
     * The lock by speed switch.
     * */
    @NonNull
    public final CellOptionSwitch lockBySpeed;

    /**
     * The mirrors folding switch.
     * */
    @NonNull
    public final CellOptionSwitch mirrorsFolding;

    /**
     * The unlock by ignition switch.
     * */
    @NonNull
    public final CellOptionSwitch unlockByIgnition;

    /**
     * The ventilation switch. */
    @NonNull
    public final CellOptionSwitch ventilation;

    private IglaComfortOptionsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull CellOptionSwitch comfort,
            @NonNull CellOptionSwitch comfortHandsfreeSetting,
            @NonNull CellOptionStatus comfortOverspeedResetValueSetting,
            @NonNull CellOptionSwitch comfortOverspeedSetting,
            @NonNull CellOptionStatus comfortOverspeedValueSetting,
            @NonNull CellOptionSwitch lockBySpeed,
            @NonNull CellOptionSwitch mirrorsFolding,
            @NonNull CellOptionSwitch unlockByIgnition,
            @NonNull CellOptionSwitch ventilation
    ) {
        this.rootView = rootView;
        this.comfort = comfort;
        this.comfortHandsfreeSetting = comfortHandsfreeSetting;
        this.comfortOverspeedResetValueSetting = comfortOverspeedResetValueSetting;
        this.comfortOverspeedSetting = comfortOverspeedSetting;
        this.comfortOverspeedValueSetting = comfortOverspeedValueSetting;
        this.lockBySpeed = lockBySpeed;
        this.mirrorsFolding = mirrorsFolding;
        this.unlockByIgnition = unlockByIgnition;
        this.ventilation = ventilation;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new {@link IglaComfortOptionsBinding} instance from the provided {@link LayoutInflater} and parent {@link ViewGroup}.
     * @param inflater The {@link LayoutInflater} object used to inflate the layout file.
     * @param container The parent {@link ViewGroup} into which the inflated view will be added.
     * @param attachToRoot Whether to add the inflated view to the container.
     * @return A new instance of {@link IglaComfortOptionsBinding}.
     */
    @NonNull
    public static IglaComfortOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToRoot) {
        // The container gives layout params only; the root is added to it in the next step when
        // attachToRoot is true, which then needs a non-null container.
        View root = inflater.inflate(R.layout.fragment_igla_comfort_options, container, false);
        if (attachToRoot) {
            container.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a new {@link IglaComfortOptionsBinding} instance to the provided root {@link View} object.
     * @param rootView The root {@link View} object to bind to.
     * @return A new instance of {@link IglaComfortOptionsBinding}.
     * @throws NullPointerException If a required view is missing.
     */
    @NonNull
    public static IglaComfortOptionsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so the first view not found is the one named in the
        // exception.
        missingId: {
            id = R.id.comfort;
            CellOptionSwitch comfort = ViewBindings.findChildViewById(rootView, id);
            if (comfort == null) {
                break missingId;
            }

            id = R.id.comfort_handsfree_setting;
            CellOptionSwitch comfortHandsfreeSetting = ViewBindings.findChildViewById(rootView, id);
            if (comfortHandsfreeSetting == null) {
                break missingId;
            }

            id = R.id.comfort_overspeed_reset_value_setting;
            CellOptionStatus comfortOverspeedResetValueSetting = ViewBindings.findChildViewById(rootView, id);
            if (comfortOverspeedResetValueSetting == null) {
                break missingId;
            }

            id = R.id.comfort_overspeed_setting;
            CellOptionSwitch comfortOverspeedSetting = ViewBindings.findChildViewById(rootView, id);
            if (comfortOverspeedSetting == null) {
                break missingId;
            }

            id = R.id.comfort_overspeed_value_setting;
            CellOptionStatus comfortOverspeedValueSetting = ViewBindings.findChildViewById(rootView, id);
            if (comfortOverspeedValueSetting == null) {
                break missingId;
            }

            id = R.id.lock_by_speed;
            CellOptionSwitch lockBySpeed = ViewBindings.findChildViewById(rootView, id);
            if (lockBySpeed == null) {
                break missingId;
            }

            id = R.id.mirrors_folding;
            CellOptionSwitch mirrorsFolding = ViewBindings.findChildViewById(rootView, id);
            if (mirrorsFolding == null) {
                break missingId;
            }

            id = R.id.unlock_by_ignition;
            CellOptionSwitch unlockByIgnition = ViewBindings.findChildViewById(rootView, id);
            if (unlockByIgnition == null) {
                break missingId;
            }

            id = R.id.ventilation;
            CellOptionSwitch ventilation = ViewBindings.findChildViewById(rootView, id);
            if (ventilation == null) {
                break missingId;
            }

            // Nine views of only two types are passed by position; their order must match the
            // constructor's parameters, or the switches and status cells end up in the wrong
            // fields.
            return new IglaComfortOptionsBinding((RelativeLayout) rootView, comfort,
                    comfortHandsfreeSetting, comfortOverspeedResetValueSetting,
                    comfortOverspeedSetting, comfortOverspeedValueSetting, lockBySpeed,
                    mirrorsFolding, unlockByIgnition, ventilation);
        }
        // Reached only through a break from the block, so id is the resource that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

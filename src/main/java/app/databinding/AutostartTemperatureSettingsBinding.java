package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.views.customview.cells.TitleValueSettingLayout;
import com.alrorio.author.connect.views.customview.cells.ToggleSettingLayout;

/**
 * The {@code AutostartTemperatureSettingsBinding} class is a view binding for the
 * fragment_autostart_temperature_settings.xml layout with the autostart temperature settings.
 * <p>
 *The fields of the class represent the UI elements on the screen, and their types are
 *specific to each element.
 *</p>
 *<ul>
 *<li>{@code rootView} is the root view of the screen that contains all the other UI elements.
 *</li><li>
 *{@code autostartTemperatureDurationView} is the {@link TitleValueSettingLayout} view for the autostart temperature duration.
 *</li><li>
 *{@code autostartTemperatureIntervalView} is the {@link TitleValueSettingLayout} view for the autostart temperature interval.
 *</li><li>
 *{@code autostartTemperatureSwitch} is the {@link ToggleSettingLayout} view that represents the autostart temperature switch.
 *</li><li>
 *{@code autostartTemperatureView} is the {@link TitleValueSettingLayout} view for the autostart temperature.
 *</li></ul>
 */
public final class AutostartTemperatureSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A view for the autostart temperature duration.
     */
    @NonNull
    public final TitleValueSettingLayout autostartTemperatureDurationView;

    /**
     * A view for the autostart temperature interval.
     */
    @NonNull
    public final TitleValueSettingLayout autostartTemperatureIntervalView;

    /**
     * The autostart temperature switch.
     */
    @NonNull
    public final ToggleSettingLayout autostartTemperatureSwitch;

    /**
     * A view for the autostart temperature.
     */
    @NonNull
    public final TitleValueSettingLayout autostartTemperatureView;

    private AutostartTemperatureSettingsBinding(
            @NonNull LinearLayout rootView,
            @NonNull TitleValueSettingLayout autostartTemperatureDurationView,
            @NonNull TitleValueSettingLayout autostartTemperatureIntervalView,
            @NonNull ToggleSettingLayout autostartTemperatureSwitch,
            @NonNull TitleValueSettingLayout autostartTemperatureView
    ) {
        this.rootView = rootView;
        this.autostartTemperatureDurationView = autostartTemperatureDurationView;
        this.autostartTemperatureIntervalView = autostartTemperatureIntervalView;
        this.autostartTemperatureSwitch = autostartTemperatureSwitch;
        this.autostartTemperatureView = autostartTemperatureView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the [AutostartTemperatureSettingsBinding] layout and returns a new instance of the class.
     *
     * @param inflater the LayoutInflater used to inflate the view.
     * @param parent the parent view group to which the inflated view should be attached.
     * @param attachToParent whether the inflated view should be attached to the parent view group.
     * @return a new instance of the [AutostartTemperatureSettingsBinding] for the inflated view.
     */
    @NonNull
    public static AutostartTemperatureSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated with attach set to false so that the layout params come from parent while the
        // view itself stays detached; attaching is done explicitly next, and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_autostart_temperature_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
    * Binds the views from the provided [rootView] to the properties of the [AutostartTemperatureSettingsBinding] instance.
    * @param rootView the root view of the XML layout that this binding is for.
     * @return the [AutostartTemperatureSettingsBinding] instance bound to the views in the [rootView].
     * @throws [NullPointerException] if a required view is missing from the [rootView].
    */
    @NonNull
    public static AutostartTemperatureSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so the failure path after the block reports the
        // first view that was missing.
        missingId: {
            id = R.id.autostartTemperatureDurationView;
            TitleValueSettingLayout autostartTemperatureDurationView = ViewBindings.findChildViewById(rootView, id);
            if (autostartTemperatureDurationView == null) {
                break missingId;
            }

            id = R.id.autostartTemperatureIntervalView;
            TitleValueSettingLayout autostartTemperatureIntervalView = ViewBindings.findChildViewById(rootView, id);
            if (autostartTemperatureIntervalView == null) {
                break missingId;
            }

            id = R.id.autostartTemperatureSwitch;
            ToggleSettingLayout autostartTemperatureSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autostartTemperatureSwitch == null) {
                break missingId;
            }

            id = R.id.autostartTemperatureView;
            TitleValueSettingLayout autostartTemperatureView = ViewBindings.findChildViewById(rootView, id);
            if (autostartTemperatureView == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type throws ClassCastException
            // instead of the missing-view exception.
            return new AutostartTemperatureSettingsBinding((LinearLayout) rootView,
                    autostartTemperatureDurationView, autostartTemperatureIntervalView,
                    autostartTemperatureSwitch, autostartTemperatureView);
        }
        // Reached only by a break from the block above; id names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

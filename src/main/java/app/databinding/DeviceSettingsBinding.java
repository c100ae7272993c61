package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;

/**
 * ViewBinding class for the layout 'fragment_device_settings.xml' file.
 */
public final class DeviceSettingsBinding implements ViewBinding {
    /**
     * The root view of the 'fragment_device_settings.xml' layout.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * The root container view of the 'fragment_device_settings.xml' layout.
     */
    @NonNull
    public final LinearLayoutCompat rootContainer;

    /**
     * The device settings subtitle TextView of the 'fragment_device_settings.xml' layout.
     */
    @NonNull
    public final TextView deviceSettingsSubtitle;

    /**
     * The device settings RelativeLayout of the 'fragment_device_settings.xml' layout.
     */
    @NonNull
    public final RelativeLayout deviceSettingsTv;

    /**
     * The info sign ImageView of the 'fragment_device_settings.xml' layout.
     */
    @NonNull
    public final ImageView infoSignDevice;

    /**
     * The device name TextView of the 'fragment_device_settings.xml' layout.
     */
    @NonNull
    public final TextView deviceNameSettings;

    /**
     * The device state container FrameLayout of the 'fragment_device_settings.xml' layout.
     */
    @NonNull
    public final FrameLayout deviceStateContainer;

    /**
     * The device ProgressBar of the 'fragment_device_settings.xml' layout.
     */
    @NonNull
    public final ProgressBar deviceProgress;

    /**
     * The device state ImageView of the 'fragment_device_settings.xml' layout.
     */
    @NonNull
    public final ImageView deviceStateImage;

    private DeviceSettingsBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull TextView deviceSettingsSubtitle,
            @NonNull RelativeLayout deviceSettingsTv,
            @NonNull FrameLayout deviceStateContainer,
            @NonNull ImageView infoSignDevice,
            @NonNull ImageView deviceStateImage,
            @NonNull ProgressBar deviceProgress,
            @NonNull LinearLayoutCompat rootContainer,
            @NonNull TextView deviceNameSettings
    ) {
        // rootView and rootContainer are the same object; bind passes the cast root for both.
        this.rootView = rootView;
        this.rootContainer = rootContainer;
        this.deviceSettingsSubtitle = deviceSettingsSubtitle;
        this.deviceSettingsTv = deviceSettingsTv;
        this.infoSignDevice = infoSignDevice;
        this.deviceNameSettings = deviceNameSettings;
        this.deviceStateContainer = deviceStateContainer;
        this.deviceProgress = deviceProgress;
        this.deviceStateImage = deviceStateImage;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflate a new `DeviceSettingsBinding` object from the provided `LayoutInflater` and `ViewGroup` parent.
     * @param inflater `LayoutInflater` object used to inflate the layout file.
     * @param parent `ViewGroup` parent of the new view hierarchy.
     * @param attachToParent whether the inflated view is added to `parent`.
     * @return A new instance of `DeviceSettingsBinding`.
     */
    @NonNull
    public static DeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added only when attachToParent is true; in that case parent
        // must not be null.
        View root = inflater.inflate(R.layout.fragment_device_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a new `DeviceSettingsBinding` object to the provided `View` object.
     * @param rootView `View` object to which the new `DeviceSettingsBinding` object will be bound.
     * @return A new instance of `DeviceSettingsBinding`.
     * @throws NullPointerException if a required view is missing from the provided `rootView`.
     */
    @NonNull
    public static DeviceSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id first, so a break leaves the failing resource in id for the error
        // below.
        missingId: {
            id = R.id.device_settings_subtitle;
            TextView deviceSettingsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (deviceSettingsSubtitle == null) {
                break missingId;
            }

            id = R.id.device_settings_tv;
            RelativeLayout deviceSettingsTv = ViewBindings.findChildViewById(rootView, id);
            if (deviceSettingsTv == null) {
                break missingId;
            }

            id = R.id.device_state_container;
            FrameLayout deviceStateContainer = ViewBindings.findChildViewById(rootView, id);
            if (deviceStateContainer == null) {
                break missingId;
            }

            id = R.id.info_sign_device;
            ImageView infoSignDevice = ViewBindings.findChildViewById(rootView, id);
            if (infoSignDevice == null) {
                break missingId;
            }

            // The field name and the resource name differ here: deviceStateImage is looked up by
            // iv_device_state, and deviceProgress, below, by progress_device.
            id = R.id.iv_device_state;
            ImageView deviceStateImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceStateImage == null) {
                break missingId;
            }

            id = R.id.progress_device;
            ProgressBar deviceProgress = ViewBindings.findChildViewById(rootView, id);
            if (deviceProgress == null) {
                break missingId;
            }

            // rootContainer is the root itself, not a child found by id; a root that is not a
            // LinearLayoutCompat throws ClassCastException here.
            LinearLayoutCompat rootContainer = (LinearLayoutCompat) rootView;

            id = R.id.tv_device_name_settings;
            TextView deviceNameSettings = ViewBindings.findChildViewById(rootView, id);
            if (deviceNameSettings == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, which is not the order of
            // the fields; the two ImageViews and the two TextViews can be swapped without a
            // compile error.
            return new DeviceSettingsBinding((LinearLayoutCompat) rootView, deviceSettingsSubtitle,
                    deviceSettingsTv, deviceStateContainer, infoSignDevice, deviceStateImage,
                    deviceProgress, rootContainer, deviceNameSettings);
        }
        // id names the first required view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.customviews.CellOptionStatus;

/**
 * ViewBinding class for the fragment_device_info.xml layout file.
 */
public final class DeviceInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * The [descriptorName] field in the [DeviceInfoBinding] class refers to
     * the CellOptionStatus view that displays the descriptor name for the
     * device.
     */
    @NonNull
    public final CellOptionStatus descriptorName;

    /**
     * The [mainFirmware] field in the [DeviceInfoBinding] class refers to
     * the CellOptionStatus view that displays the main firmware version for the
     * device.
     */
    @NonNull
    public final CellOptionStatus mainFirmware;

    /**
     * The [mainFirmwareDate] field in the [DeviceInfoBinding] class refers to
     * the CellOptionStatus view that displays the date of the main firmware
     * version for the device.
     */
    @NonNull
    public final CellOptionStatus mainFirmwareDate;

    /**
     * The [radioFirmware] field in the [DeviceInfoBinding] class refers to
     * the CellOptionStatus view that displays the radio firmware version for the
     * device.
     */
    @NonNull
    public final CellOptionStatus radioFirmware;

    private DeviceInfoBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull CellOptionStatus descriptorName,
            @NonNull CellOptionStatus mainFirmware,
            @NonNull CellOptionStatus mainFirmwareDate,
            @NonNull CellOptionStatus radioFirmware
    ) {
        this.rootView = rootView;
        this.descriptorName = descriptorName;
        this.mainFirmware = mainFirmware;
        this.mainFirmwareDate = mainFirmwareDate;
        this.radioFirmware = radioFirmware;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout file for this fragment using the provided [inflater]
     * and [parent], optionally adds the inflated view to the provided [parent]
     * if [attachToParent] is true, and binds it.
     *
     * @param inflater A [LayoutInflater] object used to inflate the layout file.
     * @param parent An optional [ViewGroup] to attach the inflated
     * layout file to.
     * @param attachToParent A boolean value indicating whether to attach the
     * inflated layout file to the provided [parent].
     *
     * @return The [DeviceInfoBinding] for the inflated layout.
     */
    @NonNull
    public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation; adding the view to it is
        // done separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_device_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views from the provided [rootView] to the fields of this class.
     *
     * @param rootView A [View] object representing the root view of the layout
     * file to bind to.
     *
     * @return A new instance of [DeviceInfoBinding] with its fields bound to
     * the corresponding views in the provided [rootView].
     *
     * @throws NullPointerException if any of the required views are missing in
     * the provided [rootView].
     */
    @NonNull
    public static DeviceInfoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null, and id then holds that view's resource for the error
        // message.
        missingId: {
            id = R.id.descriptor_name;
            CellOptionStatus descriptorName = ViewBindings.findChildViewById(rootView, id);
            if (descriptorName == null) {
                break missingId;
            }

            id = R.id.main_firmware;
            CellOptionStatus mainFirmware = ViewBindings.findChildViewById(rootView, id);
            if (mainFirmware == null) {
                break missingId;
            }

            id = R.id.main_firmware_date;
            CellOptionStatus mainFirmwareDate = ViewBindings.findChildViewById(rootView, id);
            if (mainFirmwareDate == null) {
                break missingId;
            }

            id = R.id.radio_firmware;
            CellOptionStatus radioFirmware = ViewBindings.findChildViewById(rootView, id);
            if (radioFirmware == null) {
                break missingId;
            }

            // The four status views share one type, so their order in this call must match the
            // constructor's parameters, or a view is bound to the wrong field without any compile
            // error.
            return new DeviceInfoBinding((LinearLayoutCompat) rootView, descriptorName,
                    mainFirmware, mainFirmwareDate, radioFirmware);
        }
        // Only reached through a break; the resource name makes the exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

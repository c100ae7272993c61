package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * ViewBinding class for the fragment_bluetooth_onboarding.xml layout file.
 */

public final class BluetoothOnboardingBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * The [toScan] field refers to the AppCompatButton in the
     * [BluetoothOnboardingBinding] class with the id to_scan.
     */
    @NonNull
    public final AppCompatButton toScan;

    /**
     * The [toSupport] field refers to the AppCompatTextView in the
     * [BluetoothOnboardingBinding] class with the id to_support.
     */
    @NonNull
    public final AppCompatTextView toSupport;

    /**
     * The [toolbar] field refers to the MaterialToolbar in the
     * [BluetoothOnboardingBinding] class.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    private BluetoothOnboardingBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton toScan,
            @NonNull AppCompatTextView toSupport,
            @NonNull MaterialToolbar toolbar
    ) {
        this.rootView = rootView;
        this.toScan = toScan;
        this.toSupport = toSupport;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflate a new {@link BluetoothOnboardingBinding} instance from the provided {@link LayoutInflater} and parent {@link ViewGroup}.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout resource.
     * @param parent The {@link ViewGroup} parent used to inflate the layout resource.
     * @param attachToParent Whether the inflated view should be added to the parent.
     * @return A new {@link BluetoothOnboardingBinding} instance.
     */
    @NonNull
    public static BluetoothOnboardingBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true the root is added next, and parent must
        // then be non-null.
        View root = inflater.inflate(R.layout.fragment_bluetooth_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a new {@link BluetoothOnboardingBinding} instance to the provided {@link View}.
     *
     * @param rootView The root {@link View} of the layout resource.
     * @return A new {@link BluetoothOnboardingBinding} instance.
     * @throws NullPointerException If a required view is missing in the provided root view.
     */
    @NonNull
    public static BluetoothOnboardingBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup so the error below can name the missing view.
        missingId: {
            id = R.id.to_scan;
            AppCompatButton toScan = ViewBindings.findChildViewById(rootView, id);
            if (toScan == null) {
                break missingId;
            }

            id = R.id.to_support;
            AppCompatTextView toSupport = ViewBindings.findChildViewById(rootView, id);
            if (toSupport == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat; a different root type throws
            // ClassCastException.
            return new BluetoothOnboardingBinding((LinearLayoutCompat) rootView, toScan, toSupport,
                    toolbar);
        }
        // Reached only after a break, when one of the required views was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

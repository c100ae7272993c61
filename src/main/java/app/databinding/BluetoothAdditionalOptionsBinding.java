package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;

/**
 * ViewBinding class for the fragment_bluetooth_additional_options.xml layout file.
 */
public final class BluetoothAdditionalOptionsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The [blockingProgress] field refers to the FrameLayout with the
     * blocking progress indicator.
     */
    @NonNull
    public final FrameLayout blockingProgress;

    /**
     * The [tableSectionsContainer] field refers to the LinearLayoutCompat
     * that contains the table sections.
     */
    @NonNull
    public final LinearLayoutCompat tableSectionsContainer;

    /**
     * The [toolbarView] field refers to the binding of the included
     * toolbar view.
     */
    @NonNull
    public final ToolbarRefreshBinding toolbarView;

    private BluetoothAdditionalOptionsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull FrameLayout blockingProgress,
            @NonNull LinearLayoutCompat tableSectionsContainer,
            @NonNull ToolbarRefreshBinding toolbarView
    ) {
        this.rootView = rootView;
        this.blockingProgress = blockingProgress;
        this.tableSectionsContainer = tableSectionsContainer;
        this.toolbarView = toolbarView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new {@link BluetoothAdditionalOptionsBinding} instance from the provided {@link LayoutInflater} and parent {@link ViewGroup}.
     * @param inflater [LayoutInflater]:The inflater to use for creating the view.
     * @param container [ViewGroup]: The parent view group that the inflated view will be added to.
     * @param attachToRoot [Boolean]: Whether the inflated view should be attached to the parent view group.
     * @return A new [BluetoothAdditionalOptionsBinding] instance.
     */
    @NonNull
    public static BluetoothAdditionalOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToRoot) {
        // The container supplies layout params only; the root is added to it below when
        // attachToRoot is true, which requires a non-null container.
        View root = inflater.inflate(R.layout.fragment_bluetooth_additional_options, container, false);
        if (attachToRoot) {
            container.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a new {@link BluetoothAdditionalOptionsBinding} instance to the provided {@link View}.
     * @param rootView [View]: The view to bind to the [BluetoothAdditionalOptionsBinding] instance.
     * @return A new [BluetoothAdditionalOptionsBinding] instance.
     * @throws [NullPointerException] if a required view is missing.
     */
    @NonNull
    public static BluetoothAdditionalOptionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.blocking_progress;
            FrameLayout blockingProgress = ViewBindings.findChildViewById(rootView, id);
            if (blockingProgress == null) {
                break missingId;
            }

            id = R.id.table_sections_container;
            LinearLayoutCompat tableSectionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (tableSectionsContainer == null) {
                break missingId;
            }

            id = R.id.toolbar_view;
            // Looked up as a plain View because the toolbar comes from an included layout; its own
            // binding is built from it below.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // ToolbarRefreshBinding.bind runs its own checks, so a view missing inside the
            // included toolbar fails there rather than being reported by this method.
            ToolbarRefreshBinding binding_toolbarView = ToolbarRefreshBinding.bind(toolbarView);

            return new BluetoothAdditionalOptionsBinding((RelativeLayout) rootView,
                    blockingProgress, tableSectionsContainer, binding_toolbarView);
        }
        // id still holds the last id tried, which is the one that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

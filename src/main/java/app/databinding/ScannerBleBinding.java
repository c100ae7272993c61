/*
 * Binds the BLE scanner screen from fragment_scanner_ble. It covers a device list inside a
 * swipe-to-refresh layout, a no-devices panel with its button, a scan progress bar, a multi-job
 * loading bar and a progress frame. inflate builds the tree and passes it to bind. bind resolves
 * seven children by id in a fixed order and throws on the first that is absent. The root plays two
 * roles, so the same RelativeLayout is exposed both as getRoot() and as container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.views.customview.progress.MultiJobProgressBar;

public final class ScannerBleBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; it is taken from the root by a cast, not found by id.
   */
  public final RelativeLayout container;

  public final RecyclerView fragmentScannerDevicesRecycler;

  public final AppCompatButton fragmentScannerNoDevicesButton;

  public final LinearLayoutCompat fragmentScannerNoDevicesView;

  public final ProgressBar fragmentScannerScanProgress;

  public final SwipeRefreshLayout fragmentScannerSwipeRefresh;

  public final MultiJobProgressBar loadingProgress;

  public final FrameLayout progress;

  private ScannerBleBinding(RelativeLayout rootView, RelativeLayout container,
      RecyclerView fragmentScannerDevicesRecycler,
      AppCompatButton fragmentScannerNoDevicesButton,
      LinearLayoutCompat fragmentScannerNoDevicesView,
      ProgressBar fragmentScannerScanProgress,
      SwipeRefreshLayout fragmentScannerSwipeRefresh,
      MultiJobProgressBar loadingProgress, FrameLayout progress) {
    this.rootView = rootView;
    this.container = container;
    this.fragmentScannerDevicesRecycler = fragmentScannerDevicesRecycler;
    this.fragmentScannerNoDevicesButton = fragmentScannerNoDevicesButton;
    this.fragmentScannerNoDevicesView = fragmentScannerNoDevicesView;
    this.fragmentScannerScanProgress = fragmentScannerScanProgress;
    this.fragmentScannerSwipeRefresh = fragmentScannerSwipeRefresh;
    this.loadingProgress = loadingProgress;
    this.progress = progress;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ScannerBleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters here. The explicit addView below does
    // the attaching, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_scanner_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScannerBleBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup or null check. The cast throws
      // ClassCastException before any child is searched if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.fragment_scanner_devices_recycler;
      // Children are checked in alphabetical order of id name. For example, a tree lacking both
      // the recycler and progress reports only fragment_scanner_devices_recycler, since the first
      // failure ends the search.
      RecyclerView fragmentScannerDevicesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScannerDevicesRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_scanner_no_devices_button;
      AppCompatButton fragmentScannerNoDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScannerNoDevicesButton == null) {
        break missingId;
      }

      id = R.id.fragment_scanner_no_devices_view;
      LinearLayoutCompat fragmentScannerNoDevicesView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScannerNoDevicesView == null) {
        break missingId;
      }

      id = R.id.fragment_scanner_scan_progress;
      ProgressBar fragmentScannerScanProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScannerScanProgress == null) {
        break missingId;
      }

      id = R.id.fragment_scanner_swipe_refresh;
      SwipeRefreshLayout fragmentScannerSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScannerSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      MultiJobProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast a second time here, giving the same object already held as container.
      return new ScannerBleBinding((RelativeLayout) rootView, container,
          fragmentScannerDevicesRecycler, fragmentScannerNoDevicesButton,
          fragmentScannerNoDevicesView, fragmentScannerScanProgress, fragmentScannerSwipeRefresh,
          loadingProgress, progress);
    }
    // The message carries the full resource name of the first absent child rather than its numeric
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Concrete binding for the web view screen, whose root layout includes a separate header layout.
 * The constructor maps the tree into eight slots, hands the web views to the base class and keeps
 * the included header binding as a child. The screen has no variables of its own, so
 * executeBindings, hasPendingBindings and invalidateAll mainly forward to the header binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrorio.author.connect.R;

public class WebViewBinding extends BaseWebViewBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    // Slot 0 includes the header layout into slot 1; slots 2 to 7 are found by the IDs below.
    sIncludes = new IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[]{"header"}, new int[]{1}, new int[]{R.layout.header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text_offline, 2);
    sViewsWithIds.put(R.id.web_view_custom_error, 3);
    sViewsWithIds.put(R.id.web_view_button_retry, 4);
    sViewsWithIds.put(R.id.web_view_button_cancel, 5);
    sViewsWithIds.put(R.id.web_view, 6);
    sViewsWithIds.put(R.id.progress, 7);
  }

  // views
  @Nullable
  private final AbstractToolbarImageBinding headerBinding;
  @NonNull
  private final LinearLayout headerRoot;
  private long dirtyFlags = -1L;

  public WebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing here is observed, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[7]
        , (TextView) bindings[2]
        , (WebView) bindings[6]
        , (FrameLayout) bindings[5]
        , (FrameLayout) bindings[4]
        , (LinearLayoutCompat) bindings[3]
        );
    this.headerBinding = (AbstractToolbarImageBinding) bindings[1];
    // Registers the header as a contained binding, tying it to this binding's lifecycle.
    setContainedBinding(this.headerBinding);
    this.headerRoot = (LinearLayout) bindings[0];
    this.headerRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    // Nothing in this layout itself is bound, so the only work is running the header's pending
    // bindings.
    ViewDataBinding.executeBindingsOn(this.headerBinding);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the header also counts as pending here.
    if (headerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    // Invalidation reaches the header too, so a rebind of this screen also refreshes it.
    headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
    return false;
  }

}

/*
 * Holds the views of a web page screen: a progress bar, an offline message, a web view and a
 * custom error panel with retry and cancel buttons. Concrete subclasses look the views up and pass
 * them to the constructor, which keeps each one in a final field.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class BaseWebViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cancelButton;

  @NonNull
  public final FrameLayout retryButton;

  @NonNull
  public final LinearLayoutCompat customErrorLayout;

  @NonNull
  public final TextView offlineText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView webView;

  protected BaseWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress, TextView offlineText, WebView webView, FrameLayout cancelButton,
      FrameLayout retryButton, LinearLayoutCompat customErrorLayout) {
    // The superclass call must come first. Each view is then stored under the field of the same
    // name, so the parameter order, which differs from the field order, does not matter.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.retryButton = retryButton;
    this.customErrorLayout = customErrorLayout;
    this.offlineText = offlineText;
    this.progress = progress;
    this.webView = webView;
  }
}

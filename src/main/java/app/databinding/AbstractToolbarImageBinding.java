/*
 * Abstract data-binding base for a layout with an image and a toolbar. Subclasses pass both views,
 * plus the binding component, root and field count, to ViewDataBinding, and the views are then
 * exposed as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractToolbarImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final Toolbar toolbar;

  protected AbstractToolbarImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.toolbar = toolbar;
  }
}

/*
 * Wraps an included toolbar layout whose root is a MaterialToolbar. There is no inflate method:
 * bind takes an existing view, finds the refresh button under it, and stores the root twice, as
 * rootView and toolbar, for screens that include it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarRefreshBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final AppCompatImageButton refreshButton;

  /** The same refresh button, under the name the autostart screen reloads with. */
  @NonNull
  public AppCompatImageButton getReloadButton() {
    return refreshButton;
  }

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The toolbar's action button, as the settings screens name it: the refresh button.
   */
  @NonNull
  public final AppCompatImageButton actionButton;

  private ToolbarRefreshBinding(@NonNull MaterialToolbar rootView,
      @NonNull AppCompatImageButton refreshButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.refreshButton = refreshButton;
    this.toolbar = toolbar;
    // actionButton, getReloadButton and refreshButton all refer to the same object, so a click
    // listener set through one name replaces any set through another.
    this.actionButton = refreshButton;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRefreshBinding bind(@NonNull View rootView) {
    int id = R.id.refresh_button;
    AppCompatImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
    if (refreshButton == null) {
      // The refresh button is checked before the root cast, so a root of the wrong type that still
      // holds the button fails afterwards with ClassCastException.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The toolbar is the root view itself.
    MaterialToolbar toolbar = (MaterialToolbar) rootView;

    return new ToolbarRefreshBinding((MaterialToolbar) rootView, refreshButton, toolbar);
  }
}

/*
 * Binds the PIN-code screen's views. inflate builds the layout and passes its root to bind. bind
 * looks up the close button, description, PIN pad keyboard and title by id, then wraps them with
 * the root ConstraintLayout in an immutable holder. A lookup that finds nothing makes bind throw
 * instead of returning a partial binding, so callers get either all four views or an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.customviews.pin_pad.PinPadKeyboardView;

public final class AppSecurityPinCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final PinPadKeyboardView pinPadKeyboard;

  @NonNull
  public final AppCompatTextView title;

  private AppSecurityPinCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull AppCompatTextView description,
      @NonNull PinPadKeyboardView pinPadKeyboard, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.pinPadKeyboard = pinPadKeyboard;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSecurityPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and a
    // non-null parent still supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_app_security_pin_code, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because it is dereferenced here
      // and a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSecurityPinCodeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id. For
    // example, with no description view the first lookup passes and the message ends in the
    // package name followed by :id/description.
    missingId: {
      id = R.id.close_button;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.pinPadKeyboard;
      PinPadKeyboardView pinPadKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (pinPadKeyboard == null) {
        break missingId;
      }

      id = com.yandex.mapkit.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException even when every child is present.
      return new AppSecurityPinCodeBinding((ConstraintLayout) rootView, closeButton, description,
          pinPadKeyboard, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

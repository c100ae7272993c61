/*
 * Binds the PIN-reset screen's views. inflate creates the layout and hands its root to bind. bind
 * finds the close and continue buttons, the trimming password input with its TextInputLayout, and
 * the title, then stores them with the root ConstraintLayout in final fields. bind either returns
 * a holder with every view present or throws, so later code can use each field without null
 * checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.views.customview.input.trim.TextInputWithTrimSpace;
import com.google.android.material.textfield.TextInputLayout;

public final class AppSecurityPinResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final TextInputWithTrimSpace passwordInput;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final AppCompatTextView title;

  private AppSecurityPinResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull AppCompatButton continueButton,
      @NonNull TextInputWithTrimSpace passwordInput,
      @NonNull TextInputLayout passwordInputLayout, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.passwordInput = passwordInput;
    this.passwordInputLayout = passwordInputLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSecurityPinResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself; a non-null parent is
    // still used to build its layout params before the optional addView below.
    View root = inflater.inflate(R.layout.fragment_app_security_pin_reset, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSecurityPinResetBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // The lookups run in a fixed order and leave the block through break with id naming the
    // failing view. If the input and its layout are both absent, only password_input is reported,
    // because it is checked first.
    missingId: {
      id = R.id.close_button;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputWithTrimSpace passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = com.yandex.mapkit.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast to ConstraintLayout throws
      // ClassCastException when the root is some other view type.
      return new AppSecurityPinResetBinding((ConstraintLayout) rootView, closeButton, continueButton,
          passwordInput, passwordInputLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

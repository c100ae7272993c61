/*
 * Binds the fragment_restore_password layout, whose root must be a LinearLayoutCompat, to six
 * typed child views found by id in bind. bind builds the binding only when all six exist,
 * otherwise throwing a NullPointerException with the first missing id. The inflate overload
 * creates the layout and routes its root through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.views.customview.input.phone.PhoneInputEditText;
import com.alrorio.author.connect.views.customview.input.trim.TextInputWithTrimSpace;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentRestorePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; no other field refers to the root.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton continueButton;

  /**
   * R.id.password_input is the same constant the registration binding uses; each lookup searches
   * only below its own root, so the two layouts do not clash.
   */
  @NonNull
  public final TextInputWithTrimSpace passwordInput;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final PhoneInputEditText phoneNumberInput;

  @NonNull
  public final TextInputLayout phoneNumberInputLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Two TextInputLayout parameters share a type, so swapping them at the call in bind would
   * compile; keep the orders matched.
   */
  private FragmentRestorePasswordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton continueButton,
      @NonNull TextInputWithTrimSpace passwordInput,
      @NonNull TextInputLayout passwordInputLayout,
      @NonNull PhoneInputEditText phoneNumberInput,
      @NonNull TextInputLayout phoneNumberInputLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.passwordInput = passwordInput;
    this.passwordInputLayout = passwordInputLayout;
    this.phoneNumberInput = phoneNumberInput;
    this.phoneNumberInputLayout = phoneNumberInputLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload; parent may be null when attachToParent is false, and otherwise only
   * supplies the root's layout params.
   */
  @NonNull
  public static FragmentRestorePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflated root, not the parent, is returned for bind.
    View root = inflater.inflate(R.layout.fragment_restore_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestorePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order decides the reported id: with both continue_button and toolbar missing, the
    // message names continue_button.
    missingId: {
      id = R.id.continue_button;
      // A null result means no view below the root has this id; a view of another class under it
      // fails the cast with ClassCastException.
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

      id = R.id.phone_number_input;
      PhoneInputEditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.phone_number_input_layout;
      TextInputLayout phoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      return new FragmentRestorePasswordBinding((LinearLayoutCompat) rootView, continueButton,
          passwordInput, passwordInputLayout, phoneNumberInput, phoneNumberInputLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

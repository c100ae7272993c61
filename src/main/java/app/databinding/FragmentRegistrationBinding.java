/*
 * Binds the fragment_registration layout, whose root must be a LinearLayoutCompat, to typed
 * fields: text inputs each paired with a TextInputLayout, a checkbox, a button and a toolbar. Its
 * single inflate overload hands the inflated root to bind. bind finds thirteen required children
 * by id in a fixed sequence and builds the binding only when all are present. A missing id stops
 * the sequence with a NullPointerException naming it, and the root cast comes last, after every
 * lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.views.customview.input.phone.PhoneInputEditText;
import com.alrorio.author.connect.views.customview.input.trim.TextInputWithTrimSpace;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentRegistrationBinding implements ViewBinding {
  /**
   * Returned by getRoot; there is no separate root field in this binding.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatCheckBox agreementTermsCheckbox;

  /**
   * Each input field and its TextInputLayout come from separate ids and are both required; the
   * input is found from the root, not through its layout.
   */
  @NonNull
  public final TextInputWithTrimSpace passwordInput;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final AppCompatButton registrationNextButton;

  /**
   * Typed as PhoneInputEditText rather than TextInputWithTrimSpace, unlike the other text inputs
   * here.
   */
  @NonNull
  public final PhoneInputEditText registrationPhoneNumberInput;

  @NonNull
  public final TextInputLayout registrationPhoneNumberInputLayout;

  @NonNull
  public final TextInputWithTrimSpace repeatPasswordInput;

  @NonNull
  public final TextInputLayout repeatPasswordInputLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextInputWithTrimSpace userNameInput;

  @NonNull
  public final TextInputLayout userNameInputLayout;

  @NonNull
  public final TextInputWithTrimSpace userSurnameInput;

  @NonNull
  public final TextInputLayout userSurnameInputLayout;

  /**
   * Five TextInputLayout and four TextInputWithTrimSpace parameters share types, so a swapped
   * argument in the call from bind would still compile; keep both orders matched.
   */
  private FragmentRegistrationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatCheckBox agreementTermsCheckbox,
      @NonNull TextInputWithTrimSpace passwordInput,
      @NonNull TextInputLayout passwordInputLayout,
      @NonNull AppCompatButton registrationNextButton,
      @NonNull PhoneInputEditText registrationPhoneNumberInput,
      @NonNull TextInputLayout registrationPhoneNumberInputLayout,
      @NonNull TextInputWithTrimSpace repeatPasswordInput,
      @NonNull TextInputLayout repeatPasswordInputLayout, @NonNull MaterialToolbar toolbar,
      @NonNull TextInputWithTrimSpace userNameInput,
      @NonNull TextInputLayout userNameInputLayout,
      @NonNull TextInputWithTrimSpace userSurnameInput,
      @NonNull TextInputLayout userSurnameInputLayout) {
    this.rootView = rootView;
    this.agreementTermsCheckbox = agreementTermsCheckbox;
    this.passwordInput = passwordInput;
    this.passwordInputLayout = passwordInputLayout;
    this.registrationNextButton = registrationNextButton;
    this.registrationPhoneNumberInput = registrationPhoneNumberInput;
    this.registrationPhoneNumberInputLayout = registrationPhoneNumberInputLayout;
    this.repeatPasswordInput = repeatPasswordInput;
    this.repeatPasswordInputLayout = repeatPasswordInputLayout;
    this.toolbar = toolbar;
    this.userNameInput = userNameInput;
    this.userNameInputLayout = userNameInputLayout;
    this.userSurnameInput = userSurnameInput;
    this.userSurnameInputLayout = userSurnameInputLayout;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayoutCompat.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload, so callers must pass a parent or null; with attachToParent false,
   * the parent serves only to give the root its layout params.
   */
  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      // Attached only after inflation, keeping root as the bound view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The sequence decides which id is reported: if both password_input and toolbar are absent,
    // the message names password_input, which is checked earlier.
    missingId: {
      id = R.id.agreement_terms_checkbox;
      // A null result means no view below the root has this id; a view of another class under it
      // throws ClassCastException at this assignment.
      AppCompatCheckBox agreementTermsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementTermsCheckbox == null) {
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

      id = R.id.registration_next_button;
      AppCompatButton registrationNextButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationNextButton == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_input;
      PhoneInputEditText registrationPhoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberInput == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_input_layout;
      TextInputLayout registrationPhoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.repeat_password_input;
      TextInputWithTrimSpace repeatPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordInput == null) {
        break missingId;
      }

      id = R.id.repeat_password_input_layout;
      TextInputLayout repeatPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_name_input;
      TextInputWithTrimSpace userNameInput = ViewBindings.findChildViewById(rootView, id);
      if (userNameInput == null) {
        break missingId;
      }

      id = R.id.user_name_input_layout;
      TextInputLayout userNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameInputLayout == null) {
        break missingId;
      }

      id = R.id.user_surname_input;
      TextInputWithTrimSpace userSurnameInput = ViewBindings.findChildViewById(rootView, id);
      if (userSurnameInput == null) {
        break missingId;
      }

      id = R.id.user_surname_input_layout;
      TextInputLayout userSurnameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSurnameInputLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all thirteen lookups, so a root that is not a
      // LinearLayoutCompat throws ClassCastException rather than the missing-view exception.
      return new FragmentRegistrationBinding((LinearLayoutCompat) rootView, agreementTermsCheckbox,
          passwordInput, passwordInputLayout, registrationNextButton, registrationPhoneNumberInput,
          registrationPhoneNumberInputLayout, repeatPasswordInput, repeatPasswordInputLayout,
          toolbar, userNameInput, userNameInputLayout, userSurnameInput, userSurnameInputLayout);
    }
    // getResourceName gives the readable resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named; a null binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

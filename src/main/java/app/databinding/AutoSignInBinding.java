/*
 * Binds the auto sign-in screen. inflate builds the layout and gives its root to bind. bind finds
 * the description text, the reset text view, the retry button and the toolbar, then keeps them
 * with the LinearLayoutCompat root in final fields. bind never returns a partial holder: any
 * missing view ends it with a NullPointerException naming that view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrorio.author.connect.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class AutoSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView signInDescription;

  @NonNull
  public final AppCompatTextView signInResetButton;

  @NonNull
  public final AppCompatButton signInRetryButton;

  @NonNull
  public final MaterialToolbar toolbar;

  private AutoSignInBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView signInDescription, @NonNull AppCompatTextView signInResetButton,
      @NonNull AppCompatButton signInRetryButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.signInDescription = signInDescription;
    this.signInResetButton = signInResetButton;
    this.signInRetryButton = signInRetryButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back rather than the parent, with layout
    // params taken from a non-null parent; attaching is a separate step below.
    View root = inflater.inflate(R.layout.fragment_auto_sign_in, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoSignInBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Breaking out leaves id at the failed lookup's value. For example, if sign_in_retry_button is
    // absent, the two earlier lookups succeed and the message ends in :id/sign_in_retry_button.
    missingId: {
      id = R.id.sign_in_description;
      AppCompatTextView signInDescription = ViewBindings.findChildViewById(rootView, id);
      if (signInDescription == null) {
        break missingId;
      }

      id = R.id.sign_in_reset_button;
      AppCompatTextView signInResetButton = ViewBindings.findChildViewById(rootView, id);
      if (signInResetButton == null) {
        break missingId;
      }

      id = R.id.sign_in_retry_button;
      AppCompatButton signInRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (signInRetryButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only with all four views found. The cast requires the root to be a
      // LinearLayoutCompat and otherwise throws ClassCastException.
      return new AutoSignInBinding((LinearLayoutCompat) rootView, signInDescription,
          signInResetButton, signInRetryButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

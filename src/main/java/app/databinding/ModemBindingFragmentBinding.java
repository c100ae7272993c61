/*
 * Binds the modem binding form to typed references: four text inputs with their layouts (car
 * model, comment, PIN, serial), a next button, a tab bar, a card animation, a single card image,
 * an explanatory text and the toolbar. inflate builds the tree from the layout resource and passes
 * it to bind. bind checks each required view in a fixed order and throws on the first one that is
 * absent, so every public field is non-null once a binding exists. The root itself must be a
 * ScrollView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.views.customview.ShufflingCardsView;
import com.alrorio.author.connect.views.customview.input.trim.TextInputWithTrimSpace;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class ModemBindingFragmentBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Returned by getRoot; it is the view that was passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each input is paired with the TextInputLayout below it. The two are looked up separately, and
   * if either is missing the whole bind fails.
   */
  @NonNull
  public final TextInputWithTrimSpace carModelInput;

  @NonNull
  public final TextInputLayout carModelLayout;

  @NonNull
  public final TextInputWithTrimSpace commentInput;

  @NonNull
  public final TextInputLayout commentLayout;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final TextInputWithTrimSpace pinInput;

  @NonNull
  public final TextInputLayout pinLayout;

  @NonNull
  public final TextInputWithTrimSpace serialInput;

  @NonNull
  public final TextInputLayout serialLayout;

  @NonNull
  public final ShufflingCardsView shufflingCards;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView userAppealText;

  @NonNull
  public final AppCompatImageView singleCard;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The constructor is private, so instances come only from bind after every view has been found.
   * Each argument is copied into the field of the same name.
   */
  private ModemBindingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputWithTrimSpace carModelInput,
      @NonNull TextInputLayout carModelLayout,
      @NonNull TextInputWithTrimSpace commentInput,
      @NonNull TextInputLayout commentLayout, @NonNull AppCompatButton nextButton,
      @NonNull TextInputWithTrimSpace pinInput, @NonNull TextInputLayout pinLayout,
      @NonNull TextInputWithTrimSpace serialInput,
      @NonNull TextInputLayout serialLayout, @NonNull ShufflingCardsView shufflingCards,
      @NonNull TabLayout tabLayout, @NonNull TextView userAppealText,
      @NonNull AppCompatImageView singleCard, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.carModelInput = carModelInput;
    this.carModelLayout = carModelLayout;
    this.commentInput = commentInput;
    this.commentLayout = commentLayout;
    this.nextButton = nextButton;
    this.pinInput = pinInput;
    this.pinLayout = pinLayout;
    this.serialInput = serialInput;
    this.serialLayout = serialLayout;
    this.shufflingCards = shufflingCards;
    this.tabLayout = tabLayout;
    this.userAppealText = userAppealText;
    this.singleCard = singleCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent here; pass null and false to inflate the view detached.
   */
  @NonNull
  public static ModemBindingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the root is added to parent only once, by the addView
    // below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_modem_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModemBindingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the view being looked up. Breaking out therefore leaves the first
    // missing view's ID for the message after the block, and later views are not searched.
    missingId: {
      id = R.id.car_model_text_input;
      TextInputWithTrimSpace carModelInput = (TextInputWithTrimSpace) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (carModelInput == null) {
        break missingId;
      }

      id = R.id.car_model_text_layout;
      TextInputLayout carModelLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (carModelLayout == null) {
        break missingId;
      }

      id = R.id.comment_text_input;
      TextInputWithTrimSpace commentInput = (TextInputWithTrimSpace) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.comment_text_layout;
      TextInputLayout commentLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      // From here on, several lookups use IDs with a fragment_binding prefix while the fields drop
      // it; for example, this ID fills nextButton.
      id = R.id.fragment_binding_button_next;
      AppCompatButton nextButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.fragment_binding_pin_input;
      TextInputWithTrimSpace pinInput = (TextInputWithTrimSpace) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.fragment_binding_pin_layout;
      TextInputLayout pinLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pinLayout == null) {
        break missingId;
      }

      id = R.id.fragment_binding_serial_input;
      TextInputWithTrimSpace serialInput = (TextInputWithTrimSpace) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (serialInput == null) {
        break missingId;
      }

      id = R.id.fragment_binding_serial_layout;
      TextInputLayout serialLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (serialLayout == null) {
        break missingId;
      }

      id = R.id.fragment_binding_shuffle;
      // The lookup checks only that the view is present. A view with this ID but a different class
      // fails the cast with a ClassCastException instead of the missing-view error.
      ShufflingCardsView shufflingCards = (ShufflingCardsView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shufflingCards == null) {
        break missingId;
      }

      id = R.id.fragment_binding_tab_layout;
      TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.fragment_binding_user_appeal;
      TextView userAppealText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userAppealText == null) {
        break missingId;
      }

      id = R.id.single_card;
      AppCompatImageView singleCard = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (singleCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a wrong root type is reported as a
      // ClassCastException, not as a missing view.
      return new ModemBindingFragmentBinding((ScrollView) rootView, carModelInput, carModelLayout,
          commentInput, commentLayout, nextButton, pinInput, pinLayout, serialInput, serialLayout,
          shufflingCards, tabLayout, userAppealText, singleCard, toolbar);
    }
    // Converts the numeric ID to its resource name for the message. The failure surfaces as a
    // NullPointerException rather than as a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
